/*
 * Holds a recommendation list, a pinned main item, an id-to-index map and cart totals, and merges
 * the main item into those totals.
 */
package com.valrifen.bean

import java.math.BigDecimal

data class SpellGroupRecommendGoodsBean(
    var rowsBean: MutableList<SpellGroupGoodsItem> = mutableListOf(), //推荐列表列表全部数据
    var mainRowsBean: SpellGroupGoodsItem? = null,                    //头部固定展示商品
    var goodsIdMapping: HashMap<String, Int> = hashMapOf(),      //商品id 与下标的映射
    var cartGoodsInfo: CartGoodsInfo? = CartGoodsInfo(),         //保存核心的几个参数
    var isUpdateData: Boolean = false,
) {

    fun getCartInfoWithMainRowsBean(): CartGoodsInfo {
        // Missing prices count as zero, so a null cart adds nothing: cart 10.50 plus main 3.00
        // gives 13.50.
        val totalPrice =
            BigDecimal(cartGoodsInfo?.totalPrice ?: "0").add(
                BigDecimal(mainRowsBean?.totalPrice ?: "0")
            )
        val variety = 1 + (cartGoodsInfo?.goodsCategoriesCount ?: 0)//1为 mainRowsBean自身
        val goodsCount =
            (cartGoodsInfo?.goodsTotalCount ?: 0) + (mainRowsBean?.goodsSelectedCount ?: 0)

        return CartGoodsInfo(variety, goodsCount, totalPrice.toString())
    }
}
