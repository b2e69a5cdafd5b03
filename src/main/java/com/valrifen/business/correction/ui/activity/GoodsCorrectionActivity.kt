/*
 * Screen for reporting a problem with a product: the user picks one or more reason labels from a
 * flowing list and fills in the shared CommonCorrectionFragment with photos and a note. initData
 * reads the skuId extra, sets up the fragment and the label list, and registers with
 * EventBusUtils. Each label toggle then recomputes whether submission is allowed. uploadInfo joins
 * the checked label ids with commas and posts them, with the images and the note, to the same
 * error-collection endpoint the others form uses, with type 2.
 */
package com.valrifen.business.correction.ui.activity

import android.text.SpannableString
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.decoration.EventBusUtils
import app.decoration.SpaceItemDecoration
import app.label.LabelAdapter
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.net.HttpClient
import text.TextUtils2
import app.view.ViewUtils
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.GoodsCorrection
import com.valrifen.bean.Lable
import com.valrifen.business.correction.ui.fragment.CommonCorrectionFragment
import com.valrifen.business.correction.widget.FlowLayoutManager
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.UserUtils
import java.io.File

class GoodsCorrectionActivity : BaseCorrectionActivity(), LabelAdapter.CheckChangeListener {
    /**
     * adapter and commonFragment are lateinit and filled by initData; onCheckChange and uploadInfo
     * need both set first.
     */
    private lateinit var adapter: LabelAdapter
    private lateinit var commonFragment: CommonCorrectionFragment
    private lateinit var skuId: String

    private fun setupCommonFragment() {
        // The fragment is declared in the layout under R.id.commonFragment, so it must exist once
        // the content view is set; the cast throws otherwise.
        commonFragment = supportFragmentManager.findFragmentById(R.id.commonFragment) as CommonCorrectionFragment
        commonFragment.setFrom(CommonCorrectionFragment.CorrectionSource.GOODS)
        commonFragment.setInstructionTexts(true)
    }

    private fun setupReasonList() {
        adapter = LabelAdapter()
        val spaceItemDecoration = SpaceItemDecoration(ViewUtils.dp2px(5f))
        // FlowLayoutManager wraps the labels across rows, and the decoration adds 5 dp of spacing
        // between them.
        findViewById<RecyclerView>(R.id.lableRv)!!.layoutManager = FlowLayoutManager()
        findViewById<RecyclerView>(R.id.lableRv)!!.addItemDecoration(spaceItemDecoration)
        findViewById<RecyclerView>(R.id.lableRv)!!.adapter = adapter
        adapter.setCheckChangeListener(this)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_goods_correction
    }

    override fun initData() {
        setTitle(getString(R.string.goodsCorrection))
        // A missing extra becomes an empty string, so the lateinit skuId is set before any upload.
        skuId = intent.getStringExtra(IntentKeys.skuId) ?: ""
        // Re-reads the tip's own text and replaces it with the formatted SpannableString from
        // TextUtils2.
        findViewById<AppCompatTextView>(R.id.lableTips)!!.text =
            TextUtils2.formatSpannable(SpannableString(findViewById<AppCompatTextView>(R.id.lableTips)!!.text.toString()))
        setupCommonFragment()
        setupReasonList()
        EventBusUtils.register(this)
    }

    override fun uploadInfo() {
        val set: Collection<Int> = adapter.checkedIds
        // Joins ids in the iteration order of checkedIds: e.g. checked ids 3 and 7 give "3,7,",
        // and cutting at the last comma leaves "3,7".
        val sb = StringBuilder()
        for (index in set) {
            sb.append(index)
            sb.append(",")
        }
        val index: Int = sb.toString().lastIndexOf(",")
        val label = sb.toString().substring(0, index)

        showProgress()

        val param = RequestParams()
        param.putEncodedParam("merchantId", UserUtils.getMerchantId())
        param.putEncodedParam("skuId", skuId)
        param.putEncodedParam("type", "2")
        param.putEncodedParam("productContent", label)

        val selectList = commonFragment.getSelectList()
        if (selectList.size > 0) {
            for (index in 0 until selectList.size) {
                // Prefers the compressed copy when one exists; missing or empty files are skipped,
                // and each part keeps its list position, e.g. fileImgs0 and fileImgs2 when the
                // second file is gone.
                val mediaPath = if (selectList[index].isCompressed) selectList[index].compressPath else selectList[index].path
                val file = File(mediaPath)
                if (!file.exists() || file.length() <= 0) {
                    continue
                }
                param.putFile("fileImgs$index", file)
            }
        }
        param.putEncodedParam("supplementNote", commonFragment.getInstructionsText())

        HttpClient.getInstance().post(ApiUrls.saveErrorCollectionUrl, param, object : BaseResponse<GoodsCorrection>() {
            override fun onSuccess(content: String, baseBean: BaseBean<GoodsCorrection>?, otherBean: GoodsCorrection) {
                dismissProgress()
                // Both outcomes show otherBean.msg; only a successful response closes the screen.
                // On a network failure only the progress dialog is dismissed.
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

    /**
     * True once at least one reason label is checked; it does not look at the fragment's input.
     */
    fun isReasonDone(): Boolean {
        val set: Collection<Int> = adapter.checkedIds
        return !set.isEmpty()
    }

    override fun onCheckChange(formSource: Lable.DataBean) {
        // Submit stays disabled until a label is checked and the fragment reports valid input;
        // this is recomputed on each change the adapter reports.
        val isDone: Boolean = !adapter.checkedIds.isEmpty() && commonFragment.hasValidInput()
        commonFragment.updateSubmitButton(isDone)
    }
}
