/*
 * Groups a cart subtotal and total discount with promotion discount groups.
 */
package com.valrifen.bean.cart

data class CartDiscountDataBean(
    var subTotal: String?,
    var totalDiscount: String?,
    var promoDiscountGroupList: ArrayList<PromoDiscountGroupBean>
)
