/*
 * Sets the exposure tracking values for a SuiXinPin-list goods item in the pop window, with the
 * same SPM C and D as SuiXinGoodsViewPopWindowClick.
 */
package com.valrifen.xyyreport.page.payment.suixinpin

import android.content.Context

import com.valrifen.xyyreport.page.payment.IPaymentSuiXinPinGoods

class SuiXinGoodsViewPopWindowExposure(context: Context, goodsInfo: IPaymentSuiXinPinGoods): PaymentSuiXinGoodsExposure(
    context,
    goodsInfo
) {
    /**
     * The order in which the methods are declared has no effect, so rank 3 still gives
     * "ftFloatBuyMore@Z_prod@3".
     */
    override fun getExposureSpmD(): String {
        return "ftFloatBuyMore@Z_prod@" + "${goodsInfo.rank}"
    }

    override fun getExposureSpmC(): String {
        return "arbitraryList@5"
    }

    override fun logMessage(): String {
        return "提单页-顺手买弹窗-商品曝光"
    }
}
