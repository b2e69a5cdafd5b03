/*
 * Holds the figures for a rebate voucher activity. Amounts and rates are kept as strings, and the
 * remaining time is kept as a count of seconds.
 */
package com.valrifen.bean

/**
 * Every field is nullable and has a default, so a bare constructor call works.
 */
data class RebateVoucherResult(
    val lastMonthExpectedAmount: String? = "",
    val levelScene: String? = "",
    val toEtimeSeconds: Long? = 0,
    val nextLevelShortAmount: String? = "",
    val appUrls: String? = "",
    val nextLevelRedPacketAmount: String? = "",
    val nextLevelRate: String? = "",
    val realAmount: String? = "",
    val returnedAmount: String? = "",
    val actTags: RebateVoucherActTags? = null,
)
