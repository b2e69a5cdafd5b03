/*
 * Binds one after-sales note item: an EditText shows and edits the bean's tips, a counter shows
 * the length out of 50, and tapping the surrounding layout focuses the field and opens the
 * keyboard. A TextWatcher writes every edit straight back into bean.tips. setState receives
 * whether any text exists, both at bind time and after each change.
 */
package com.valrifen.activity.afterSales.adapter

import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.aftersales.AfterSalesTips
import com.valrifen.common.BaseActivity
import com.valrifen.common.widget.RoundLinearLayout

class AfterSalesTipsAdapter(afterSalesTips: AfterSalesTips) : YBMSingleViewAdapter<AfterSalesTips>(R.layout.item_after_sales_tips, afterSalesTips) {
    override fun canLoadMore() = true
    override fun convertView(holder: YBMBaseHolder, bean: AfterSalesTips) {
        val edtRequest = holder.getView<EditText>(R.id.edt_request_refund)
        val tvCharNum = holder.getView<TextView>(R.id.tv_char_num)
        val llContent = holder.getView<RoundLinearLayout>(R.id.ll_content)
        edtRequest.setText(bean.tips)
        // Null and empty tips both count as no input here.
        setState(!bean.tips.isNullOrEmpty())
        val initCount = bean.tips?.length ?: 0
        // A non-zero count is drawn in a colored span followed by a plain "/50". For example, 12
        // characters show "12/50" with only "12" colored, while zero shows an uncolored "0/50".
        tvCharNum.text = if (initCount == 0) "0/50" else SpannableStringBuilder(initCount.toString()).apply {
            setSpan(ForegroundColorSpan(Color.parseColor("#00B377")), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }.append("/50")
        edtRequest.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val tipStr = s?.toString() ?: ""
                // Empty input is stored as "" rather than null, so later reads of tips see an
                // empty string.
                bean.tips = tipStr
                if (s.isNullOrEmpty()) {
                    tvCharNum.text = "0/50"
                } else {
                    val flags = SpannableStringBuilder(s.length.toString()).apply {
                        setSpan(
                            ForegroundColorSpan(Color.parseColor("#00B377")),
                            0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    tvCharNum.text = flags.append("/50")
                }
                setState(!s.isNullOrEmpty())
            }
        })
        llContent.setOnClickListener {
            edtRequest.requestFocus()
            (mContext as BaseActivity).showSoftInput()
        }
    }

}
