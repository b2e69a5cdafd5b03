/*
 * Holds one floor's content as parsed by Gson: products read from the JSON key "productList",
 * background, title and subtitle styling, link and tracking data, all nullable and defaulting to
 * null.
 */
package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.bean.RowsBean
import com.valrifen.xyyreport.spm.TrackData

data class GalsaRixFloorContent(
    @SerializedName("productList")
    val capsuleCommonProductList: List<RowsBean>? = null,
    val bgImg: String? = null,
    val bgRes:String? = null,
    val activityId: String? = null,
    val activityName: String? = null,

    val floorIcon: String? = null,
    val mainTitleType: String? = null,
    val mainTitleText: String? = null,
    val mainTitleColor: String? = null,
    val mainTitle: String? = null,
    val mainTitleColorTransparency: String? = null,

    val subTitleType: String? = null,
    val subTitleText: String? = null,
    val subTitle: String? = null,
    val subTitleColor: String? = null,
    val subTitleColorTransparency: String? = null,

    val hrefType: String? = null,
    val hrefUrl: String? = null,
    val sptype: String? = null,
    val sid: String? = null,
    val trackData: TrackData? = null,
) {

    /**
     * True only when mainTitleType is exactly "2"; null or any other value gives false, and
     * isSubTypeImg applies the same rule to subTitleType.
     */
    fun isMainTypeImg(): Boolean {
        return mainTitleType == "2"
    }

    fun isSubTypeImg(): Boolean {
        return subTitleType == "2"
    }
}
