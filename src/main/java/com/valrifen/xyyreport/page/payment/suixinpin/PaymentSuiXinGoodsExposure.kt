/*
 * Reports an exposure of a 随心拼 goods item on the order page. track copies the page's spm container
 * with subclass-supplied C and D, builds scm A to E from fixed text and goodsInfo, and sends a
 * GoodsExposureData holding the item fields. It then logs the subclass label. Unlike the click
 * class, scm E here is the 随心拼 id itself, with no random suffix.
 */
package com.valrifen.xyyreport.page.payment.suixinpin

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.payment.IPaymentSuiXinPinGoods
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmUtil
import rc.GoodsExposureData

/**
 * 提单页-随心拼商品曝光
 */
sealed class PaymentSuiXinGoodsExposure(
    private val context: Context, val goodsInfo: IPaymentSuiXinPinGoods
) {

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
     * Uses expId when it is non-empty, else "0", the same rule the click class applies, so both
     * kinds of event agree.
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

    private val exposureScmE: String?
        /**探针E*/
        get() = goodsInfo.suiXinPinScmId

    fun track() {
        SpmUtil.checkAnalysisContext(context) {
            val spmBean = it.spmCtnNewInstance?.apply {
                this.spmC = getExposureSpmC()
                this.spmD = getExposureSpmD()
            }
            val scmBean = ScmBean().apply {
                this.scmA = exposureScmA
                this.scmB = exposureScmB
                this.scmC = exposureScmC
                this.scmD = exposureScmD
                this.scmE = exposureScmE
            }
            val exposureData = GoodsExposureData().apply {
                this.longSkuId = goodsInfo.longSkuId
                this.skuName = goodsInfo.skuName
                this.suiXinPinQtListData = goodsInfo.suiXinPinQtListData
                this.qtSkuData = goodsInfo.qtSkuData
            }
            // Logging happens after sending and prints only logMessage(), which is empty in the
            // base class.
            ReportUtil.track(context, exposureData, spmBean, scmBean)
            SpmLogUtil.print(logMessage())
        }
    }

}
