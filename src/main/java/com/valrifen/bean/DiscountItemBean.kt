/*
 * Holds one discount entry's display texts and nullable status; discountDetails nests child
 * entries of the same type, and the class extends ExpandableItem.
 */
package com.valrifen.bean

import java.util.ArrayList

data class DiscountItemBean(
        var title: String? = "",
        var discountPrice: String? = "",
        var typeTitle: String? = "",
        var discountDesc: String? = "",
        var status: Int? = null,
        var discountDetails: ArrayList<DiscountItemBean>? = arrayListOf()
) : ExpandableItem<DiscountItemBean>()
