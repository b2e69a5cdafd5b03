/*
 * Holds each home page module as a nullable property, so a module missing from the parsed data
 * stays null instead of failing.
 */
package com.valrifen.bean.homesteady

import com.google.gson.annotations.SerializedName
import com.valrifen.bean.RecommendShopInfoModule

data class HomeSteadyModules(
        var searchBox: SearchBox?,
        var fastEntry: FastEntry?,
        var firstStreamer: Streamer?,
        var newShoppingGuide: ShoppingGuideAll?,
        var headline: HeadLine?,
        var secondStreamer: Streamer?,
        var tabbar: Tabbar?,
        var recommendTab: RecommendTab?,
        @SerializedName("timingActivity")
        var seckill: SeckillModule?,
        @SerializedName("carefullySelectedShops")
        var selectedShop: SelectedShopModule?,
        @SerializedName("groupBuyingActivity")
        var spellGroupModule: SpellGroupModule?,
        @SerializedName("popularQualityShops")
        var recommendShopInfo: RecommendShopInfoModule?
)
