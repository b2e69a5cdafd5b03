/*
 * Holds the cancelExpedite value, remaining expiry time (default 0), a nullable frozen flag
 * (default false) and the history entries.
 */
package com.valrifen.bean

data class RemindProgressDetailData(
    val cancelExpedite: Int,
    val expireTimeRemain: Int = 0,
    val remainingTimeFrozen: Boolean? = false,
    val shippingReminderHistory: MutableList<ReminderHistoryList>
)
