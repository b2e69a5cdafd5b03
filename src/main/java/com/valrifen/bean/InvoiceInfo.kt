/*
 * Holds one invoice record's billing, tax, audit and timestamp details as read-only values; every
 * property is nullable, so absent data stays null instead of blocking construction.
 */
package com.valrifen.bean

/**
 * Data class equality, hashing and copy cover every property; auditFlag is the only non-String
 * value, and each time is stored as a string beside its Str variant.
 */
data class InvoiceInfo(
        val id: String?,
        val businessLicenseAddress: String?,
        val billingPhone: String?,
        val billingCompanyName : String?,
        val billingOpeningBank: String?,
        val billingBankAccount :String?,
        val taxRegistryNumber: String?,
        val invoiceType: String?,
        val invoiceTypeName: String?,
        val invoiceTypeVal: String?,
        val auditStatus: String?,
        val auditStatusName: String?,
        val reason: String?,
        val updateUser: String?,
        val customerCode: String?,
        val approvalProcessId: String?,
        val updateSource: String?,
        val updateSourceName: String?,
        val auditTime: String?,
        val auditTimeStr: String?,
        val createTime: String?,
        val createTimeStr: String?,
        val updateTime: String?,
        val updateTimeStr: String?,
        val auditFlag: Boolean?,
        val invoiceUrl: String?

)
