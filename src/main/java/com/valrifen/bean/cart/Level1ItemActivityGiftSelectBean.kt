package com.valrifen.bean.cart

/**
 * 满赠/返样品-- 底部 选赠品 (选择赠品view)
 */
class Level1ItemActivityGiftSelectBean : Level1ItemWrapper() {
    var content: String? = "" //左边文案
    var cartShoppingGroupFrontBean: CartShoppingGroupFrontBean? = null //满赠/返样品- 底部 选赠品 选择赠品数据
    /**
     * Selection is read from the label text, so changing "已选赠品" changes this result.
     */
    fun isSelected(): Boolean {
        return content == "已选赠品"
    }

    override fun getItemType(): Int {
        return 409
    }
}
