package com.valrifen.bean.cart

/**
 * 第二层
 *1、供货商:满赠返券商品 /订单状态：失效商品(返券商品还有一个已结束的文案)
 *2、活动商品/组合购/订单状态：失效商品
 *3、换购商品(已结束)
 */
class Level1ItemActivityGoodEndBean : Level1ItemGoodsBeanAbs() {
    /**
     * Type 275 marks an ended or invalid activity good, versus 274 for normal.
     */
    override fun getItemType(): Int {
        return 275
    }
}
