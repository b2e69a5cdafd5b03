/*
 * Carries coupon dialog data: images, plain CouponRowBean rows, the coupon-centre URL, colours,
 * page identifiers and tracking data for exposure and clicks.
 */
package com.fenterio.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.bean.CouponRowBean
import com.valrifen.xyyreport.spm.TrackData

data class CouponDialogDataNewBean(
    val imageDtos: List<ImageDialogBean>?,
    val couponDtos: List<CouponRowBean>?,
    val receiveCouponCenterUrl: String?,
    val couponColorDto: CouponColorBean?,
    val pageType: String?,
    val pageId: String?,
    val pageName: String?,
    val trackData: TrackData?,// 领券弹窗曝光埋点
    @SerializedName("imageInfo")
    val customImageTrackDataInfo: CustomTrackDataInfo?,//圖片曝光及點擊
    @SerializedName("couponInfo")
    val customCouponTrackData: CustomTrackDataInfo?,//優惠劵曝光
) {
}
