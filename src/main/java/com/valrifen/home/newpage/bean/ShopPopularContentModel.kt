/*
 * Holds one shop popular-products floor read from JSON. The "shopList" key fills shopPopularList,
 * and every other field keeps its own property name. Every field defaults to null except scmId,
 * which Kotlin callers must always pass. The two helpers below only compare the title type
 * strings.
 */
package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.xyyreport.spm.TrackData

/**
 * 店铺热品模块
 */
data class ShopPopularContentModel(
    @SerializedName("shopList")
    val shopPopularList:List<ShopPopularItemBean>?=null,
    val bgImg: String? = null,
    val bgRes: String? = null,
    val activityId: String? = null,
    val activityName: String? = null,
    val floorIcon: String? = null,
    val mainTitleType: String? = null,
    val mainTitleText: String? = null,
    val mainTitle: String? = null,
    val mainTitleColorTransparency: String? = null,
    val subTitleType: String? = null,
    val subTitleText: String? = null,
    val subTitle: String? = null,
    val subTitleColorTransparency: String? = null,
    val hrefType: String? = null,
    val hrefUrl: String? = null,
    val sptype: String? = null,
    val sid: String? = null,
    val trackData: TrackData? = null,
    val scmId: String?,
    ){

    /**
     * True only for the exact string "2"; null or any other value, such as " 2", gives false.
     */
    fun isMainTypeImg(): Boolean {
        return mainTitleType == "2"
    }

    /**
     * Uses the same exact-match test on subTitleType, so main and sub titles are judged
     * independently.
     */
    fun isSubTypeImg(): Boolean {
        return subTitleType == "2"
    }
}
