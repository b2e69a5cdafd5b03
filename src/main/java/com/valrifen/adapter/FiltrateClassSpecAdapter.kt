/*
 * Shows specification filter options as checkboxes labelled with the spec key and an optional
 * count. Tapping a row's ll_cmy area toggles that option, redraws the list, and reports the key
 * and new state to checkedListener.
 */
package com.valrifen.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.SearchFilterBean
import text.bindItem

class FiltrateClassSpecAdapter(layoutResId: Int, list: MutableList<SearchFilterBean>?) : YBMBaseAdapter<SearchFilterBean>(layoutResId, list) {
    private val dataList: MutableList<SearchFilterBean>? = list

    @SuppressLint("NotifyDataSetChanged")
    override fun convertItem(helper: YBMBaseHolder, bean: SearchFilterBean?) {
        bindItem(helper, bean) { holder, bean ->
            val check: CheckBox = helper.getView(R.id.check_box)
            // Example: key "10g" with specCount "12" gives the label "10g (12)", and a null or
            // empty count gives just "10g".
            val num = if (bean.specCount.isNullOrEmpty()) "" else " (${bean.specCount})"
            val numSpannable = SpannableStringBuilder(num)
            // Only the count part is coloured, green when selected and grey otherwise, so the
            // colour has to be worked out again on each bind after a toggle.
            numSpannable.setSpan(ForegroundColorSpan(Color.parseColor(if (bean.isSelected) "#00B377" else "#9090A1")), 0,numSpannable.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            check.text=SpannableStringBuilder(bean.key ?: "").append(numSpannable)
            check.isChecked = bean.isSelected
            holder.setOnClickListener(R.id.ll_cmy) {
                onCheckClick(bean, this, it)
            }
        }
    }

    // 选中监听
    var checkedListener: ((key: String, isChecked: Boolean) -> Unit)? = null

    // 切换选中状态并回调选中监听
    private fun onCheckClick(bean: SearchFilterBean?, adapter: FiltrateClassSpecAdapter, view: View) {
        bean?.let {
            it.isSelected = !it.isSelected
            // The full refresh rebinds every row, so each count's colour follows the new
            // isSelected value.
            adapter.notifyDataSetChanged()
            adapter.checkedListener?.invoke(it.key, it.isSelected)
        }
    }

}
