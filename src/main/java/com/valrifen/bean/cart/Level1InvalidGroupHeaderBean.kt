/*
 * Header row for an invalid flash-sale package, typed 306, carrying both prices and the packageId.
 */
package com.valrifen.bean.cart

/**
 * 失效商品 ---秒杀商品---头部anchor
 */
class Level1InvalidGroupHeaderBean : Level0ItemWrapper() {
    var price :String?=null//秒杀价格
    var origPrice :String?=null//划线价
    var packageId :String? =null//用于批量删除失效商品接口
    override fun getItemType(): Int {
        return 306
    }
}
