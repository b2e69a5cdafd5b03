package com.valrifen.bean.homesteady

import com.google.gson.annotations.SerializedName

/**
 * 大促拼团强运营位
 */
data class SpellGroupContent(

    var jumpName: String?,
    //拼团更多 跳转链接
    var jumpUrl: String?,
    //主标题背景图
    var mainTitleUrl: String?,
    //子标题背景图
    var subTitleUrl: String?,
    //1:新人图；2：老人图
    var activityType: Int,
    //背景图
    var bgUrl: String?,

    //参与拼团活动的商品列表
    @SerializedName("list")
    var goodsList: List<SpellGroupGoods>,


)
