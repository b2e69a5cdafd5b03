/*
 * Tracks one batch invoice download task's counts, times and status.
 */
package com.valrifen.bean

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class InvoiceBatchDownloadRecord(
    val createTime: Long = 0L,
    val email: String? = null,
    val failCount: Int = 0,
    val finishTime: Long = 0L,
    val successCount: Int = 0,
    val taskNo: String? = null,
    val taskStatus: Int? = null,
    val taskStatusDesc: String? = null,
)
