/*
 * Shows three invoice-type options as one item, marks the one matching bean.type as activated, and
 * reports a new choice through changeInvoiceType instead of changing the bean itself. Codes are 1
 * for plain, 2 for special and 3 for electronic, going by the view each one activates.
 * setState(true) is called only when type is one of those codes.
 */
package com.valrifen.activity.afterSales.adapter

import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.aftersales.AfterSalesInvoiceType

class AfterSalesInvoiceTypeAdapter(
    invoiceType: AfterSalesInvoiceType,
    private val changeInvoiceType: ((Int) -> Unit)?
) : YBMSingleViewAdapter<AfterSalesInvoiceType>(R.layout.item_after_sales_invoice_type, invoiceType) {
    override fun convertView(holder: YBMBaseHolder, bean: AfterSalesInvoiceType) {
        val tvPlainInvoice = holder.getView<TextView>(R.id.tvPlainInvoice)
        val tvSpecialInvoice = holder.getView<TextView>(R.id.tvSpecialInvoice)
        val tvElectronicInvoice = holder.getView<TextView>(R.id.tvElectronicInvoice)

        // All three are reset first because a reused view may still show an earlier selection.
        tvPlainInvoice.isActivated = false
        tvSpecialInvoice.isActivated = false
        tvElectronicInvoice.isActivated = false

        // Any other value, such as 0, leaves every option inactive and skips setState in this
        // bind.
        when (bean.type) {
            1 -> {
                tvPlainInvoice.isActivated = true
                setState(true)
            }

            2 -> {
                tvSpecialInvoice.isActivated = true
                setState(true)
            }

            3 -> {
                tvElectronicInvoice.isActivated = true
                setState(true)
            }
        }


        tvPlainInvoice.setOnClickListener {
            // A tap on the option that is already active does nothing, so the callback fires only
            // on a real change; the highlight moves only after the caller updates type and the
            // item is rebound.
            if (tvPlainInvoice.isActivated) {
                return@setOnClickListener
            }

            changeInvoiceType?.invoke(1)
        }

        tvSpecialInvoice.setOnClickListener {
            if (tvSpecialInvoice.isActivated) {
                return@setOnClickListener
            }
            changeInvoiceType?.invoke(2)
        }


        tvElectronicInvoice.setOnClickListener {
            if (tvElectronicInvoice.isActivated) {
                return@setOnClickListener
            }
            changeInvoiceType?.invoke(3)
        }

    }

    override fun canLoadMore(): Boolean {
        return true
    }

}
