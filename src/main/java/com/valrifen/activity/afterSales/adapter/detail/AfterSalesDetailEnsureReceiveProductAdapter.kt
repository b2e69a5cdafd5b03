/*
 * Binds one after-sales return-address record into a single-item layout and lets the user copy it.
 * convertView fills four text views from the bean. The copy button puts those same four fields on
 * the system clipboard as one plain-text clip, each behind a Chinese label, and then shows a short
 * toast.
 */
package com.valrifen.activity.afterSales.adapter.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.activity.afterSales.adapter.YBMSingleViewAdapter
import com.valrifen.bean.aftersales.AfterSalesCompanyReceiveProductInfo
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundTextView

class AfterSalesDetailEnsureReceiveProductAdapter(singleData: AfterSalesCompanyReceiveProductInfo):
    YBMSingleViewAdapter<AfterSalesCompanyReceiveProductInfo>(R.layout.item_aftersales_detail_ensure_product, singleData) {
    override fun convertView(
        holder: YBMBaseHolder,
        bean: AfterSalesCompanyReceiveProductInfo
    ) {
        val tvCopy = holder.getView<RoundTextView>(R.id.tv_copy)
        val tvRecipient = holder.getView<TextView>(R.id.tv_recipient)
        val tvDeliveryAddress = holder.getView<TextView>(R.id.tv_delivery_address)
        val tvReceivingPhone = holder.getView<TextView>(R.id.tv_receiving_phone)
        val tvExpressRemarks = holder.getView<TextView>(R.id.tv_express_remarks)

        tvRecipient.text = bean.recipient
        tvDeliveryAddress.text = bean.deliveryAddress
        tvReceivingPhone.text = bean.receivingPhone
        tvExpressRemarks.text = bean.expressRemarks

        // The listener reads the bean captured at bind time, so the copied text matches what this
        // bind displayed.
        tvCopy.setOnClickListener {
            val clipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // trimIndent drops the blank first and last lines of the raw string and the shared
            // leading whitespace, so the clip is exactly four "label：value" lines.
            val clipData = ClipData.newPlainText("Label","""
                收件人：${bean.recipient}
                收货地址：${bean.deliveryAddress}
                联系电话：${bean.receivingPhone}
                快递说明：${bean.expressRemarks}
                """.trimIndent())
            clipboardManager.setPrimaryClip(clipData)
            ToastUtils.showShort("复制成功")
        }
    }
}
