/*
 * Carries a recommended item's id, price and count as immutable values.
 */
package com.valrifen.bean

/**
 * 描述: 顺手卖推荐数据
 */
class RecommendShunShouMaiBean {
    val id: String?

    val price: String?

    val count: Int
    private var spellGroupGoodsItem: SpellGroupGoodsItem? = null

    /**
     * Only count is required because id and price have defaults, so passing count alone needs a
     * named argument, as in count = 3.
     */
    constructor(id: String? = "", price: String? = "", count: Int) {
        this.id = id
        this.price = price
        this.count = count
    }

    fun getSpellGroupGoodsItem() = spellGroupGoodsItem
}
