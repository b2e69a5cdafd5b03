/*
 * Binds the collapsible section header, spanning 12 columns. It shows the title text, an expand or
 * collapse label with a matching right-side icon chosen by state, and a subtitle listing the
 * chosen filters.
 */
package com.valrifen.view.searchFilter.adapter

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.searchfilter.FullSearchFilterBean
import com.valrifen.bean.searchfilter.SearchFilterTitleBean
import com.valrifen.common.util.Abase

/**
 * 筛选折叠子条目adapter
 */
class SearchFilterTitleAdapter(list: List<FullSearchFilterBean> = ArrayList()) :
    AbsSearchFilterAdapter<FullSearchFilterBean>(list, R.layout.item_search_filter_title) {
    override fun getSpanCount(): Int {
        return 12
    }

    private fun setCollapseIcon(view: TextView, resId: Int) {
        val drawable: Drawable = Abase.getResources().getDrawable(resId)
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are first set
        // from its minimum size; without this the icon keeps empty bounds.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        view.setCompoundDrawables(null, null, drawable, null)
    }

    override fun bindContent(holder: YBMBaseHolder, bean: FullSearchFilterBean) {
        if (bean is SearchFilterTitleBean) {
            val titleBean: SearchFilterTitleBean = bean
            holder.setText(R.id.title, titleBean.title)
            val textView: TextView = holder.getView(R.id.tv_collapse)
            // State 0 shows 展开 (expand); any other value shows 收起 (collapse).
            if (titleBean.state == 0) {
                textView.text = "展开"
                setCollapseIcon(textView, R.drawable.yjt_mjbdkp_anniu2x)
            } else {
                textView.text = "收起"
                setCollapseIcon(textView, R.drawable.yjt_xdsdfh_anniu2x)
            }
            // An empty filterList clears the subtitle; otherwise the entries are joined with
            // commas, so ["A","B"] gives "已选A,B".
            holder.setText(
                R.id.sub_title,
                if (titleBean.filterList.isEmpty()) "" else "已选" + titleBean.filterList.joinToString(",")
            )
        }
    }
}
