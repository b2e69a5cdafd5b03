/*
 * Binds shop-category rows, six columns each, as checkboxes whose checked state comes from the
 * SearchFilterBean's isSelected flag. A tap anywhere on the row flips that flag, and
 * notifyDataSetChanged rebinds every row so the checkbox shows the change.
 */
package com.valrifen.view.searchFilter.adapter

import android.view.View
import android.widget.CheckBox
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.SearchFilterBean
import com.valrifen.bean.searchfilter.FullSearchFilterBean
import com.valrifen.bean.searchfilter.SearchFilterContentBean

/**
 * 店铺分类adapter
 */
class SearchFilterShopAdapter(list: List<FullSearchFilterBean> = ArrayList()) :
    AbsSearchFilterAdapter<FullSearchFilterBean>(list, R.layout.item_search_filter_manufacturer) {
    override fun getSpanCount(): Int {
        return 6
    }

    /**
     * State lives on the bean, not the view, so it survives recycling; the full rebind is what
     * makes the change visible.
     */
    private fun toggleSelected(bean: SearchFilterBean, v: View) {
        bean.isSelected = !bean.isSelected
        notifyDataSetChanged()
    }

    override fun bindContent(holder: YBMBaseHolder, fullSearchFilterBean: FullSearchFilterBean) {
        if (fullSearchFilterBean is SearchFilterContentBean<*>
            && fullSearchFilterBean.contentBean is SearchFilterBean
        ) {
            val bean: SearchFilterBean = fullSearchFilterBean.contentBean as SearchFilterBean
            val checkBox: CheckBox = holder.getView(R.id.checkbox)
            checkBox.text = bean.showName
            checkBox.isChecked = bean.isSelected
            holder.itemView.setOnClickListener { v: View -> toggleSelected(bean, v) }
        }
    }
}
