/*
 * Groups the product detail page's reporting entry points (page view, bottom button click, bottom
 * exposure) in a companion object. @JvmStatic lets Java callers reach them as static methods.
 */
package com.valrifen.xyyreport.page.productDetail

import android.content.Context
import kotlin.jvm.JvmStatic

class ProductDetailReportEvent {

    companion object {
        @JvmStatic
        fun pv(
            context: Context,
            productId: String
        ) = Unit

        @JvmStatic
        fun bottomComponentBtnClick(
            context: Context,
            btnPosition: Int,
            btnContent: String
        ) = Unit

        @JvmStatic
        fun bottomComponentExposure(
            context: Context
        ) = Unit

    }
}
