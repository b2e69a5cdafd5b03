package com.valrifen.bean.cart

/**
 * 第二层
 *1、供货商:满赠返券商品 /订单状态：正常商品
 *2、活动商品/组合购/订单状态：正常商品
 *3、换购商品(正常)
 */
open class Level1ItemActivityGoodBean : Level1ItemGoodsBeanAbs() {
    var combinationType = 1 //组合购商品领购标识(1-新人购、2-复购、3、4其他)
    /**
     * Type 274 is a normal activity good, and the ended variant uses 275.
     */
    override fun getItemType(): Int {
        return 274
    }
}
