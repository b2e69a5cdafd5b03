/*
 * Defines the integer codes used by search rows: card types read from cardType, and the item
 * styles that getItemType returns. JvmName fixes the Java-visible class name.
 */
@file:JvmName("SearchRowsBeanKt")

package com.valrifen.bean

const val SEARCH_LIST_CARD_TYPE_GOODS = 1  //普通商品卡片
const val SEARCH_LIST_CARD_TYPE_OPERATION_POSITION = 2 //运营位

const val SEARCH_LIST_CARD_TYPE_OPERATION_POSITION_SINGLE_GOODS = 3//运营位 但也是个单拼卡片

const val SEARCH_LIST_CARD_TYPE_COMBINATIONBUY_SINGLE = 3//单拼通卡片
const val SEARCH_LIST_CARD_TYPE_COMBINATIONBUY_MULTI = 4//多拼通卡片

/**
 * Card type 5 equals style 5 in value, but getItemType compares cardType only against card-type
 * constants.
 */
const val SEARCH_LIST_CARD_TYPE_RECOMMEND = 5//推荐流卡片类型标识
const val SEARCH_LIST_ITEMTYPE_COMBINATIONBUY_SINGLE = 5//单拼通卡片样式
const val SEARCH_LIST_ITEMTYPE_COMBINATIONBUY_MULTI = 6//多拼通卡片样式
const val SEARCH_LIST_ITEMTYPE_RECOMMEND = 7 // 推荐流卡片样式
const val SEARCH_LIST_ITEMTYPE_SPURCHASE = 8  //单拼（价格模式）购物流卡片样式

const val SEARCH_SPELL_GROUP_LIMIT_TIME_PREMIUM_GOODS = 4  //单拼限时优选
