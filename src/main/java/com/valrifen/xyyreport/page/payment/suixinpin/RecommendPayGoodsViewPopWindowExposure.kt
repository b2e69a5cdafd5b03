/*
 * Sets the exposure tracking values for a recommend-list goods item in the pop window, with the
 * same SPM C and D as the pop-window click class.
 */
package com.valrifen.xyyreport.page.payment.suixinpin

import android.content.Context

import com.valrifen.xyyreport.page.payment.IPaymentSuiXinPinGoods

class RecommendPayGoodsViewPopWindowExposure(context: Context, goodsInfo: IPaymentSuiXinPinGoods): PaymentSuiXinGoodsExposure(
    context,
    goodsInfo
) {
    override fun getExposureSpmC(): String {
        return "convenientList@5"
    }

    override fun getExposureSpmD(): String {
        // Rank 4 gives "ftFloatBuyMore@Z_prod@4".
        return "ftFloatBuyMore@Z_prod@" + "${goodsInfo.rank}"
    }

    override fun logMessage(): String {
        return "提单页-随心拼弹窗-商品曝光"
    }

}
