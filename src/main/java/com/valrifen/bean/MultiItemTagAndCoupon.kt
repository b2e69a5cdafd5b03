package com.valrifen.bean

import com.calvaria.app.bean.AbstractMutiItemEntity

/**
 * 将标签和优惠券封装成多条目类型
 */
class MultiItemTagAndCoupon(
        var tag: TagBean? = null,
        var coupon: VoucherListBean? = null
) : AbstractMutiItemEntity() {

    /**
     * Same ids as MultiItemPayResultItemWrapper; each value must stay distinct.
     */
    companion object {
        val TagBeanType = 1
        val CouponType = 2
        val UnreceivedCouponHeaderType = 3
        val ReceivedCouponHeaderType = 4
    }
}
