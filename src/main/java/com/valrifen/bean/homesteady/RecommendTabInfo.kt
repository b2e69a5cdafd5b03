/*
 * Mutable holder for one tab's labels, type and codes, plus a non-null red-highlight-on-selection
 * flag.
 */
package com.valrifen.bean.homesteady

data class RecommendTabInfo(
        var name: String?,
        var subName: String?,
        var tabType: String?,
        var branchCode: String?,
        var exhibitionId: String?,
        var isSelectedHighlightRed: Boolean
)
