package com.valrifen.bean

//订单再次购买用到的商品
data class OrderBuyAgainProduct(var skuId: String? = "", var imageUrl: String? = "", var productQuantity: Int? = 0)
