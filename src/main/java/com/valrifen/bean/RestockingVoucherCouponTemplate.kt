package com.valrifen.bean

/**
 * @description: 补货页代金券模板
 */
data class RestockingVoucherCouponTemplate(
    val discount: Double? = 0.0,
    /**
     * 代金券标签
     */
    val discountTag: Boolean,
    /**
     * desc: 使用代金券的最小订单金额
     */
    val minMoneyToEnable: Double,
    val moneyInVoucher: Double? = 0.0,
    /**
     * 代金券状态
     */
    val state: Int,
    /**
     * desc: 代金券模板id
     */
    val templateId: Int,
    /**
     * desc: 代金券描述
     */
    val voucherDesc: String? = "",
    /**
     * desc: 代金券标签
     */
    val voucherTag: String? = "",
    /**
     * desc: 代金券使用门槛描述
     */
    val voucherThresholdDesc: String? = "",
    /**
     * desc: 代金券使用方式
     */
    val voucherUsageWay: Int
)
