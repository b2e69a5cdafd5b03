/*
 * Carries the order numbers as one string, an email, and a merchantId that can be reassigned.
 */
package com.valrifen.bean

data class BatchDownloadInvoiceRequest(
    val orderNoListStr: String,
    val email: String,
    var merchantId: String,
)
