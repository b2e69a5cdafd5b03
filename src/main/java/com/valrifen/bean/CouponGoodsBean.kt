/*
 * Immutable pair of a goods name and id, both nullable.
 */
package com.valrifen.bean

data class CouponGoodsBean(
        val name: String?,
        val id: String?)
