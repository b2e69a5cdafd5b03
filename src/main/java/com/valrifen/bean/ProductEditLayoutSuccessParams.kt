package com.valrifen.bean

//编辑购物车商品数量成功之后的参数
data class ProductEditLayoutSuccessParams(var addType: String?,//加入购物车的动作类型
                                          var amount: String?,//加入购物车商品后的最终数量
                                          var preAmount: Int? = 0) //原始购物车中商品的数量，没有就是0
