/*
 * A read-only result holder; every field is nullable except status.
 */
package com.valrifen.bean

data class CheckOcrStatusBean(
    val title: String?,
    val creditCode: String?,
    val companyName: String?,
    val businessAddress: String?,
    val beginTime: String?,
    val endTime: String?,
    val status: Int
)
