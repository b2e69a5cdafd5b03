/*
 * One history entry with optional custom fields, status text and creation time, usable wherever
 * AbstractMutiItemEntity is expected.
 */
package com.valrifen.bean

import com.calvaria.app.bean.AbstractMutiItemEntity

data class ReminderHistoryList(
    val customFields: CustomFields? = null,
    val eventStatusStr: String? = "",
    val historyCreateTime: String? = "",
): AbstractMutiItemEntity()
