/*
 * Binds the single apply-detail card of an after-sales record: creation time, type, wrong-invoice
 * info, order number, special-invoice block, remarks and evidence area. convertView fills text and
 * visibility from the bound bean. The evidence image grid is attached separately in
 * onViewAttachedToWindow from the bean captured at construction. The customer-service button and
 * the order row pass clicks to the optional callback and to the router.
 */
package com.valrifen.activity.afterSales.adapter.detail

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.activity.afterSales.adapter.YBMSingleViewAdapter
import com.valrifen.bean.aftersales.AfterSalesDetailBean
import com.valrifen.utils.RoutersUtils
import app.crypto.TimeUtils

class AfterSalesDetailApplyDetailAdapter(singleData: AfterSalesDetailBean, private val customerServiceCallback: (() -> Unit)?) : YBMSingleViewAdapter<AfterSalesDetailBean>(R.layout.item_rv_after_sales_detail_apply_detail, singleData) {
    override fun convertView(baseViewHolder: YBMBaseHolder, bindData: AfterSalesDetailBean) {
        val tvCreateTime = baseViewHolder.getView<TextView>(R.id.tvCreateTime)
        val tvType = baseViewHolder.getView<TextView>(R.id.tvType)
        val tvErrorInfo = baseViewHolder.getView<TextView>(R.id.tvErrorInfo)
        val ll_incorrect_invoice_info_label = baseViewHolder.getView<LinearLayout>(R.id.ll_incorrect_invoice_info_label)
        val tvInvoice = baseViewHolder.getView<TextView>(R.id.tvInvoice)
        val llInvoice = baseViewHolder.getView<LinearLayout>(R.id.llInvoice)
        val tvRemark = baseViewHolder.getView<TextView>(R.id.tvRemark)
        val rvEvidence = baseViewHolder.getView<RecyclerView>(R.id.rvEvidence)
        val tvTips = baseViewHolder.getView<TextView>(R.id.tvTips)
        val btnCustomerService = baseViewHolder.getView<TextView>(R.id.btnCustomerService)
        val tvCode = baseViewHolder.getView<TextView>(R.id.tvCode)
        val llCode = baseViewHolder.getView<LinearLayout>(R.id.llCode)

        tvCreateTime.text = TimeUtils.formatDateTime(bindData.createTime)
        tvType.text = bindData.afterSalesTypeName
        tvErrorInfo.text = bindData.incorrectInvoiceInfo
        // The wrong-invoice label row is hidden when the text is null or empty, so an empty value
        // leaves no blank row.
        ll_incorrect_invoice_info_label.visibility = if (bindData.incorrectInvoiceInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvCode.text = bindData.orderNo
        // The invoice block depends only on specialInvoiceInfo being non-null. The text below is
        // still built when it is null, with every field falling back to an empty string, but it
        // then stays hidden.
        llInvoice.visibility = if (bindData.specialInvoiceInfo == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
        val invoice = bindData.specialInvoiceInfo
        // trimIndent strips the shared leading indentation of the raw string so each label starts
        // at the line start. The electronic-invoice line shows the first label only when
        // isElectronicInvoice equals 1; otherwise, including null, it shows the second.
        tvInvoice.text = """
            是否接受电子专票：${if (invoice?.isElectronicInvoice == 1) "是" else "否"}
            公司名称：${invoice?.companyName ?: ""}
            纳税人识别号：${invoice?.enterpriseRegistrationNo ?: ""}
            地址：${invoice?.registerAddress ?: ""}
            电话：${invoice?.phone ?: ""}
            开户银行：${invoice?.bankName ?: ""}
            银行账号：${invoice?.acct ?: ""}
        """.trimIndent()

        tvRemark.text = bindData.remarks
        // Null or empty evidences show the tips text in place of the grid, and the grid's adapter
        // itself is set in onViewAttachedToWindow.
        if (bindData.evidences.isNullOrEmpty()) {
            rvEvidence.visibility = View.GONE
            tvTips.visibility = View.VISIBLE
        } else {
            rvEvidence.visibility = View.VISIBLE
            tvTips.visibility = View.GONE
        }
        btnCustomerService.setOnClickListener {
            customerServiceCallback?.invoke()
        }
        // A null orderId gives the route an empty trailing segment rather than the text null.
        llCode.setOnClickListener {
            RoutersUtils.open("ybmpage://orderdetail/${bindData.orderId ?: ""}")
        }
    }

    private val detailBean = singleData

    /**
     * Each attach builds a new four-column UploadImageAdapter for rvEvidence from detailBean, only
     * when it has at least one evidence, and then calls the superclass.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        detailBean.evidences?.takeIf { it.isNotEmpty() }?.let {
            UploadImageAdapter(it).also {
                holder.getView<RecyclerView>(R.id.rvEvidence).apply {
                    layoutManager = GridLayoutManager(mContext, 4)
                    adapter = it
                }
            }
        }
        super.onViewAttachedToWindow(holder)
    }
}
