/*
 * Cart row for the invalid-goods group, reporting item type 3 to the adapter.
 */
package com.valrifen.bean.cart

class Level0ItemInvalidBean : Level0ItemWrapper() {
    var selectStatus: Boolean = false//默认全选 ---只有供应商单位
    var productTotalNum: Int = 0//商品数量----只有供应商单位
    var title: String? = null//商品title
    override fun getItemType(): Int {
        return 3
    }
}
