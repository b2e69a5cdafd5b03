/*
 * Sets the exposure tracking values for a SuiXinPin-list goods item on the page, with the same SPM
 * C and D as SuiXinGoodsViewClick.
 */
package com.valrifen.xyyreport.page.payment.suixinpin

import android.content.Context

import com.valrifen.xyyreport.page.payment.IPaymentSuiXinPinGoods

class SuiXinGoodsViewExposure(context: Context, goodsInfo: IPaymentSuiXinPinGoods): PaymentSuiXinGoodsExposure(context, goodsInfo) {

    override fun getExposureSpmC(): String {
        return "arbitraryList@5"
    }

    override fun getExposureSpmD(): String {
        // A rank of 5 yields "prod@5".
        return "prod@" + "${goodsInfo.rank}"
    }

    override fun logMessage(): String {
        return "提单页-随心拼-商品曝光"
    }
}
