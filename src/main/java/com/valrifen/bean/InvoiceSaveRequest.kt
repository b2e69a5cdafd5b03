/*
 * Groups merchant, invoice type, billing company, tax, bank and contact details plus an invoice
 * URL as non-null strings.
 */
package com.valrifen.bean

data class InvoiceSaveRequest(
        val merchantId: String,
        val invoiceType: String,
        val billingCompanyName: String,
        val taxRegistryNumber: String,
        val businessLicenseAddress: String,
        val billingPhone: String,
        val billingOpeningBank: String,
        val billingBankAccount: String,
        val invoiceUrl: String
)
