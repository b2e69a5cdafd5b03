/*
 * Holds one item's display, pricing and quantity details as a data class, so equality and copy()
 * compare and copy every constructor field.
 */
package com.valrifen.bean

/**
 * Every field except giveSkuType is nullable and defaults to null; giveSkuType is the only mutable
 * field and starts at 0.
 */
data class CSUDetailBean(
        val id: String? = null,
        val imageUrl: String? = null,
        val showName: String? = null,
        val spec: String? = null,
        val nearEffect: String? = null,
        val farEffect: String? = null,
        val actPrice: String? = null,
        val fob: Double? = null,
        val priceDesc: String? = null,
        val productUnit: String? = null,
        val selectNum: Int? = null,
        val status: Int? = null,
        val orderGiveMinQty: Int? = null,
        val orderGiveMaxQty: Int? = null,
        val isSelected: Boolean? = null,
        val everyQty: String? = null,
        var giveSkuType: Int = 0
)
