/*
 * Data class of five mutable, nullable string fields, all passed at construction.
 */
package com.valrifen.bean

data class NewTrackListInfo(
        var pageSource: String?,
        var nsid: String?,
        var listoffset: String?,
        var listdata: String?,
        var pageUrl: String?)
