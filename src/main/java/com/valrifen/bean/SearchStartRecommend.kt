/*
 * Holds a recommendation block's identifiers and its rows.
 */
package com.valrifen.bean

data class SearchStartRecommend(
    var licenseStatus: Int,
    var sptype: String?,
    var spid: String?,
    var sid: String?,
    var rows: List<SearchStartRecommendRows>?
)
