/*
 * Sets the click tracking values for a recommend-list goods item in the pop window, using the same
 * SPM C as the page variant.
 */
package com.valrifen.xyyreport.page.payment.suixinpin

import android.content.Context

import com.valrifen.xyyreport.page.payment.IPaymentSuiXinPinGoods

class RecommendPayGoodsViewPopWindowClick(context: Context, goodsInfo: IPaymentSuiXinPinGoods): PaymentSuiXinGoodsClick(context, goodsInfo) {
    override fun getExposureSpmC(): String {
        return "convenientList@5"
    }

    override fun getExposureSpmD(): String {
        // The pop-window prefix comes before the rank, so rank 2 gives "ftFloatBuyMore@Z_prod@2".
        return "ftFloatBuyMore@Z_prod@" + "${goodsInfo.rank}"
    }

    override fun logMessage(): String {
        return "随心拼弹窗"
    }
}
