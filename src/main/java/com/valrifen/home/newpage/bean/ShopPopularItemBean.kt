/*
 * Holds one popular-shop entry with its product, tags and tracking fields, plus an untyped shop
 * payload that it turns into JSON when read.
 */
package com.valrifen.home.newpage.bean

import com.valrifen.bean.RowsBean
import com.valrifen.xyyreport.spm.TrackData
import app.util.JsonUtils

data class ShopPopularItemBean(
    val name: String? = null,
    val shopCode: String? = null,
    val logo: String? = null,
    val indexLink: String? = null,
    val shopPatternCode: String? = null,
    val mainTag: String? = null,
    val product: RowsBean? = null,
    val subTag: String? = null,
    val sptype: String? = null,
    val spid: String? = null,
    val sid: String? = null,
    val trackData: TrackData? = null,
    val scmId: String? = null,
    val qtShopData: Any? = null,
) {
    /**
     * Runs JsonUtils.toJson on qtShopData each time it is read, with no caching; it is null when
     * qtShopData is null.
     */
    val qtShopDataJson: String?
        get() = qtShopData?.let { JsonUtils.toJson(it) }
}
