/*
 * Bundles dialog images, wrapped coupon rows, a coupon-centre URL and colour settings, all
 * nullable.
 */
package com.fenterio.bean

data class CouponDialogData constructor(
    val imageDtos: List<ImageDialogBean>?,
    val list: List<CouponRowBeanWrap>?,
    val receiveCouponCenterUrl: String?,
    val couponColorDto: CouponColorBean?,
) {
}
