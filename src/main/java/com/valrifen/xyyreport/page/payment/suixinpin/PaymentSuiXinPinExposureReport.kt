/*
 * Gives Java and Kotlin callers static entry points that build one of eight goods tracking
 * objects. Each is chosen by list (SuiXinPin or recommend), by placement (page or pop window) and
 * by event kind. Exposure calls build the object and call track() on it at once. Click calls only
 * build and return it. Each call makes a fresh object, and nothing is cached here.
 */
package com.valrifen.xyyreport.page.payment.suixinpin

import android.content.Context

import com.valrifen.xyyreport.page.payment.IPaymentSuiXinPinGoods

import kotlin.jvm.JvmStatic

object PaymentSuiXinPinExposureReport {
    /**
     * JvmStatic lets Java call every method here as a static method, without going through
     * INSTANCE.
     */
    @JvmStatic
    fun trackGoodsViewExposure(context: Context, goodsInfo: IPaymentSuiXinPinGoods) {
        SuiXinGoodsViewExposure(context, goodsInfo).track()
    }

    @JvmStatic
    fun trackGoodsViewClick(context: Context, goodsInfo: IPaymentSuiXinPinGoods): PaymentSuiXinGoodsClick {
        // No track() call is made here, unlike the exposure methods, so the caller gets the object
        // back unfired.
        return SuiXinGoodsViewClick(context, goodsInfo)
    }

    @JvmStatic
    fun trackGoodsPopWindowViewExposure(context: Context, goodsInfo: IPaymentSuiXinPinGoods) {
        SuiXinGoodsViewPopWindowExposure(context, goodsInfo).track()
    }

    @JvmStatic
    fun trackGoodsPopWindowViewClick(
        context: Context,
        goodsInfo: IPaymentSuiXinPinGoods
    ): PaymentSuiXinGoodsClick {
        return SuiXinGoodsViewPopWindowClick(context, goodsInfo)
    }

    @JvmStatic
    fun trackGoodsViewRecommendExposure(context: Context, goodsInfo: IPaymentSuiXinPinGoods) {
        RecommendPayGoodsViewExposure(context, goodsInfo).track()
    }

    @JvmStatic
    fun trackGoodsViewRecommendClick(
        context: Context,
        goodsInfo: IPaymentSuiXinPinGoods
    ): PaymentSuiXinGoodsClick {
        return RecommendPayGoodsViewClick(context, goodsInfo)
    }

    @JvmStatic
    fun trackGoodsViewPopWindowRecommendExposure(context: Context, goodsInfo: IPaymentSuiXinPinGoods) {
        RecommendPayGoodsViewPopWindowExposure(context, goodsInfo).track()
    }

    @JvmStatic
    fun trackGoodsViewPopWindowRecommendClick(
        context: Context,
        goodsInfo: IPaymentSuiXinPinGoods
    ): PaymentSuiXinGoodsClick {
        return RecommendPayGoodsViewPopWindowClick(context, goodsInfo)
    }
}
