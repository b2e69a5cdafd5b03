/*
 * Holds the home page's module payload as Gson-mapped fields, one nullable slot per module, with a
 * new-home-page set and a tab-mode set built from the same module types.
 */
package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.bean.homesteady.FastEntry
import com.valrifen.bean.homesteady.Tabbar

data class HomeModules(
    val newIndexSearch: NewSearchBox? = null, // 新首页搜索框
    val tabSearch: NewSearchBox? = null, // tab模式搜索框
    val bannerCapsule: Capsule? = null, // 胶囊组件
    val iconEntry: FastEntry? = null, // 快速入口
    val recommendationProduct: RecommendCommodity? = null, // 推荐商品
    val galsaRixList: GalsaRix? = null, // 常购列表
    val popularStore: ShopPopular? = null, // 热门店铺
    val valueRecommendation: Affordable? = null, // 性价比推荐
    val newIndexBottomView: BottomAdvertisement? = null, // 类目运营位
    val newTabTopImage: AtmosphereImage? = null, // tab模式顶部氛围图
    @SerializedName(value = "iconEntryTab")
    val tabFastEntry: FastEntry? = null, // tab模式快速入口
    @SerializedName(value = "newLRGoodsPosition")
    val tabRecommendationProduct: RecommendCommodity? = null, // tab模式推荐商品
    @SerializedName(value = "newTabDiscountRecomment")
    val tabValueRecommendation: Affordable? = null, // tab模式促销专区
    val newTabBottomView: BottomAdvertisement? = null, // tab模式其它类目运营位
    val newIndexTabbar: Tabbar? = null // 新首页Tabbar
)
