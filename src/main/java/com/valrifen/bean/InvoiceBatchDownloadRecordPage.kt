/*
 * Holds a page of batch download records and paging counts; the list may arrive in any of three
 * fields.
 */
package com.valrifen.bean

data class InvoiceBatchDownloadRecordPage(
    val rows: List<InvoiceBatchDownloadRecord>? = null,
    val list: List<InvoiceBatchDownloadRecord>? = null,
    val records: List<InvoiceBatchDownloadRecord>? = null,
    val total: Int = 0,
    val pageNum: Int = 0,
    val pageSize: Int = 0,
    val pages: Int = 0,
    val size: Int = 0
) {
    fun items(): List<InvoiceBatchDownloadRecord> {
        // The first non-null field wins, in the order rows, list, records; if all three are null,
        // the result is empty.
        return rows ?: list ?: records ?: emptyList()
    }
}
