/*
 * Platform-service rows reuse the price-range item layout and span 12 grid columns each;
 * bindContent binds no data, so rows show that layout as inflated.
 */
package com.valrifen.view.searchFilter.adapter

import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.searchfilter.FullSearchFilterBean

/**
 * 平台服务
 */
class SearchFilterServiceAdapter(list: List<FullSearchFilterBean> = ArrayList()) :
    AbsSearchFilterAdapter<FullSearchFilterBean>(list, R.layout.item_search_filter_price_range) {
    override fun getSpanCount(): Int {
        return 12
    }

    override fun bindContent(holder: YBMBaseHolder, bean: FullSearchFilterBean) {
    }
}
