/*
 * Reports clicks on a 随心拼 goods item on the order page. Each public method records which button
 * was hit in clickType and clickText, then sends two events. First, trackClickGoods sends a goods
 * click and returns its scm E. Then track sends a button click that reuses that scm E, so both
 * events share it. Subclasses of the sealed class supply spm C, spm D and the log label, while scm
 * A to D come from fixed text and goodsInfo.
 */
package com.valrifen.xyyreport.page.payment.suixinpin

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.payment.IPaymentSuiXinPinGoods
import com.valrifen.xyyreport.session.SessionManager
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmUtil
import rc.GoodsBtnClickData
import rc.GoodsClickData

/**
 * 提单页-随心拼商品点击
 */
sealed class PaymentSuiXinGoodsClick(
    private val context: Context, val goodsInfo: IPaymentSuiXinPinGoods
) {

    /**点击元素类型*/
    private var clickType = 0

    /**点击元素名称*/
    private var clickText = ""

    /**加入购物车点击埋点*/
    fun trackAddCartClick() {
        // clickType and clickText must be set before track runs, because track reads them when it
        // builds spm D and scm D.
        clickType = REPORT_SUIXINPIN_BUTTON_CLICK_ADD_CART
        clickText = "加购"
        track(trackClickGoods())
    }

    /**加数字上报*/
    fun trackAddNumberClick(count: String) {
        clickType = REPORT_SUIXINPIN_BUTTON_CLICK_ADD_NUMBER
        clickText = count
        track(trackClickGoods())
    }

    /**加+上报*/
    fun trackAddClick() {
        clickType = REPORT_SUIXINPIN_BUTTON_CLICK_ADD
        clickText = "加"
        track(trackClickGoods())
    }

    /**
     * The base class returns null; subclasses give the module's spm C and D, which both the goods
     * event and the button event use.
     */
    open fun getExposureSpmC(): String? {
        return null
    }

    open fun getExposureSpmD(): String? {
        return null
    }

    open fun logMessage(): String {
        return ""
    }

    private val exposureScmA: String
        /**探针A*/
        get() = "recommend"

    /**
     * Falls back to "0" when expId is null or empty, so "" gives "0" and "e12" stays "e12".
     */
    private val exposureScmB: String
        /**探针B*/
        get() = goodsInfo.expId.takeIf { it.isNullOrEmpty() == false } ?: "0"

    private val exposureScmC: String
        /**探针C*/
        get() = "all_0"

    private val exposureScmD: String
        /**探针D*/
        get() = "prod-${goodsInfo.productSkuSkuId}"

    private fun trackClickGoods(): String? {
        return SpmUtil.checkAnalysisContextReturn(context) {
            // scm E is the 随心拼 id followed by a fresh random value from the session, so each click
            // gets its own E; the value is returned so the button event can reuse it.
            val probeE = "${goodsInfo.suiXinPinScmId}${SessionManager.get().newGoodsScmRandom()}"
            val spmBean = it.spmCtnNewInstance?.apply {
                this.spmC = getExposureSpmC()
                this.spmD = getExposureSpmD()
            }
            val scmBean = ScmBean().apply {
                this.scmA = exposureScmA
                this.scmB = exposureScmB
                this.scmC = exposureScmC
                this.scmD = exposureScmD
                this.scmE = probeE
            }
            val reportData = GoodsClickData().apply {
                this.longSkuId = goodsInfo.longSkuId
                this.skuName = goodsInfo.skuName
                this.suiXinPinQtListData = goodsInfo.suiXinPinQtListData
                this.qtSkuData = goodsInfo.qtSkuData
            }
            SpmLogUtil.print("提单页-${logMessage()}-商品点击")
            ReportUtil.track(context, reportData, spmBean, scmBean)
            probeE
        }
    }

    /**
     * If probeE is null, the button event's scm E is sent as null.
     */
    private fun track(probeE: String?) {
        SpmUtil.checkAnalysisContext(context) {
            val spmBean = it.spmCtnNewInstance?.apply {
                this.spmC = getExposureSpmC()
                // For example, spm D "list@2" with clickType 1 gives "list@2_btn@1", and scm D
                // "prod-123" with clickText "加购" gives "prod-123_text-加购".
                this.spmD = "${getExposureSpmD()}_btn@${clickType}"
            }
            val scmBean = ScmBean().apply {
                this.scmA = exposureScmA
                this.scmB = exposureScmB
                this.scmC = exposureScmC
                this.scmD = "${exposureScmD}_text-${clickText}"
                this.scmE = probeE
            }
            val reportData = GoodsBtnClickData().apply {
                this.longSkuId = goodsInfo.longSkuId
                this.skuName = goodsInfo.skuName
                this.suiXinPinQtListData = goodsInfo.suiXinPinQtListData
                this.qtSkuData = goodsInfo.qtSkuData
            }
            SpmLogUtil.print("提单页-${logMessage()}-$clickText-商品按钮点击")
            ReportUtil.track(context, reportData, spmBean, scmBean)
        }
    }

    /**
     * Values written into clickType: 1 for add-to-cart, 2 for number entry, 3 for the plus button.
     */
    companion object {
        /**加入购物车*/
        const val REPORT_SUIXINPIN_BUTTON_CLICK_ADD_CART = 1

        /**加数字*/
        const val REPORT_SUIXINPIN_BUTTON_CLICK_ADD_NUMBER = 2

        /**加*/
        const val REPORT_SUIXINPIN_BUTTON_CLICK_ADD = 3
    }
}
