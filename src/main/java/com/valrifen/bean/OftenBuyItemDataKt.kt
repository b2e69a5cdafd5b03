@file:JvmName("OftenBuyItemDataKt")

package com.valrifen.bean

/**
 * OftenBuyItem
 */
const val OFTEN_BUY_ITEM = 0

/**
 * OftenBuyRecommendTitle
 */
const val OFTEN_BUY_RECOMMEND_TITLE_ITEM = 1


/**
 * OftenBuyRecommendRowsBean
 */
const val OFTEN_BUY_RECOMMEND_ITEM = 2

/**
 * 空数据条目
 */
const val OFTEN_BUY_ITEM_EMPTY = 3
