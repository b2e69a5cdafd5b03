/*
 * Holds a product ID with an optional list of tag entries.
 */
package com.valrifen.bean

data class SpellGroupPromoBean(
    val csuId: String, //商品ID
    val tagList: List<TagBean>?,// 下方标签信息
)
