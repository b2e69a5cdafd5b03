package com.valrifen.bean

/**
 * @des 搜索界面组件数据实体bean
 */
data class SuggestSearchConditions(
    val searchField: String,
    val searchValue: String
)
