/*
 * Binds one text field per special-invoice item, each with its hint, length limit and saved
 * content, and keeps the base adapter's state equal to whether every item in invoiceList has
 * non-empty content. convertView swaps out the previous InvoiceLengthWatcher held in the EditText
 * tag before setting the text, runs the all-filled check and attaches a new watcher. The watcher
 * saves each edit into its item and reruns the same check over the whole list.
 */
package com.valrifen.activity.afterSales.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.aftersales.AfterSalesSpecialInvoiceItem
import kotlin.jvm.internal.Ref

class AfterSalesSpecialInvoiceListAdapter(afterSalesSpecialInvoiceList: List<AfterSalesSpecialInvoiceItem>) :
    YBMMultiViewAdapter<AfterSalesSpecialInvoiceItem>(R.layout.item_after_sales_special_invoice,
        afterSalesSpecialInvoiceList) {

    /**
     * Kept as a field so a watcher can scan every item, not only the one it edits.
     */
    private val invoiceList = afterSalesSpecialInvoiceList

    class InvoiceLengthWatcher(private val item: AfterSalesSpecialInvoiceItem,
        private val lengthRef: Ref.IntRef,
        private val context: AfterSalesSpecialInvoiceListAdapter,
        private val previousLengthRef: Ref.IntRef) : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            // Records how many characters are about to be replaced; convertView passes the same
            // IntRef as lengthRef, so afterTextChanged compares against this count.
            previousLengthRef.element = count
        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            // Content is saved before the early return below, so the item always holds the latest
            // text even when the check is skipped.
            item.content = editable.toString()
            // 长度等于变化前被替换的字符数时不重新校验
            if (editable != null) {
                // Typing the first character into an empty field gives count 0 and length 1, so
                // the check runs; deleting one character from "ab" gives count 1 and length 1, so
                // it is skipped.
                if (editable.length == lengthRef.element) {
                    return
                }
            }

            // 检查所有项是否都已填写
            var allSelected = context.invoiceList.indexOfFirst {
                if (it.content.isNullOrEmpty()) {
                    true
                } else {
                    false
                }
            } == -1
            context.setState(allSelected)
        }
    }


    override fun convertView(holder: YBMBaseHolder, bean: AfterSalesSpecialInvoiceItem) {
        val textInputLayout = holder.getView<TextInputLayout>(R.id.textInputLayout)
        val etInputContent = holder.getView<EditText>(R.id.etInputContent)
        textInputLayout.hint = bean.hintText
        (etInputContent.getTag(R.id.etInputContent) as? TextWatcher)?.let {
            etInputContent.removeTextChangedListener(it)
        }
        // The old watcher is detached first, so this setText neither overwrites content nor
        // triggers the check.
        etInputContent.setText(bean.content)

        // A fresh IntRef per bind, shared by both length parameters of the new watcher.
        var lengthRef = Ref.IntRef()

        // 检查所有项是否都已填写
        var allSelected = invoiceList.indexOfFirst {
            if (it.content.isNullOrEmpty()) {
                true
            } else {
                false
            }
        } == -1
        setState(allSelected)

        // Input is capped at the item's maxLength characters.
        etInputContent.filters = arrayOf(InputFilter.LengthFilter(bean.maxLength))
        val etTextWatcher = InvoiceLengthWatcher(bean, lengthRef, this, lengthRef)
        etInputContent.addTextChangedListener(etTextWatcher)
        etInputContent.setTag(R.id.etInputContent, etTextWatcher)
    }


    override fun canLoadMore(): Boolean {
        return true
    }
}
