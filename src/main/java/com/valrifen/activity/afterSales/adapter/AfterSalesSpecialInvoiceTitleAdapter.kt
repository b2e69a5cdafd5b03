package com.valrifen.activity.afterSales.adapter

import android.widget.CheckBox
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.aftersales.AfterSalesAcceptElectronicInvoice

class AfterSalesSpecialInvoiceTitleAdapter(afterSalesAcceptElectronicInvoice: AfterSalesAcceptElectronicInvoice) :
    YBMSingleViewAdapter<AfterSalesAcceptElectronicInvoice>(R.layout.item_after_sales_special_invoice_title,
        afterSalesAcceptElectronicInvoice) {
    override fun convertView(holder: YBMBaseHolder, bean: AfterSalesAcceptElectronicInvoice) {
        val cbCheckBox = holder.getView<CheckBox>(R.id.cbCheckBox)
        cbCheckBox.isChecked = bean.isAccepted
        setState(bean.isAccepted)
        // The box is set from the bean rather than its own toggle, which keeps the view, the bean
        // and the state in step.
        cbCheckBox.setOnClickListener {
            cbCheckBox.setChecked(!bean.isAccepted)
            bean.isAccepted = !bean.isAccepted
            setState(bean.isAccepted)
        }
    }

}
