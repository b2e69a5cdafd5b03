package com.valrifen.home.newpage.bean

/**
 * 首页底部广告池item
 */
data class BottomAdvertisementItemBean(
    val url: String? = null,//判断跳转(文字/券)
    val hrefUrl: String? = null,//跳转链接(红包商户列表 / 优惠券id)
    val position: String? = null,//卡片标识位置（顺数）
    var content: String? = "",//卡片内容（文字或图片链接）
    var showCoupon: Int? = null,//是否展示券,1是展示，2是不展示
    var couponList: List<BottomCouponBean>? = null//券内容
)
