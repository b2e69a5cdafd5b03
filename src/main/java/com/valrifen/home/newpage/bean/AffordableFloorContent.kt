/*
 * Carries one floor's data as parsed by Gson: products from the JSON key productList, plus
 * nullable background, title, link and tracking fields. Two checks report whether the main or sub
 * title type is the code "2".
 */
package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.bean.RowsBean
import com.valrifen.xyyreport.spm.TrackData

/**
 * scmId alone has no default value, so Kotlin callers must pass it explicitly.
 */
data class AffordableFloorContent(
    @SerializedName("productList")
    val capsuleCommonProductList: List<RowsBean>? = null,
    val bgImg: String? = null,
    val bgRes: String? = null,
    val activityId: String? = null,
    val activityName: String? = null,
    val floorIcon: String? = null,
    val mainTitleType: String? = null,
    val mainTitleText: String? = null,
    val mainTitleColor: String? = null,
    val mainTitle:String?=null,
    val mainTitleColorTransparency:String?=null,
    val subTitleType: String? = null,
    val subTitleText: String? = null,
    val subTitleColor: String? = null,
    val subTitle:String?=null,
    val subTitleColorTransparency:String?=null,
    val hrefType: String? = null,
    val hrefUrl: String? = null,
    val sptype: String? = null,
    val sid: String? = null,
    val trackData:TrackData?=null,
    val scmId:String?,
)
{
    fun isMainTypeImg(): Boolean {
        // This is a plain string comparison, so null or any other value, such as "1", returns
        // false.
        return mainTitleType == "2"
    }

    fun isSubTypeImg(): Boolean {
        return subTitleType == "2"
    }
}
