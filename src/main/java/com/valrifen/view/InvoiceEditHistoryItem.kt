/*
 * Shows one InvoiceInfo record as a column of labelled rows, each row being a LinearLayout with a
 * TextView for its value. The init block looks up the nine rows and nine text views once. bindInfo
 * pairs each value with its row through FieldMapping, hides rows whose value is null or empty, and
 * fills the rest. A null record hides the whole item. The status row combines the audit status
 * name with the reason.
 */
package com.valrifen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrifen.R
import com.valrifen.bean.FieldMapping
import com.valrifen.bean.InvoiceInfo

class InvoiceEditHistoryItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each row container is shown or hidden as a whole, so its label disappears together with an
     * absent value.
     */
    private val invoiceTypeLayout: LinearLayout
    private val companyNameLayout: LinearLayout
    private val taxNumberLayout: LinearLayout
    private val addressLayout: LinearLayout
    private val phoneLayout: LinearLayout
    private val bankNameLayout: LinearLayout
    private val bankAccountLayout: LinearLayout
    private val editTimeLayout: LinearLayout
    private val statusDescLayout: LinearLayout

    private val invoiceTypeText: TextView
    private val companyNameText: TextView
    private val taxNumberText: TextView
    private val addressText: TextView
    private val phoneText: TextView
    private val bankNameText: TextView
    private val bankAccountText: TextView
    private val editTimeText: TextView
    private val statusDescText: TextView

    init {
        // Attaching to this view puts the inflated children under it, which the findViewById calls
        // below depend on.
        LayoutInflater.from(context).inflate(R.layout.layout_invoice_edit_history_item, this, true)

        invoiceTypeLayout = findViewById(R.id.ll_invoice_type)
        companyNameLayout = findViewById(R.id.ll_company_name)
        taxNumberLayout = findViewById(R.id.ll_tax_number)
        addressLayout = findViewById(R.id.ll_address)
        phoneLayout = findViewById(R.id.ll_phone)
        bankNameLayout = findViewById(R.id.ll_bank_name)
        bankAccountLayout = findViewById(R.id.ll_bank_account)
        editTimeLayout = findViewById(R.id.ll_edit_time)
        statusDescLayout = findViewById(R.id.ll_status_desc)

        invoiceTypeText = findViewById(R.id.tv_invoice_type)
        companyNameText = findViewById(R.id.tv_company_name)
        taxNumberText = findViewById(R.id.tv_tax_number)
        addressText = findViewById(R.id.tv_address)
        phoneText = findViewById(R.id.tv_phone)
        bankNameText = findViewById(R.id.tv_bank_name)
        bankAccountText = findViewById(R.id.tv_bank_account)
        editTimeText = findViewById(R.id.tv_edit_time)
        statusDescText = findViewById(R.id.tv_status_desc)
    }

    fun bindInfo(info: InvoiceInfo?) {
        if (info == null) {
            // GONE also removes the item from layout, so it takes no space in its parent.
            this.visibility = GONE
            return
        }
        this.visibility = VISIBLE

        // With no audit status name this is null and the status row is hidden. Otherwise it is the
        // name, a space and the reason.
        val statusDesc = info.auditStatusName?.let { "$it ${info.reason}" }

        // Each FieldMapping is destructured below into value, row and text view in that order, so
        // the constructor arguments must keep this order.
        val items = listOf(
            FieldMapping(info.invoiceTypeVal, invoiceTypeLayout, invoiceTypeText),
            FieldMapping(info.billingCompanyName, companyNameLayout, companyNameText),
            FieldMapping(info.taxRegistryNumber, taxNumberLayout, taxNumberText),
            FieldMapping(info.businessLicenseAddress, addressLayout, addressText),
            FieldMapping(info.billingPhone, phoneLayout, phoneText),
            FieldMapping(info.billingOpeningBank, bankNameLayout, bankNameText),
            FieldMapping(info.billingBankAccount, bankAccountLayout, bankAccountText),
            FieldMapping(info.updateTimeStr, editTimeLayout, editTimeText),
            FieldMapping(statusDesc, statusDescLayout, statusDescText)
        )
        items.forEach { mapping ->
            val (value, layout, textView) = mapping
            // Null and empty strings hide the row, while whitespace-only values are still shown. A
            // hidden row keeps whatever text it showed before.
            if (value.isNullOrEmpty()) {
                layout.visibility = GONE
            } else {
                layout.visibility = VISIBLE
                textView.text = value
            }
        }
    }
}
