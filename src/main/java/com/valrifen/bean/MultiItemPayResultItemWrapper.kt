/*
 * Wraps a tag or a coupon as one multi-item entry, with both left null by default; the companion
 * keeps four type codes private and exposes each through its own getter function.
 */
package com.valrifen.bean

import com.calvaria.app.bean.AbstractMutiItemEntity

class MultiItemPayResultItemWrapper(
        var tag: TagBean? = null,
        var coupon: VoucherListBean? = null
) : AbstractMutiItemEntity() {

    companion object {
        /**
         * Codes 1 to 4 are the same values that MultiItemTagAndCoupon uses.
         */
        private val TagBeanType = 1
        private val CouponType = 2
        private val UnreceivedCouponHeaderType = 3
        private val ReceivedCouponHeaderType = 4
        fun getTagBeanType() = TagBeanType
        fun getCouponType() = CouponType
        fun getUnreceivedCouponHeaderType() = UnreceivedCouponHeaderType
        fun getReceivedCouponHeaderType() = ReceivedCouponHeaderType
    }
}
