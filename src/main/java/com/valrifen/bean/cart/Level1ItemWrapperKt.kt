@file:JvmName("Level1ItemWrapperKt")

package com.valrifen.bean.cart

/**
 * Values 0, 1 and 3 are distinct invalid-goods modes and are compared as plain ints.
 */
const val INVALID_GOODS_ALL = 0//整单都是失效商品

const val INVALID_GOODS_PACKAGE = 1//显示extension集合  扩展包失效

const val INVALID_GOODS_NORMAL = 3 //显示invalidCartSetInfo集合  扩展包中商品失效
