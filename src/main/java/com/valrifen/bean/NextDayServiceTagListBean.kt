package com.valrifen.bean

//次日达标签
data class NextDayServiceTagListBean(
    val appIcon: String? = "",
    val bgColor: String? = "",
    val borderColor: String? = "",
    val description: String? = "",
    val name: String? = "",
    val pcIcon: String? = "",
    val sort: Int,
    val text: String? = "",
    val textColor: String? = "",
    val uiStyle: Int,
    val uiType: Int
)
