/*
 * Pairs a required tag DTO with tips text that defaults to empty.
 */
package com.valrifen.bean

data class NextDayDeliveryDtoBean(
    val tagDto: TagDtoBean, val tips: String? = ""
)
