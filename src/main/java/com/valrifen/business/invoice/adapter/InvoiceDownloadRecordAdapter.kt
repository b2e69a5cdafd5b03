/*
 * Binds the rows of the invoice batch download record list, one InvoiceBatchDownloadRecord per
 * row. convertItem derives a status code through getStatusCode and uses it to pick the status text
 * and its color. The same code decides whether the statistics and finish-time lines appear. A
 * non-positive apply time or an empty email shows a "--" placeholder instead.
 */
package com.valrifen.business.invoice.adapter

import android.view.View
import android.widget.TextView
import app.crypto.TimeUtils
import app.util.ScreenUtils
import com.valrifen.utils.ifBothNotNull
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.adapter.YBMBaseListAdapter
import com.valrifen.bean.InvoiceBatchDownloadRecord

/**
 * 发票下载记录列表 Adapter
 */
class InvoiceDownloadRecordAdapter(data: List<InvoiceBatchDownloadRecord>) :
    YBMBaseListAdapter<InvoiceBatchDownloadRecord>(R.layout.item_invoice_download_record, data) {

    override fun convertItem(holder: YBMBaseHolder?, item: InvoiceBatchDownloadRecord?) {
        ifBothNotNull(holder, item) { holder, itemInfo ->
            val tvApplyTime = holder.getView(R.id.tv_apply_time) as TextView
            val tvStatus = holder.getView(R.id.tv_status) as TextView
            val tvStatistics = holder.getView(R.id.tv_statistics) as TextView
            val tvEmail = holder.getView(R.id.tv_email) as TextView
            val tvFinishTime = holder.getView(R.id.tv_finish_time) as TextView

            // 申请时间：createTime 有效时格式化，否则显示 --
            val applyTimeStr = if (itemInfo.createTime > 0) {
                TimeUtils.formatDateTime(itemInfo.createTime)
            } else {
                ""
            }
            tvApplyTime.text = if (applyTimeStr.isEmpty()) "申请时间：--" else "申请时间：$applyTimeStr"

            // 状态：1=发送中，2=成功，3=失败；taskStatusDesc 为空时按状态码显示
            val statusCode = getStatusCode(itemInfo)
            // A non-blank server description wins. Otherwise the label comes from the code, and
            // any code other than 2 or 3 reads as sending.
            val statusDesc = if (itemInfo.taskStatusDesc.orEmpty().isBlank()) {
                when (statusCode) {
                    2 -> "发送成功"
                    3 -> "发送失败"
                    else -> "发送中"
                }
            } else {
                itemInfo.taskStatusDesc
            }
            tvStatus.text = statusDesc
            // The color follows the code alone, even when the text came from the description.
            val statusColor = when (statusCode) {
                2 -> ScreenUtils.getColor(R.color.color_0472EF)
                3 -> ScreenUtils.getColor(R.color.color_red_FF0000)
                else -> ScreenUtils.getColor(R.color.invoice_record_status_sending)
            }
            tvStatus.setTextColor(statusColor)

            // 统计：仅成功或失败显示，成功数+失败数>0 才展示
            val showStatistics = statusCode == 2 || statusCode == 3
            val totalCount = itemInfo.successCount + itemInfo.failCount
            if (showStatistics && totalCount > 0) {
                tvStatistics.visibility = View.VISIBLE
                tvStatistics.text =
                    "共申请${totalCount}条，成功${itemInfo.successCount}条，失败${itemInfo.failCount}条"
            } else {
                tvStatistics.visibility = View.GONE
            }

            // 发送邮箱
            tvEmail.text = if (itemInfo.email.isNullOrEmpty()) {
                "发送邮箱：--"
            } else {
                "发送邮箱：${itemInfo.email}"
            }

            // 完成时间：由 finishTime 格式化而来，成功或失败状态才显示，为空则置空
            val finishTimeStr = if (itemInfo.finishTime > 0) {
                TimeUtils.formatDateTime(itemInfo.finishTime)
            } else {
                ""
            }
            // The finish time shows only for codes 2 and 3 with finishTime above zero. A sending
            // record hides it even when a time is present.
            if (showStatistics && finishTimeStr.isNotEmpty()) {
                tvFinishTime.visibility = View.VISIBLE
                tvFinishTime.text = "完成时间：$finishTimeStr"
            } else {
                tvFinishTime.visibility = View.GONE
            }
        }
    }

    /**
     * 解析为状态码：1=发送中，2=成功，3=失败。
     * 优先使用 taskStatus；为空时以描述（taskStatusDesc）为准：含「成功」→2，含「失败」→3，否则 1。
     */
    private fun getStatusCode(item: InvoiceBatchDownloadRecord): Int {
        // A non-null taskStatus is returned as is, even outside 1 to 3. Otherwise the description
        // is checked for the success word first, so text containing both words gives 2, and a null
        // description gives 1. For example, a null taskStatus with a description containing the
        // failure word gives 3.
        item.taskStatus?.let { return it }
        val desc = (item.taskStatusDesc ?: "")
        return when {
            desc.contains("成功") -> 2
            desc.contains("失败") -> 3
            else -> 1
        }
    }

    companion object
}
