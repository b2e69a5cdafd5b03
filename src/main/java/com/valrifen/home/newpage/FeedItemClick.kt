/*
 * Handles a tap on a feed stream card. It picks a module code from the card's view type and tracks
 * the click. It then starts ProductDetailActivity for commodity cards, or routes the card's url
 * through buildTrackUrl for every other type.
 */
package com.valrifen.home.newpage

import android.content.Intent
import android.os.Bundle
import com.valrifen.activity.ProductDetailActivity
import com.valrifen.bean.RowsBean
import com.valrifen.bean.homesteady.FeedComponentBean
import com.valrifen.home.newpage.adapter.HomeFeedStreamAdapter
import com.valrifen.utils.RoutersUtils
import app.constant.IntentKeys

/**
 * @Description tab首页FEED流点击事件
 */
internal class FeedItemClick(private val fragment: HomeTabCommonFragment) : (Int, String, Int, RowsBean?, FeedComponentBean?) -> Unit {
    override fun invoke(position: Int, url: String, itemType: Int, rowsBean: RowsBean?, feedComponentBean: FeedComponentBean?) {
        // Module code for the detail page or tracked url; types VIEW_AD and VIEW_COMMODITY share 7.
        val module = when (itemType) {
            HomeFeedStreamAdapter.VIEW_FEED_AD_BANNER -> 5
            HomeFeedStreamAdapter.VIEW_AD, HomeFeedStreamAdapter.VIEW_COMMODITY -> 7
            else -> 0
        }
        // Tracking happens before navigation and for every item type, including those mapped to
        // module 0.
        fragment.trackFeedClick(itemType, position, url, rowsBean)
        // Type VIEW_COMMODITY opens ProductDetailActivity directly instead of routing the url.
        if (itemType == HomeFeedStreamAdapter.VIEW_COMMODITY) {
            val bundle = Bundle()
            bundle.putString(IntentKeys.PRODUCT_ID, rowsBean?.id.toString())
            bundle.putInt("pageId", fragment.pageId)
            bundle.putInt("module", module)
            // The offset here is one-based, unlike the affordable and recommend handlers: position
            // 0 is sent as "1".
            bundle.putString("offset", (position + 1).toString())
            bundle.putString("sourceType", rowsBean?.sourceType ?: "")
            val intent = Intent(fragment.context, ProductDetailActivity::class.java)
            intent.putExtras(bundle)
            fragment.context?.startActivity(intent)
        } else {
            val pageId = fragment.pageId
            val offset = (position + 1).toString()
            // Every type other than commodity takes this path, including unknown types, which use
            // module 0. A missing row sends an empty sourceType.
            RoutersUtils.open(fragment.buildTrackUrl(url, pageId, module, offset, rowsBean?.sourceType ?: ""))
        }
    }
}
