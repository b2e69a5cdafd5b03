/*
 * Carries non-null coupon info as a live message, passing null, -1, null to the base.
 */
package com.valrifen.bean.im

import com.valrifen.bean.CouponInfoBean

data class VideoLiveMessageCouponBean(var couponMessageInfo: CouponInfoBean) : VideoLiveMessageBean(null, -1, null)
