/*
 * Binds each streamer item into a HomeSteadyStreamerView, first splitting the width evenly across
 * the item's hot zones. When the view reports a click, it records a tracking event carrying the
 * action and, where present, the shop name and code.
 */
package com.valrifen.adapter

import app.analytics.AppTracker
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.homesteady.StreamerItem
import com.valrifen.view.homesteady.HomeSteadyStreamerView
import org.json.JSONObject
import text.bindItem

class ShopStreamerAdapter(data: List<StreamerItem>,val shopName:String?,val shopCode:String?) : YBMBaseAdapter<StreamerItem>(R.layout.view_home_steady_shop_streamer_item, data) {

    override fun convertItem(holder: YBMBaseHolder?, t: StreamerItem?) {
        holder.bindItem(t) { holder, item ->
            val streamerCards = holder.getView<HomeSteadyStreamerView>(R.id.cv_streamer_cards)
            // Each hot zone gets an equal share of 100, truncated: 3 zones give 33.33, which is
            // stored as 33. A null or empty list leaves nothing to assign.
            val size = 100f / (item.hotZoneInfoList?.size ?: 0)
            t?.hotZoneInfoList?.forEach {
                it.hotZoneWidth = size.toInt()
            }
            streamerCards.setStreamer(item)
            streamerCards.setAnalysisCallback { action, uniqueKey ->
                var jsonObject = JSONObject()
                jsonObject.apply {
                    put("action",action)
                    // A key for a null shop name or shop code is left out of the event; action is
                    // always put.
                    shopName?.apply {
                        put("text",shopName)
                    }
                    shopCode?.apply {
                        put("shopCode",shopCode)
                    }
                }
                AppTracker.trackWithProps("shopHome_pictureCard_Click", jsonObject)
            }
        }
    }
}
