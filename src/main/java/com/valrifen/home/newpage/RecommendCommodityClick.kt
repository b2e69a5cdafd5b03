/*
 * Handles a tap on a recommended commodity entry. When the entry has an href, it opens it through
 * buildTrackUrl with module 2 and an empty offset. It then tracks the floor position, position,
 * sub-position and content.
 */
package com.valrifen.home.newpage

import com.valrifen.home.newpage.bean.RecommendCommodity
import com.valrifen.home.newpage.bean.RecommendCommodityItemBean
import com.valrifen.utils.RoutersUtils

internal class RecommendCommodityClick(private val fragment:HomeTabCommonFragment) : (RecommendCommodity?, RecommendCommodityItemBean, Int, Int, String, Int) -> Unit {
    override fun invoke(commodity: RecommendCommodity?, itemBean: RecommendCommodityItemBean, position: Int, subPosition: Int, content: String, floorPosition: Int) {
        val hrefUrl = itemBean.hrefUrl
        if (hrefUrl != null) {
            RoutersUtils.open(fragment.buildTrackUrl(hrefUrl, fragment.pageId, 2, ""))
        }
        fragment.trackRecommendCommodityClick(floorPosition, position, subPosition, content)
    }
}
