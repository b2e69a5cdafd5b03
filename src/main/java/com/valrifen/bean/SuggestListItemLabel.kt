package com.valrifen.bean

/**
 * @des 搜索界面组件数据实体bean
 */
data class SuggestListItemLabel(
    val name: String?,
    val searchConditions: List<SuggestSearchConditions>?
)
