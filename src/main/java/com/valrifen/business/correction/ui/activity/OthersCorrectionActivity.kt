/*
 * Form for reporting any other problem with a product, built only on the shared
 * CommonCorrectionFragment for photos and a note, with no reason labels. initData sets up the
 * fragment, reads skuId and registers with EventBusUtils. uploadInfo then posts the merchant id,
 * skuId, type 3, the images and the note to the error-collection endpoint, and closes the screen
 * on success.
 */
package com.valrifen.business.correction.ui.activity

import app.constant.ApiUrls
import app.constant.IntentKeys
import app.decoration.EventBusUtils
import app.net.HttpClient
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.GoodsCorrection
import com.valrifen.business.correction.ui.fragment.CommonCorrectionFragment
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.UserUtils
import java.io.File

/**
 * 其他
 */
class OthersCorrectionActivity : BaseCorrectionActivity() {

    private lateinit var skuId: String
    /**
     * Set in initData from the layout's fragment; uploadInfo reads its images and note, so it must
     * run after initData.
     */
    private lateinit var commonFragment: CommonCorrectionFragment

    private fun setupCommonFragment() {
        commonFragment = supportFragmentManager.findFragmentById(R.id.commonFragment) as CommonCorrectionFragment
        // Tags the fragment as serving the others form; setInstructionTexts(true) is the same call
        // the goods form makes.
        commonFragment.setFrom(CommonCorrectionFragment.CorrectionSource.OTHERS)
        commonFragment.setInstructionTexts(true)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_others_correction
    }

    override fun initData() {
        setTitle(getString(R.string.others))
        setupCommonFragment()
        // A missing extra is sent as an empty skuId rather than left uninitialized.
        skuId = intent.getStringExtra(IntentKeys.skuId) ?: ""
        EventBusUtils.register(this)
    }

    override fun uploadInfo() {
        showProgress()

        val param = RequestParams()
        param.putEncodedParam("merchantId", UserUtils.getMerchantId())
        param.putEncodedParam("skuId", skuId)
        param.putEncodedParam("type", "3")

        val selectList = commonFragment.getSelectList()
        if (selectList.size > 0) {
            for (index in 0 until selectList.size) {
                // Same file handling as the goods form: the compressed copy comes first, missing
                // or zero-length files are skipped, and each part is named by its list index, so
                // gaps in the numbering can occur.
                val mediaPath = if (selectList[index].isCompressed) selectList[index].compressPath else selectList[index].path
                val file = File(mediaPath)
                if (!file.exists() || file.length() <= 0) {
                    continue
                }
                param.putFile("fileImgs$index", file)
            }
        }
        param.putEncodedParam("supplementNote", commonFragment.getInstructionsText())

        // The response always dismisses the progress dialog. The message is shown whether or not
        // the server reports success, and only success finishes the activity; a NetError shows
        // nothing.
        HttpClient.getInstance().post(ApiUrls.saveErrorCollectionUrl, param, object : BaseResponse<GoodsCorrection>() {
            override fun onSuccess(content: String, baseBean: BaseBean<GoodsCorrection>?, otherBean: GoodsCorrection) {
                dismissProgress()
                if (baseBean != null && baseBean.isSuccess) {
                    ToastUtils.showShort(otherBean.msg)
                    finish()
                } else {
                    ToastUtils.showShort(otherBean.msg)
                }
            }

            override fun onFailure(error: NetError) {
                dismissProgress()
            }
        })
    }
}
