/*
 * Data holder for a tag's texts, colours, icon and description.
 */
package com.valrifen.bean

/**
 * Every string defaults to empty but may be null; uiType must be passed.
 */
data class TagDtoBean(
    val appIcon: String? = "",
    val bgColor: String? = "",
    val borderColor: String? = "",
    val description: String? = "",
    val name: String? = "",
    val text: String? = "",
    val textColor: String? = "",
    val uiType: Int,
)
