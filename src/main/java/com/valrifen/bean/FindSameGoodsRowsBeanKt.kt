@file:JvmName("FindSameGoodsRowsBeanKt")

package com.valrifen.bean

/**
 * 正常的
 */
const val ITEM_TYPE_FIND_SAME_GOODS_NORMAL = 0

/**
 * 失效的
 */
const val ITEM_TYPE_FIND_SAME_GOODS_INVALIDATED = -1
