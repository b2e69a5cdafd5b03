package com.fenterio.bean

import com.valrifen.bean.CouponRowBean

/**
 *  desc   : 弹窗详情
 */
data class CustomDialogDetailBean(
    val imageDtos: List<ImageDialogBean>?,
    val couponDtos: List<CouponRowBean>?,
    val receiveCouponCenterUrl: String?,
    val couponColorDto: CouponColorBean?
)
