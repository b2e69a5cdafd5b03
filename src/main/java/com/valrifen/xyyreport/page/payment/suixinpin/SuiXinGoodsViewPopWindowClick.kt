/*
 * Sets the click tracking values for a SuiXinPin-list goods item in the pop window, with the same
 * log label as the recommend pop-window click.
 */
package com.valrifen.xyyreport.page.payment.suixinpin

import android.content.Context

import com.valrifen.xyyreport.page.payment.IPaymentSuiXinPinGoods

class SuiXinGoodsViewPopWindowClick(context: Context, goodsInfo: IPaymentSuiXinPinGoods): PaymentSuiXinGoodsClick(
    context,
    goodsInfo
) {
    override fun getExposureSpmC(): String {
        return "arbitraryList@5"
    }

    override fun getExposureSpmD(): String {
        // Rank 2 gives "ftFloatBuyMore@Z_prod@2".
        return "ftFloatBuyMore@Z_prod@" + "${goodsInfo.rank}"
    }

    override fun logMessage(): String {
        return "随心拼弹窗"
    }
}
