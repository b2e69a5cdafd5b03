/*
 * Binds invoice check-order rows into InvoiceCentreItemView cells and keeps each cell's countdown
 * registered with one shared ViewExposureTracker. convertItem fills the cell, routes row and
 * button clicks to the inherited onItemClickListener, and hands the tracker the cell's remaining
 * millis. The attach, detach, recycle and adapter-detach hooks then call resume, remove, dismiss
 * and clear on that same tracker.
 */
package com.valrifen.business.invoice.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.adapter.YBMBaseListAdapter
import com.valrifen.bean.CheckOrderRowsBean
import com.valrifen.view.invoiceCentre.InvoiceCentreItemView
import time.countdown.CountdownUtils
import exposure.ViewExposureTracker
import text.bindItem

/**
 * multiSelectEnabled is passed inverted to bind and as is to bindActionButtons; a null
 * onCancelApply is forwarded unchanged to every cell.
 */
class InvoiceListAdapter(
    data: MutableList<CheckOrderRowsBean>,
    private val multiSelectEnabled: Boolean = false,
    private val showContactMerchant: Boolean = true,
    private val onCancelApply: ((CheckOrderRowsBean) -> Unit)? = null,
) :
    YBMBaseListAdapter<CheckOrderRowsBean>(R.layout.mod_invoice_item_check_order, data) {

    // 每 1000ms 刷新一次仍在显示倒计时的条目
    private val debounceHelper = ViewExposureTracker<InvoiceCentreItemView>(
        1_000L,
        { it.isCountdownShowing() },
        { view, millis -> view.updateCountdown(millis) },
    )

    override fun onDetachedFromRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        debounceHelper.clear()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        findInvoiceItemView(holder)?.let { debounceHelper.remove(it) }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        findInvoiceItemView(holder)?.let { debounceHelper.dismiss(it) }
        super.onViewRecycled(holder)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        findInvoiceItemView(holder)?.let { debounceHelper.resume(it) }
    }

    override fun convertItem(holder: YBMBaseHolder?, bean: CheckOrderRowsBean?) {
        // 点击条目和操作按钮都交给外部的 OnItemClickListener 处理
        bindItem(holder, bean) { viewHolder, item ->
            findInvoiceItemView(viewHolder)?.run {
                bind(item, !multiSelectEnabled, showContactMerchant)
                setOnCancelApplyCallback(this@InvoiceListAdapter.onCancelApply)
                setOnClickListener {
                    // The position is read when the click happens, not at bind time, so a moved
                    // row reports its current index; NO_POSITION skips the callback.
                    val position = viewHolder.adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClickListener?.onItemClick(this@InvoiceListAdapter, this, position)
                    }
                }
                // The button callback passes the same adapter, view and position arguments as the
                // row click, so the listener cannot tell the two apart from its arguments alone.
                bindActionButtons(multiSelectEnabled, item.checkedForBatchDownloadInvoiceFlag) {
                    val position = viewHolder.adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClickListener?.onItemClick(this@InvoiceListAdapter, this, position)
                    }
                }
                // This runs on every bind, so a reused cell is tracked again with the new row's
                // remaining time.
                debounceHelper.track(this, calculateCountdown(item))
            }
        }
    }

    private fun findInvoiceItemView(holder: BaseViewHolder): InvoiceCentreItemView? {
        // The safe cast gives null when the id is missing or belongs to another view type, and
        // each caller then does nothing.
        return holder.itemView.findViewById<View>(R.id.invoiceItemView) as? InvoiceCentreItemView
    }

    private fun calculateCountdown(bean: CheckOrderRowsBean): Long {
        return CountdownUtils.remainingMillis(bean.currentCountdownDeadline)
    }

    companion object
}
