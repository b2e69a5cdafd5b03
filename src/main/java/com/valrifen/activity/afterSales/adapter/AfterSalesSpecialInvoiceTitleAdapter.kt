package com.valrifen.activity.afterSales.adapter

import android.widget.CheckBox
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.aftersales.AfterSalesAcceptElectronicInvoice

class AfterSalesSpecialInvoiceTitleAdapter(afterSalesAcceptElectronicInvoice: AfterSalesAcceptElectronicInvoice) :
    YBMSingleViewAdapter<AfterSalesAcceptElectronicInvoice>(R.layout.item_after_sales_special_invoice_title,
        afterSalesAcceptElectronicInvoice) {
    override fun bindItemView(holder: YBMBaseHolder, bean: AfterSalesAcceptElectronicInvoice) {
        val cbCheckBox = holder.getView<CheckBox>(R.id.cbCheckBox)
        // state mirrors isAccepted from the first bind, not only after a tap.
        cbCheckBox.isChecked = bean.isAccepted
        state = bean.isAccepted
        // The box is set from the bean rather than its own toggle, which keeps the view, the bean
        // and state in step.
        cbCheckBox.setOnClickListener {
            cbCheckBox.setChecked(!bean.isAccepted)
            bean.isAccepted = !bean.isAccepted
            state = bean.isAccepted
        }
    }

}
