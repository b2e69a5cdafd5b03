package com.valrifen.bean.cart

/**
 *    desc   :购物车样式模板
 */
data class CartLayoutType(var styleTemplate: Int? = 2)
