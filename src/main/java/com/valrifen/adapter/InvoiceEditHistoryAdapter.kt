/*
 * Fills one invoice edit history row. Types "1" and "3" pass false to setGone for the phone, bank,
 * account and refusal rows and fill none of them. Any other type passes true, fills those rows and
 * builds a status line. Type name, company, tax number, address and edit time are filled for every
 * type, with null shown as empty text.
 */
package com.valrifen.adapter

import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.InvoiceInfo

class InvoiceEditHistoryAdapter(data: List<InvoiceInfo>) :
    YBMBaseAdapter<InvoiceInfo>(R.layout.item_invoice_detail, data) {

    override fun convertItem(baseViewHolder: YBMBaseHolder, item: InvoiceInfo) {
        val isDzpp = (item.invoiceType == "1" || item.invoiceType == "3")
        if (isDzpp) {
            baseViewHolder.setGone(R.id.layoutPhone, false)
            baseViewHolder.setGone(R.id.layoutBank, false)
            baseViewHolder.setGone(R.id.layoutAccount, false)
            baseViewHolder.setGone(R.id.llRefuse, false)
        } else {
            baseViewHolder.setGone(R.id.layoutPhone, true)
            baseViewHolder.setGone(R.id.layoutBank, true)
            baseViewHolder.setGone(R.id.layoutAccount, true)
            baseViewHolder.setGone(R.id.llRefuse, true)

            baseViewHolder.setText(R.id.tv_register_phone, item.billingPhone ?: "")
            baseViewHolder.setText(R.id.tv_bank_code, item.billingOpeningBank ?: "")
            baseViewHolder.setText(R.id.tv_bank_account, item.billingBankAccount ?: "")

            // A non-null reason is appended to the status name, e.g. status "A" and reason "B"
            // give "A 原因：B"; with no reason, only the status name is shown.
            var status = item.auditStatusName
            item.reason?.let {
                status = "${item.auditStatusName} 原因：${item.reason}"
            }

            baseViewHolder.setText(R.id.tvRefuse, status)
        }


        baseViewHolder.setText(R.id.tvInvoiceType, item.invoiceTypeName ?: "")
        baseViewHolder.setText(R.id.tv_company_name, item.billingCompanyName ?: "")
        baseViewHolder.setText(R.id.tv_tax_number, item.taxRegistryNumber ?: "")
        baseViewHolder.setText(R.id.tv_address, item.businessLicenseAddress ?: "")
        baseViewHolder.setText(R.id.tv_edit_time, item.updateTimeStr ?: "")
    }
}
