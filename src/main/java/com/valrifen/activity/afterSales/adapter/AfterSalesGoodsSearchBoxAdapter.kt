/*
 * Single-item adapter for the goods search box. Typed text is written into the bean's
 * searchKeyWord and also passed to the optional editCallback. convertView detaches the watcher
 * kept in the EditText's tag, sets the text from the bean, then attaches a fresh
 * SearchBoxTextWatcher and stores it in the tag for the next bind.
 */
package com.valrifen.activity.afterSales.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.aftersales.AfterSalesLicense

class AfterSalesGoodsSearchBoxAdapter(
    afterSalesLicense: AfterSalesLicense,
    private val editCallback: ((String) -> Unit)?
) : YBMSingleViewAdapter<AfterSalesLicense>(R.layout.item_after_sales_goods_serach_layout, afterSalesLicense) {

    /**
     * Ties edits to one bean; the adapter is passed in only so the watcher can reach editCallback.
     */
    class SearchBoxTextWatcher(private val license: AfterSalesLicense, private val context: AfterSalesGoodsSearchBoxAdapter) :
        TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * Runs after every change to the field once attached, so the bean and the callback both
         * see each edit.
         */
        override fun afterTextChanged(editable: Editable?) {
            // 更新绑定的数据模型
            license.searchKeyWord = editable.toString()

            // 触发回调，将最新的搜索词传递出去
            context.editCallback?.invoke(editable?.toString() ?: "")
        }

    }


    override fun convertView(holder: YBMBaseHolder, bean: AfterSalesLicense) {
        val etInputText = holder.getView<EditText>(R.id.etInputText)
        (etInputText.getTag(R.id.etInputText) as? TextWatcher)?.let { etInputText.removeTextChangedListener(it) }
        // The old watcher is already detached here, so putting the bean's text back into the field
        // does not write it back or fire the callback, and watchers do not pile up on a reused
        // view.
        etInputText.setText(bean.searchKeyWord)
        // Focus is requested on every bind.
        etInputText.requestFocus()
        var etTextWatcher = SearchBoxTextWatcher(bean, this)
        etInputText.addTextChangedListener(etTextWatcher)
        etInputText.setTag(R.id.etInputText, etTextWatcher)
    }
}
