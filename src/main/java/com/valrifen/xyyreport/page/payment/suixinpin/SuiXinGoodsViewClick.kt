/*
 * Sets the click tracking values for a SuiXinPin-list goods item on the page. It differs from the
 * recommend click only in SPM C and log label.
 */
package com.valrifen.xyyreport.page.payment.suixinpin

import android.content.Context

import com.valrifen.xyyreport.page.payment.IPaymentSuiXinPinGoods

class SuiXinGoodsViewClick(context: Context, goodsInfo: IPaymentSuiXinPinGoods): PaymentSuiXinGoodsClick(context, goodsInfo) {

    override fun getExposureSpmC(): String {
        return "arbitraryList@5"
    }

    override fun getExposureSpmD(): String {
        // A rank of 1 yields "prod@1".
        return "prod@" + "${goodsInfo.rank}"
    }

    override fun logMessage(): String {
        return "随心拼"
    }
}
