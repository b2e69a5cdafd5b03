/*
 * Carries a channel code, apply number, login-check URL and platform token; only thirdApplyNo
 * cannot be null.
 */
package com.valrifen.bean

data class PingAnPrePay(
    var channelCode: String?,
    var thirdApplyNo: String,
    var pinganLoginCheckUrl: String?,
    var platformToken: String?
)
