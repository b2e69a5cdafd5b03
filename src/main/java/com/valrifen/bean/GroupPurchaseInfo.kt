/*
 * Holds a group-purchase offer: a required main product and its sub-products, an optional combined
 * list, discount and payment text, a carousel duration and request status.
 */
package com.valrifen.bean

data class GroupPurchaseInfo(
    var combinedDiscountSub: Double? = 0.0,
    var realPay: String? = "",
    var tips: String = "",
    var title: String = "",
    var mainProduct: RowsBeanCombinedExt,
    var subProducts: List<RowsBeanCombinedExt>,
    var combinedList: List<RowsBeanCombinedExt>? = null,
    val carouselTime: Int = 4, //轮播时长
    var errMsg: String? = null,
    var requestFlag: Boolean = false
)
