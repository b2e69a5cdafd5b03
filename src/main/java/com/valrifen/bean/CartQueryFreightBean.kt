/*
 * Holds one nullable freight explanation; omitting it gives a non-null default.
 */
package com.valrifen.bean

data class CartQueryFreightBean(
        val freightTips: String? = "" //  运费说明
)
