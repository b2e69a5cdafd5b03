/*
 * Binds spec rows, four columns each, as checkboxes labelled with the spec key and its count.
 * Selection is kept on SearchFilterBean.isSelected. Taps on ll_item flip it and rebind all rows,
 * which also recolors the count.
 */
package com.valrifen.view.searchFilter.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.SearchFilterBean
import com.valrifen.bean.searchfilter.FullSearchFilterBean
import com.valrifen.bean.searchfilter.SearchFilterContentBean

/**
 * 编码规格
 */
class SearchFilterSpecAdapter(list: List<FullSearchFilterBean> = ArrayList()) :
    AbsSearchFilterAdapter<FullSearchFilterBean>(list, R.layout.item_search_filter_item) {
    override fun getSpanCount(): Int {
        return 4
    }

    private fun toggleSelected(bean: SearchFilterBean, v: View) {
        bean.isSelected = !bean.isSelected
        notifyDataSetChanged()
    }

    override fun bindContent(holder: YBMBaseHolder, fullSearchFilterBean: FullSearchFilterBean) {
        if (fullSearchFilterBean is SearchFilterContentBean<*> && fullSearchFilterBean.contentBean is SearchFilterBean) {
            val bean = fullSearchFilterBean.contentBean as SearchFilterBean
            val checkBox: CheckBox = holder.getView(R.id.checkbox)
            // The label is the key plus a colored count suffix; for example, key "10mg" and
            // specCount "5" give "10mg (5)" with " (5)" tinted. A null key becomes an empty
            // prefix.
            val numStr = if (bean.specCount.isNullOrEmpty()) "" else " (" + bean.specCount + ")"
            val builder: SpannableStringBuilder = SpannableStringBuilder(numStr)
            // The count color depends on isSelected, so the span is rebuilt on each bind after a
            // toggle.
            builder.setSpan(
                ForegroundColorSpan(if (bean.isSelected) Color.parseColor("#00B377") else Color.parseColor("#9090A1")),
                0,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            checkBox.setText(SpannableStringBuilder(bean.key ?: "").append(builder))
            checkBox.isChecked = bean.isSelected
            holder.setOnClickListener(
                R.id.ll_item
            ) { v: View -> toggleSelected(bean, v) }
        }
    }
}
