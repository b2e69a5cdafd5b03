package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.xyyreport.spm.TrackData

/**
 * 首页底部广告池
 * 包含券 、文
 */

data class BottomAdvertisement(
    @SerializedName("content")
    val bottomAdvertisementContent: BottomAdvertisementContent? = null,
    val name: String? = null,//判断卡片内容类型（文字 或 优惠券），包含{home-index-bottom-text(文字类型)、home-index-bottom-coupon(优惠券类型)}
    val title: String? = null,//判断卡片标题
    val instance_id: String? = null,//ab实验字段

	val trackData: TrackData? = null
)
