/*
 * Holds one discount entry's title, description, price text and status, all nullable.
 */
package com.valrifen.bean

data class DiscountChildItemBean(var typeTitle: String?, var discountDesc: String?,var discountPrice:String?,var status: Int?)
