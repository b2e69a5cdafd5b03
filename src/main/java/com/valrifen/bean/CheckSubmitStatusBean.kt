/*
 * Wraps a single auditStatus integer as an immutable data class.
 */
package com.valrifen.bean

data class CheckSubmitStatusBean(
    val auditStatus: Int //审核状态
)
