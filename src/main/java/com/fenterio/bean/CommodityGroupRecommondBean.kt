/*
 * Holds one recommended group of SpellGroupGoods rows, with its title, jump target, license status
 * and CMS page parameters.
 */
package com.fenterio.bean

import com.valrifen.bean.homesteady.SpellGroupGoods

class CommodityGroupRecommondBean constructor(
    var licenseStatus: Int?,
    var jumpName: String?,
    var jumpUrl: String?,
    var mainTitle: String?,
    var subTitleUrl: String?,
    var rows: List<SpellGroupGoods>?,

    val cmsPageParam: CmsPageParam?//通用的cmsPageParam
)
