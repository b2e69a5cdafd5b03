/*
 * Models one entry of a home feed stream, which carries a banner list, an advertisement block or a
 * product, with the feedType string choosing which one applies. getFeedTypeCode turns that string
 * into one of the three integer constants in the companion object.
 */
package com.valrifen.home.newpage.bean

import com.valrifen.bean.RowsBean
import com.valrifen.xyyreport.spm.TrackData

data class HomeFeedStreamBean(
    val feedType: String?,//1:轮播图，2:广告，3:商品详情
    val bannerList: List<HomeFeedBanner>?,
    val advertisement: HomeFeedAD?,
    val product: RowsBean?,
    var reLoadTag: Int = 0,

    ) {
    // 未知或为空时按轮播图处理
    fun getFeedTypeCode(): Int {
        // Only the exact strings "2" and "3" are matched: "3" gives 3, while null, "1" or "5" all
        // give 1.
        return if (feedType == "2") FEED_STREAM_AD_TYPE
        else if (feedType == "3") FEED_STREAM_PRODUCT_TYPE
        else FEED_STREAM_BANNER_TYPE
    }


    data class HomeFeedBanner(
        val activityId: String?,//广告位id
        val activityName: String?,//广告位名称
        val hrefUrlType: String?,//跳转方式
        val hrefUrls: String?,//链接地址
        val bannerImgs: String?,//img地址
        val bannerLocation: String?,//位置
        val sptype: String?,//spm埋点参数
        val sid: String?,//spm埋点参数
        val subModuleType: String?,//子模块类型
        val subModulePosition: String?,//子模块位置信息
        val subModuleName: String?,//子模块名称
        val trackData: TrackData?,//埋点数据
    )

    data class HomeFeedAD(
        val showType: String?,
        val advertisementDetailList: List<AdvertisementDetailBean>?
    ) {
        /**
         * True only when showType is exactly "2"; a null or any other value gives false.
         */
        fun isNeedRandom() = showType == "2"
    }

    /**
     * Has the same fields as HomeFeedBanner, except that imageUrl and position take the place of
     * bannerImgs and bannerLocation.
     */
    data class AdvertisementDetailBean(
        val activityId: String?,//广告位id
        val activityName: String?,//广告位名称
        val hrefUrlType: String?,//跳转方式
        val hrefUrls: String?,//链接地址
        val imageUrl: String?,//img地址
        val position: String?,//位置
        val sptype: String?,//spm埋点参数
        val sid: String?,//spm埋点参数
        val subModuleType: String?,//子模块类型
        val subModulePosition: String?,//子模块位置信息
        val subModuleName: String?,//子模块名称
        val trackData: TrackData?,//埋点数据
    )

    companion object {
        /**
         * Each code equals the numeric value of its feedType string.
         */
        const val FEED_STREAM_BANNER_TYPE = 1
        const val FEED_STREAM_AD_TYPE = 2
        const val FEED_STREAM_PRODUCT_TYPE = 3
    }
}
