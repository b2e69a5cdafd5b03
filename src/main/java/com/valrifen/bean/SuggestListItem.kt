package com.valrifen.bean

/**
 * @des 搜索界面组件数据实体bean
 * 下拉联想关键词数据，包括词条和俩标签
 */
data class SuggestListItem(
    val suggestion: String?,
    val leftLabels: List<SuggestListItemLabel>,
    val rightLabels: List<SuggestListItemLabel>,
    var searchKeyword: String?
)
