/*
 * Holds a nullable title and discount price for one discount group entry.
 */
package com.valrifen.bean

data class DiscountGroupItemBean(
        var title: String?,
        var discountPrice: String?
)
