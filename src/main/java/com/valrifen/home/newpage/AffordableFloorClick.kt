/*
 * Handles a click on an affordable floor. If the floor content has an href, it opens that href
 * through the fragment's buildTrackUrl with module 4 and an empty offset. It then always reports
 * the click to the fragment's tracker.
 */
package com.valrifen.home.newpage

import com.valrifen.home.newpage.bean.Affordable
import com.valrifen.home.newpage.bean.AffordableFloorContent
import com.valrifen.utils.RoutersUtils

internal class AffordableFloorClick(private val fragment:HomeTabCommonFragment) : (Affordable?, AffordableFloorContent, Int, String, Int) -> Unit {
    override fun invoke(affordable: Affordable?, affordableFloorContent: AffordableFloorContent, position: Int, content: String, floorPosition: Int) {
        val hrefUrl = affordableFloorContent.hrefUrl
        if (hrefUrl != null) {
            RoutersUtils.open(fragment.buildTrackUrl(hrefUrl, fragment.pageId, 4, ""))
        }
        fragment.trackAffordableFloorClick(floorPosition, position, content)
    }
}
