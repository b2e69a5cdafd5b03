/*
 * Holds a home-page bottom advertisement's background, jump fields and mutable item list, and
 * reports whether the items are shown in random order.
 */
package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName

data class BottomAdvertisementContent(
    val bgImg: String? = null,//背景图
    val bgRes: String? = null,//背景图颜色
    /**
     * 是否随机展示
     * 1是不随机（按照后台设置的顺序展示）
     * 2是随机展示
     */
    val showType: String? = null,
    var activityId: String? = "",//wap跳转去专享券互动广场
    val crowdId: String? = "",//wap跳转需要，有为0
    @SerializedName("list")
    var bottomAdvertisementList: MutableList<BottomAdvertisementItemBean>? = null,
) {
    /**
     * 是否需要随机
     * true需要随机
     * false不需要随机
     */
    fun isNeedRandom(): Boolean {
        // Only the exact string "2" turns on random order; "1", null and any other value keep the
        // configured order.
        return showType == "2"
    }
}
