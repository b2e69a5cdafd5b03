/*
 * A closed set of goods item variants; no case carries data, so only its class tells them apart.
 */
package app.goods.seckill

sealed class GoodsItemType {
    class Normal : GoodsItemType()
    class GroupBuy : GoodsItemType()

    class GroupBuySimple : GoodsItemType();
    class Compact : GoodsItemType();
    class Seckill : GoodsItemType();
    class Promotion : GoodsItemType();
}
