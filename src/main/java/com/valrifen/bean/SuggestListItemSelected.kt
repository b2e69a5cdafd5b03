package com.valrifen.bean

/**
 * 下拉联想关键词数据，包括词条和俩标签
 */
data class SuggestListItemSelected(
    val suggestion: String?,
    val leftLabel: SuggestListItemLabel?,
    val rightLabel: SuggestListItemLabel?
)
