/*
 * Carries a shop's display data as nullable, mutable fields, grouped tag lists, and a read-only
 * tab list that only JSON deserialization fills.
 */
package com.fenterio.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.bean.ShopTab
import com.valrifen.bean.TagBean

/**
 * Only shopPatternCode has a default, so Kotlin callers must pass every other argument, even if it
 * is null.
 */
data class ShopBaseInfo(
     var shopHomeUrl: String?,   // 店铺首页
     var shopName: String?,  //店铺名称
     var shopCode: String?,  //店铺code
     var shopLogoUrl: String?,   // 店铺logo

     var freightTips: String?,
     var freightJumpUrl: String?,
     var iMPackUrl: String?,
     var shopNoticeUrl: String?,
     var shareLink: String?,
     var shareDesc: String?,
     var salesVolumeDesc: String?,
     var salesVolume: String?,
     var shelvesDesc: String?,
     var shelves: String?,
     var shopPropTags: List<TagBean>?,
     var shopServiceQualityTags: List<TagBean>?,
     var shopPatternCode: String? = null,
     var nameTags: List<TagBean>?
 ) {

    // Filled in by Gson from the "relateOrgs" key
    @SerializedName("relateOrgs")
    val shopTabList: List<ShopTab>? = null

}
