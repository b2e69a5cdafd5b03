/*
 * Lets the user report a wrong price for one SKU and uploads the report. initData reads the SKU
 * price and id from the launching intent, fills the screen and binds the shared
 * CommonCorrectionFragment, which holds the photos, the note and the submit button. Picking a
 * reason in CorrectionReasonDialog sets otherReasonSelected. That flag decides whether the price
 * and platform inputs are shown and which check enables submit, and each text edit re-runs that
 * check. uploadInfo builds a request from the same state, posts it and closes the screen only when
 * the server reports success.
 */
package com.valrifen.business.correction.ui.activity

import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.GoodsCorrection
import com.valrifen.business.correction.ui.fragment.CommonCorrectionFragment
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.UserUtils
import com.valrifen.view.BottomPopupDialog
import app.constant.ApiUrls
import app.constant.IntentKeys
import correction.CorrectionReasonDialog
import app.decoration.EventBusUtils
import app.input.DecimalInputFilter
import app.net.HttpClient
import text.TextUtils2
import app.view.ViewUtils
import app.watcher.TextChangeWatcher
import java.io.File

/**
 * 价格纠正页面
 */
class PriceCorrectionActivity : BaseCorrectionActivity(), View.OnClickListener, TextChangeWatcher,
    BottomPopupDialog.OnItemSelectListener {

    /**
     * These labels are also match keys: itemSelect and uploadInfo compare the reason text on
     * screen with them, so they must equal the labels the reason dialog shows.
     */
    companion object {
        const val VALUE_OTHER = "其他"
        const val VALUE_PRICE_HIGH = "售价偏高"
        const val VALUE_PRICE_WRONG = "建议零售价有误"
    }

    /**
     * Both values are read from the intent in initData; a missing extra becomes an empty string,
     * not null.
     */
    private lateinit var skuPrice: String
    private lateinit var skuId: String
    private lateinit var reasonDialog: CorrectionReasonDialog
    /**
     * Looked up in bindCommonFragment; the layout must host a CommonCorrectionFragment in
     * fragmentContainer, or the cast throws.
     */
    private lateinit var commonFragment: CommonCorrectionFragment
    
    /**
     * True only while the chosen reason is exactly VALUE_OTHER. It hides the price inputs, drops
     * modifyPrice and refPlatform from the upload and makes the fragment's own check decide
     * submit.
     */
    private var otherReasonSelected = false

    override fun getContentViewId(): Int {
        return R.layout.activity_price_correction
    }

    override fun initData() {
        setTitle(getString(R.string.price_correction_title))
        skuPrice = intent.getStringExtra(IntentKeys.skuPrice).orEmpty()
        skuId = intent.getStringExtra(IntentKeys.skuId).orEmpty()

        // Shows the raw extra with no formatting.
        findViewById<TextView>(R.id.currentPriceTv)!!.text = skuPrice

        initInputFilters()
        initTipTexts()
        bindCommonFragment()
        reasonDialog = CorrectionReasonDialog(this)
    }

    private fun bindCommonFragment() {
        commonFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as CommonCorrectionFragment
        commonFragment.setFrom(CommonCorrectionFragment.CorrectionSource.PRICE)
        // Starts as not done because no reason has been chosen yet.
        commonFragment.setParamsDone(false)
    }


    /**
     * 初始化监听器
     */
    override fun initListeners() {
        findViewById<ConstraintLayout>(R.id.correctionReasonCl)!!.setOnClickListener(this)
        EventBusUtils.register(this)
    }

    /**
     * 根据选择值控制提示视图显隐
     */
    private fun setTipViewsVisible(visible: Boolean) {
        // Passing true hides the suggested-price and platform rows, and false shows them. Callers
        // pass otherReasonSelected, so the rows appear only for the two price reasons. Either
        // branch also forwards the flag to setParamsDone.
        if (visible) {
            commonFragment.setParamsDone(visible)
            ViewUtils.setViewsVisibility(View.GONE,
                findViewById(R.id.suggestedPriceTipsTv),
                findViewById(R.id.discountsEt),
                findViewById(R.id.divider2),
                findViewById(R.id.divider3),
                findViewById(R.id.platformNameTipsTv),
                findViewById(R.id.platformNameEt))
        } else {
            commonFragment.setParamsDone(visible)
            ViewUtils.setViewsVisibility(View.VISIBLE,
                findViewById(R.id.suggestedPriceTipsTv),
                findViewById(R.id.discountsEt),
                findViewById(R.id.divider2),
                findViewById(R.id.divider3),
                findViewById(R.id.platformNameTipsTv),
                findViewById(R.id.platformNameEt))
        }
    }

    /**
     * 初始化提示文案
     */
    private fun initTipTexts() {
        // Each tip string is wrapped in a SpannableString and passed through TextUtils2.format
        // before it is set on its view.
        findViewById<AppCompatTextView>(R.id.correctionReasonTipsTv)!!.text =
            TextUtils2.format(SpannableString(resources.getString(R.string.correction_reason_tip)))
        findViewById<AppCompatTextView>(R.id.suggestedPriceTipsTv)!!.text =
            TextUtils2.format(SpannableString(resources.getString(R.string.price_correction_suggestion)))
        findViewById<AppCompatTextView>(R.id.platformNameTipsTv)!!.text =
            TextUtils2.format(SpannableString(resources.getString(R.string.price_correction_platform)))

        // Both inputs use this activity as their watcher, so every edit goes to afterTextChanged.
        findViewById<AppCompatEditText>(R.id.discountsEt)!!.addTextChangedListener(this)
        findViewById<AppCompatEditText>(R.id.platformNameEt)!!.addTextChangedListener(this)
    }

    override fun itemSelect(itemInfo: BottomPopupDialog.ItemData) {
        findViewById<AppCompatTextView>(R.id.correctionReasonTv)!!.text = itemInfo.text
        // Only an exact match with VALUE_OTHER counts. Any other label, such as VALUE_PRICE_HIGH,
        // takes the price-input path.
        val existPreviousReason = itemInfo.text == VALUE_OTHER
        otherReasonSelected = existPreviousReason
        commonFragment.setParamsDone(otherReasonSelected)

        // 根据选择的reason，控制提示视图显隐
        setTipViewsVisible(existPreviousReason)

        // Re-checks submit at once because changing the reason changes which inputs matter. For
        // example, switching from 其他 to 售价偏高 while the price fields are empty disables submit.
        if (otherReasonSelected) {
            commonFragment.updateSubmitButton(commonFragment.hasValidInput())
        } else {
            commonFragment.updateSubmitButton(isForcedParamsDone())
        }
    }

    override fun onClick(view: View) {
        when (view) {
            // Compares the clicked view with a fresh lookup of the reason row; clicks on other
            // views do nothing.
            findViewById<ConstraintLayout>(R.id.correctionReasonCl) -> {
                // The listener is attached on each open so the pick reaches itemSelect.
                reasonDialog.setOnItemSelectListener(this)
                reasonDialog.show()
            }
        }
    }

    override fun uploadInfo() {

        showProgress()
        val params = RequestParams()
        params.putEncodedParam("merchantId", UserUtils.getMerchantId())
        params.putEncodedParam("skuId", skuId)
        // Price and platform are sent only for the price reasons. Under 其他 the hidden fields are
        // left out even if they still hold text.
        if (!otherReasonSelected) {
            params.putEncodedParam("modifyPrice", findViewById<AppCompatEditText>(R.id.discountsEt)!!.text.toString())
            params.putEncodedParam("refPlatform", findViewById<AppCompatEditText>(R.id.platformNameEt)!!.text.toString())
        }
        // 1-价格纠错
        params.putEncodedParam("type", "1")
        // 修改价格原因（1-售价偏高，2-建议零售价有误，3-其他）
        if (findViewById<AppCompatTextView>(R.id.correctionReasonTv)!!.text == PriceCorrectionActivity.VALUE_PRICE_HIGH) {
            // Maps the shown reason to server code 1, 2 or 3. If no reason text matches, no
            // priceAdjustType is sent.
            params.putEncodedParam("priceAdjustType", "1")
        } else if (findViewById<AppCompatTextView>(R.id.correctionReasonTv)!!.text == PriceCorrectionActivity.VALUE_PRICE_WRONG) {
            params.putEncodedParam("priceAdjustType", "2")
        } else if (findViewById<AppCompatTextView>(R.id.correctionReasonTv)!!.text == PriceCorrectionActivity.VALUE_OTHER) {
            // 3-其他
            params.putEncodedParam("priceAdjustType", "3")
        }
        // 图片
        val selectList = commonFragment.getSelectList()
        // Sends each selected image as fileImgs plus its list index. It uses compressPath when the
        // item was compressed and path otherwise.
        if (selectList.size > 0) {
            val cycleCount = selectList.size
            for (i in 0 until cycleCount) {
                val path = if (selectList[i].isCompressed) {
                    selectList[i].compressPath
                } else {
                    selectList[i].path
                }
                val file = File(path)
                // Missing or zero-length files are skipped without renumbering, so keys can have
                // gaps, e.g. fileImgs0 and fileImgs2.
                if (file.exists() && file.length() > 0) {
                    params.putFile("fileImgs${i}", file)
                }
            }
        }
        // 补充说明
        val content = commonFragment.getInstructionsText()
        params.putEncodedParam("supplementNote", content)

        // The progress shown at the start of uploadInfo is dismissed in both callbacks.
        HttpClient.getInstance().post(ApiUrls.saveErrorCollectionUrl, params, object : BaseResponse<GoodsCorrection>() {
            override fun onSuccess(content: String, bean: BaseBean<GoodsCorrection>?, goodsCorrection: GoodsCorrection) {
                dismissProgress()
                // Only a true success flag on the envelope closes the screen. Otherwise the server
                // message is shown and the screen stays open.
                if (bean?.isSuccess == true) {
                    ToastUtils.showShort(goodsCorrection.msg)
                    finish()
                } else {
                    ToastUtils.showShort(goodsCorrection.msg)
                }
            }

            // On a network failure only the progress is dismissed; no message is shown.
            override fun onFailure(error: NetError) {
                dismissProgress()
            }

        })
    }

    /**
     * 初始化输入过滤器
     */
    private fun initInputFilters() {
        // Limits the corrected price input through DecimalInputFilter.
        findViewById<AppCompatEditText>(R.id.discountsEt)!!.filters = arrayOf(DecimalInputFilter())
    }

    /**
     * Applies the same rule as itemSelect so the submit button follows each edit.
     */
    override fun afterTextChanged(editable: Editable) {
        if (otherReasonSelected) {
            commonFragment.updateSubmitButton(commonFragment.hasValidInput())
        } else {
            commonFragment.updateSubmitButton(isForcedParamsDone())
        }
    }

    /**
     * 判断必填参数是否完成
     */
    fun isForcedParamsDone(): Boolean {
        // Both the price field and the platform field must be non-empty. For example, "12.5" with
        // an empty platform returns false. Content beyond emptiness is not checked here.
        if (!TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.discountsEt)!!.text) &&
            !TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.platformNameEt)!!.text)
        ) {
            return true
        }
        return false
    }

    /**
     * Exposes otherReasonSelected to callers outside the activity.
     */
    fun getStatus(): Boolean {
        return otherReasonSelected
    }

}
