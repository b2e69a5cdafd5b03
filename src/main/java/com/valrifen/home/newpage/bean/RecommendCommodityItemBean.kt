/*
 * Holds one product recommendation module, filled from JSON by Gson, with its title styling, link,
 * background, tracking fields and the product rows that the JSON key "productList" carries. The
 * string type codes stay raw, and the three checks below turn them into booleans for the layout.
 */
package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.bean.RowsBean
import com.valrifen.xyyreport.spm.TrackData

/**
 * description：商品推荐
 */
data class RecommendCommodityItemBean(
    val activityId: String? = null,
    val activityName: String? = null,
    val commendationPosition: String? = null,
    val floorIcon: String? = null,
    val mainTitleType: String? = null,//主标题类型：1：文字，2：图片,
    val mainTitleText: String? = null,//主标题文字
    val mainTitleColor: String? = null,//主标题文字颜色
    val mainTitle: String? = null,//主标题图标,
    val mainTitleColorTransparency: String? = null,//主标题颜色透明度
    val subTitleType: String? = null,//副标题类型：1：文字，2：图片
    val subTitleText: String? = null,//副标题文字
    val subTitle: String? = null,//副标题图标
    val subTitleColor: String? = null,//副标题文字颜色
    val subTitleColorTransparency: String? = null,//副标题颜色透明度
    val hrefType: String? = null,
    val hrefUrl: String? = null,
    val bgImg: String? = null,
    val bgRes: String? = null,
    val sptype: String? = null,
    val sid: String? = null,
    val subModuleType: String? = null,//子模块类型：1：文字 2：图片
    val subModulePosition:String? = null,//子模块位置：1：2：3
    val subModuleName:String? =null,//子模块名称
    @SerializedName(value = "productList")
    val capsuleCommonProductList: List<RowsBean>? = null,
    val trackData: TrackData? = null,
    val scmId: String? = null,
    val layoutDirection: String? = null//布局方向:1：水平,2：垂直
) {
    /**
     * Compares the raw string, so null, "1" or any value other than exactly "2" gives false, and
     * the main title is then handled as non-image.
     */
    fun isMainTypeImg(): Boolean {
        return mainTitleType == "2"
    }

    /**
     * Works like the main-title check, but reads the subtitle type code.
     */
    fun isSubTypeImg(): Boolean {
        return subTitleType == "2"
    }

    /**
     * A missing or unknown direction, such as null or "1", returns false, which means horizontal.
     */
    fun isVertical():Boolean{
        return layoutDirection == "2"
    }

}
