/*
 * Sets the exposure tracking values for a recommend-list goods item on the page, with the same SPM
 * C and D as its click class.
 */
package com.valrifen.xyyreport.page.payment.suixinpin

import android.content.Context

import com.valrifen.xyyreport.page.payment.IPaymentSuiXinPinGoods

class RecommendPayGoodsViewExposure(context: Context, goodsInfo: IPaymentSuiXinPinGoods): PaymentSuiXinGoodsExposure(context, goodsInfo) {
    override fun getExposureSpmC(): String {
        return "convenientList@5"
    }

    override fun getExposureSpmD(): String {
        // A rank of 3 yields "prod@3".
        return "prod@" + "${goodsInfo.rank}"
    }

    override fun logMessage(): String {
        return "提单页-顺手买-商品曝光"
    }

}
