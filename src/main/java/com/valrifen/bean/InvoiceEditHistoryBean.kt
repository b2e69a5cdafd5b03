/*
 * Records one edit to an order's invoice details and who made it when; all fields default to empty
 * or zero, so missing values still build.
 */
package com.valrifen.bean

data class InvoiceEditHistoryBean(
    val id: String = "",
    val orderId: String = "",
    val orderNo: String = "",
    val editTime: String = "",
    val editStatus: Int = 0,
    val editStatusName: String = "",
    val operator: String = "",
    val remark: String = "",
    val invoiceType: String = "",
    val companyName: String = "",
    val taxNumber: String = "",
    val address: String = "",
    val phone: String = "",
    val bankName: String = "",
    val bankAccount: String = ""
)
