/*
 * Binds dosage-form rows, each spanning 3 grid columns, by writing the SearchFilterDrugType text
 * onto the row's checkbox.
 */
package com.valrifen.view.searchFilter.adapter

import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.searchfilter.FullSearchFilterBean
import com.valrifen.bean.searchfilter.SearchFilterDrugType

/**
 * 剂型筛选adapter
 */
class SearchFilterDrugTypeAdapter(list: List<FullSearchFilterBean> = ArrayList()) :
    AbsSearchFilterAdapter<FullSearchFilterBean>(list, R.layout.item_search_filter_item) {
    override fun getSpanCount(): Int {
        return 3
    }

    override fun bindContent(holder: YBMBaseHolder, bean: FullSearchFilterBean) {
        // Only content beans that wrap a SearchFilterDrugType are bound; any other bean leaves the
        // row's views as they were.
        if (bean is com.valrifen.bean.searchfilter.SearchFilterContentBean<*>
            && bean.contentBean is SearchFilterDrugType
        ) {
            val checkBox: android.widget.CheckBox = holder.getView(R.id.checkbox)
            checkBox.setText((bean.contentBean as SearchFilterDrugType).text)
        }
    }
}
