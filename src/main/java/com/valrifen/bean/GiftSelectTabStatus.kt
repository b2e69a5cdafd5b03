package com.valrifen.bean

/**
 * 换购内容选择状态
 */
enum class GiftSelectTabStatus {
    /**
     * Default state: every GiftSelectTabBean's selectStatus LiveData starts here.
     */
    NO_SELECT,
    SELECTED, // 全部选中
    PART_SELECT // 部分选中
}
