/*
 * Carries a search block's background styling, jump link, page parameter and goods list; Gson
 * fills goodsList from the JSON key rows.
 */
package com.valrifen.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.bean.homesteady.SpellGroupGoods

/**
 * Only licenseStatus has a default, so Kotlin callers must pass every other property.
 */
data class SearchSpellGroup(
    /** 资质状态 */
    var licenseStatus: Int = 0,
    /** 链接名称  */
    var jumpName: String?,
    /** url  */
    var jumpUrl: String?,
    /** 标题 url  */
    var titleUrl: String?,
    /** 背景顶部图片  */
    var bgTopUrl: String?,
    /** 背景内容图片  */
    var bgContentUrl: String?,
    /** 背景色 */
    var bgColor: String?,
    /** 商品信息列表  */
    @SerializedName(value = "rows")
    var goodsList: List<SpellGroupGoods>?,
    var cmsPageParam: CmsPageParam?
)
