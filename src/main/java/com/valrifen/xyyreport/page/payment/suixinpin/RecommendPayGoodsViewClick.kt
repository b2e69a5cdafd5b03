/*
 * Sets the click tracking values for a recommend-list goods item shown on the page.
 */
package com.valrifen.xyyreport.page.payment.suixinpin

import android.content.Context

import com.valrifen.xyyreport.page.payment.IPaymentSuiXinPinGoods

class RecommendPayGoodsViewClick(context: Context, goodsInfo: IPaymentSuiXinPinGoods): PaymentSuiXinGoodsClick(context, goodsInfo) {

    override fun getExposureSpmC(): String {
        return "convenientList@5"
    }

    override fun getExposureSpmD(): String {
        // The rank is put into a string template, so a rank of 3 yields "prod@3".
        return "prod@" + "${goodsInfo.rank}"
    }

    override fun logMessage(): String {
        return "顺手买"
    }
}
