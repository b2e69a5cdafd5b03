/*
 * Lists an order's invoices, titles each row by its position, and opens the invoice file when the
 * row's content is tapped. The file opens through the in-app PDF route when invoiceMark is 1 and
 * through a chooser otherwise. When there is no URL, a toast is shown instead. Each tap also
 * records a preview event carrying the order number.
 */
package com.valrifen.adapter

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.analytics.AppTracker
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.InvoiceListBean
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.RoutersUtils

/**
 * 类描述：发票列表
 */
class InvoiceListPopAdapter(list: List<InvoiceListBean>, private val orderNo: String) : YBMBaseAdapter<InvoiceListBean>(
    R.layout.item_invoice_layout, list) {

    private val bills: List<InvoiceListBean>  = list
    override fun convertItem(holder: YBMBaseHolder?, bean: InvoiceListBean?) {
        bean?.let { invoiceListBean ->
            val title = holder?.getView<TextView>(R.id.tv_invoice_title)
            val content = holder?.getView<TextView>(R.id.tv_invoice_content)
            title?.let {
                // layoutPosition is 0-based, so the first row reads "发票1".
                it.text = "发票${holder?.layoutPosition!! + 1}"
            }

            content?.let {
                // billInfo is passed empty, so the pdffilename parameter carries no value.
                it.setOnClickListener { view: View? ->
                    openInvoicePdf(invoiceListBean, "")
                }
            }

        }
    }

    private fun openInvoicePdf(bean: InvoiceListBean, billInfo: String) {
        if (!TextUtils.isEmpty(bean.pdfurl)) {
            if (bean.invoiceMark == 1) {
                // Uri.encode stops characters in the file URL, such as ? and &, from splitting the
                // route's own query.
                RoutersUtils.open("ybmpage://tbspdfdisplay?fileurl=" + Uri.encode(bean.pdfurl) + "&pdffilename=" + billInfo)
            } else
                RoutersUtils.openChooser(mContext, bean.pdfurl)
        } else {
            if (TextUtils.isEmpty(bean.pdfurl)) {
                ToastUtils.showLong(mContext.getString(R.string.no_invoice))
            }
        }

        // This event is logged on every tap, including when there is no URL and only the toast is
        // shown.
        AppTracker.trackMapEvent("page_OrderInvoiceDetails_Preview", hashMapOf("order_no" to orderNo))

    }
}
