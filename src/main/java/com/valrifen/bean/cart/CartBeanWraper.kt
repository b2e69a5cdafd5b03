/*
 * Extends CartBean with mutable cart screen state: selection, loading flag, totals, discount text
 * and a list of entries for a multi-type adapter.
 */
package com.valrifen.bean.cart

import com.chad.library.adapter.base.entity.MultiItemEntity

class CartBeanWraper : CartBean() {

    var isSelected: Boolean = false//是否全选
    var isLoading: Boolean = false
    var totalAmount: String? = null
    var discountsStr: String? = null
    var cartEntityList: MutableList<MultiItemEntity> = mutableListOf()
    var specialTipsShow = false

    /**
     * Starts as CLOSE_AN_ACCOUNT; the companion constants hold the other labels callers can
     * assign.
     */
    var commitText: String? = CLOSE_AN_ACCOUNT//点击结算提交的文字

    companion object {
        val CLOSE_AN_ACCOUNT = "去结算"
        val CLOSE_AN_ACCOUNT_COUPON = "领券结算"
        val DELETE = "删除"
        val EDIT = "编辑"
        val ACCOMPLISH = "完成"
    }
}
