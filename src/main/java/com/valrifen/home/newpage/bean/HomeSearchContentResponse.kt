/*
 * Holds one search hot word with its link, type, coupon id, tracking data and a style that stays
 * replaceable after construction.
 */
package com.valrifen.home.newpage.bean

import com.valrifen.xyyreport.spm.TrackData

data class HomeSearchContentResponse(
        val hotWord: String? = "",
        val hrefUrl: String? = "",
        val type: String? = "",
        val couponId: String? = "",
        val trackData: TrackData?,
        var hotStyle: HotStyleBean?,
)
