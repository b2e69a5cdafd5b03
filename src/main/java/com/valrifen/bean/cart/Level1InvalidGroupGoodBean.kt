/*
 * Invalid good inside a flash-sale package, typed 307, keeping its packageId.
 */
package com.valrifen.bean.cart

/**
 * 失效商品 ---秒杀商品
 */
class Level1InvalidGroupGoodBean(var packageId:String?=null) : Level1InvalidItemGoodsBeanAbs() {
    override fun getItemType(): Int {
        return 307
    }
}
