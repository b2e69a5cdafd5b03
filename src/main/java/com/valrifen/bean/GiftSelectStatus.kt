package com.valrifen.bean

/**
 * 换购内容选择状态
 */
enum class GiftSelectStatus {
    /**
     * Default state: every GiftSelectRefundBean's selectStatus starts here.
     */
    NO_SELECT,
    SELECTED, // 自营已选，三方未选
    CANT_SELECT // 三方已选 自营不能选
}
