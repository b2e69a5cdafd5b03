/*
 * One filter option: the id used for selection and its label.
 */
package com.valrifen.business.order.bean

data class OrderFilterItemBean(val itemId: Int, val itemText: String)
