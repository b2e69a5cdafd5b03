/*
 * Footer row that closes a supplier's group with its totals and load-more state; its item type is
 * 2.
 */
package com.valrifen.bean.cart

class Level0ItemShopFooterBean : Level0ItemWrapper() {
    var payAmount: String? = null//支付金额/供应商单位
    var productVarietyNum: Int = 0//商品种类----供应商单位
    var productTotalNum: Int = 0//商品数量----供应商单位
    var isLoading: Boolean = false//正在加载更多
    var loadingText: String = ""//加载更多文案
    override fun getItemType(): Int {
        return 2
    }
}
