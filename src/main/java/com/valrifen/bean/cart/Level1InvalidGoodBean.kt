/*
 * Row for an invalid ordinary good, reporting item type 305.
 */
package com.valrifen.bean.cart

/**
 * 失效商品 ---非秒杀商品
 */
class Level1InvalidGoodBean : Level1InvalidItemGoodsBeanAbs() {
    override fun getItemType(): Int {
        return 305
    }
}
