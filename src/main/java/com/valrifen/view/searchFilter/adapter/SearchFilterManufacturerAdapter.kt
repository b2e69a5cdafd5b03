/*
 * Binds manufacturer rows spanning 12 columns as activatable text views. Selection lives in
 * selectedManufacturers, keyed by manufacturer name, so bindContent can restore each recycled
 * view's activated state. Clicks go through toggleManufacturer, which updates both the view and
 * the list.
 */
package com.valrifen.view.searchFilter.adapter

import android.view.View
import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.ManufacturersBean
import com.valrifen.bean.searchfilter.FullSearchFilterBean

/**
 * 生产企业筛选adapter
 */
class SearchFilterManufacturerAdapter(list: List<FullSearchFilterBean> = ArrayList()) :
    AbsSearchFilterAdapter<FullSearchFilterBean>(list, R.layout.item_search_filter_manufacturer) {

    /**
     * Selection is marked by name, not by bean, so two rows with the same manufacturer string
     * share one selection state.
     */
    private val selectedManufacturers: MutableList<String> = ArrayList()

    override fun getSpanCount(): Int {
        return 12
    }

    private fun toggleManufacturer(bean: ManufacturersBean, v: View) {
        if (v.isActivated) {
            v.isActivated = false
            selectedManufacturers.remove(bean.manufacturer)
        } else {
            v.isActivated = true
            selectedManufacturers.add(bean.manufacturer)
            notifyDataSetChanged()
        }
    }

    override fun bindContent(holder: YBMBaseHolder, fullSearchFilterBean: FullSearchFilterBean) {
        if (fullSearchFilterBean is com.valrifen.bean.searchfilter.SearchFilterContentBean<*>
            && fullSearchFilterBean.contentBean is ManufacturersBean
        ) {
            val bean1: ManufacturersBean = fullSearchFilterBean.contentBean as ManufacturersBean
            val textView: TextView = holder.getView(R.id.tv)
            // Activation is recomputed from the list on every bind because the TextView may be
            // recycled from another row. The click listener is replaced here for the same reason.
            textView.isActivated = selectedManufacturers.contains(bean1.manufacturer)
            textView.text = bean1.manufacturer
            textView.setOnClickListener({ v: View -> toggleManufacturer(bean1, v) })
        }
    }
}
