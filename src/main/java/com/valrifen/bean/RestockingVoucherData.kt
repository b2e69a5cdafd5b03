/*
 * Holds a restocking voucher offer: countdown seconds, template ids, full templates, a received
 * description and a claim state that defaults to 1.
 */
package com.valrifen.bean

data class RestockingVoucherData(
    /**
     * 代金券倒计时（秒）
     */
    val countDownSecond: Long? = 0,
    val couponTemplateIdList: List<Int>,
    /**
     * 代金券模板信息列表
     */
    val couponTemplateList: List<RestockingVoucherCouponTemplate>,
    /**
     * 代金券说明描述
     */
    val receivedCouponDesc: String? = "",
    /**
     * 代金券领取状态
     */
    val state: Int? = 1
)
