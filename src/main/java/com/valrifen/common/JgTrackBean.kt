package com.valrifen.common

/**
 * Where a JG report comes from: the page (id, title, url, referrer), its module and the entrance
 * the user came through.
 */
data class JgTrackBean(
    var pageId: String? = "",
    var pageTitle: String? = "",
    var url: String? = "",
    var referrer: String? = "",
    var module: String? = "",
    var entrance: String? = "",
    var activityEntrance: String? = ""
)
