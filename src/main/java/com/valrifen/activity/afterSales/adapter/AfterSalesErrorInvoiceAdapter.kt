/*
 * Shows the error-invoice reasons as one block of toggleable labels and tells the base adapter
 * through setState whether any reason is chosen. Each bind clears the flexbox and rebuilds every
 * label from the list. A tap flips that item's isSelected and calls notifyDataSetChanged, so the
 * next bind redraws the labels and recomputes the state.
 */
package com.valrifen.activity.afterSales.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.aftersales.AfterSalesErrorInvoiceItem

class AfterSalesErrorInvoiceAdapter(errorInvoiceInfoList: List<AfterSalesErrorInvoiceItem>) :
    YBMSingleViewAdapter<List<AfterSalesErrorInvoiceItem>>(R.layout.item_error_invoice_info, errorInvoiceInfoList) {

    override fun canLoadMore(): Boolean {
        return true
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun convertView(holder: YBMBaseHolder, bean: List<AfterSalesErrorInvoiceItem>) {
        val contentLayout = holder.getView<FlexboxLayout>(R.id.llContentLayout)
        // Clearing is needed because every bind re-adds all labels; without it the refresh after
        // each tap would stack duplicate labels.
        contentLayout.removeAllViews()

        // True when at least one item is selected; an empty list gives false.
        val isSelected = bean.indexOfFirst { it.isSelected } != -1
        setState(isSelected)

        bean.forEach { item ->
            val itemView = View.inflate(mContext, R.layout.item_after_sales_state, null)
            with(itemView.findViewById<TextView>(R.id.textView)) {
                text = item.itemName
                isActivated = item.isSelected
            }
            itemView.setOnClickListener {
                item.isSelected = !(item.isSelected)
                notifyDataSetChanged()
            }
            contentLayout.addView(itemView)
        }
    }

}
