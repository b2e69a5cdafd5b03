/*
 * Adds exposure tracking to the floor tab adapter: after the base styling, each bind sends one
 * tracking event with shopName and the floor name for any layout position not yet seen.
 */
package com.valrifen.business.shop.ui

import android.util.SparseArray

import app.analytics.AppTracker

import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.bean.ShopHomeIndexBean

import org.json.JSONObject

class HomeFloorAdapter(
    layoutResId: Int,
    data: MutableList<ShopHomeIndexBean.Floor>?,
    shopName:String? =""
) : FloorAdapter(layoutResId, data) {
    var shopName:String? = shopName

    /**
     * Holds the positions already reported and is never cleared, so after new data, floors landing
     * on old positions send no event.
     */
    private val floorIds = SparseArray<String>()
    override fun convertItem(holder: YBMBaseHolder, t: ShopHomeIndexBean.Floor) {
        super.convertItem(holder, t)
        // report each floor tab's exposure only once per position
        if (floorIds.indexOfKey(holder.layoutPosition) < 0) {
            floorIds.put(holder.layoutPosition, t.floorId)
            val property = JSONObject()
            property.put("text", shopName)
            property.put("title", t.floorName)
            AppTracker.trackWithProps(
                AppTracker.shopHomeFloorTabExposure,
                property
            )
        }
    }


}
