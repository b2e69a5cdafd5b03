package com.valrifen.bean

import com.google.gson.annotations.SerializedName

/**
 * 店铺信息实体
 */
data class HomeFeedShopInfo(
    /**
     * 店铺名
     */
    var showName:String?,

    /**
     * 模式
     */
    var shopPatternCode:String?,

    /**
     * 可据此跳转至店铺
     */
    var newAppLink:String?,

    /**
     * 店铺对应编码
     */
    var shopCode:String?,
    /**
     * 模式的显示值
     */
    var shopPatternCodeName:String?,
    /**
     * 店铺活动
     */
    @SerializedName("activityInfo")
    var activityList: List<ActivityInfo>?,

    /**
     * 店铺中展示商品
     */
    @SerializedName("productInfo")
    var shopGoods:List<HomeFeedRowsBean>?

)
