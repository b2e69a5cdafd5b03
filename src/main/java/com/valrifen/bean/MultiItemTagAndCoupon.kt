/*
 * Holds the same two fields and the same four code values as MultiItemPayResultItemWrapper, but
 * exposes the codes as public vals instead of getters.
 */
package com.valrifen.bean

import com.calvaria.app.bean.AbstractMutiItemEntity

/**
 * 将标签和优惠券封装成多条目类型
 */
class MultiItemTagAndCoupon(
        var tag: TagBean? = null,
        var coupon: VoucherListBean? = null
) : AbstractMutiItemEntity() {

    companion object {
        val tagBeanType = 1
        val couponType = 2
        val unreceivedCouponHeaderType = 3
        val receivedCouponHeaderType = 4
    }
}
