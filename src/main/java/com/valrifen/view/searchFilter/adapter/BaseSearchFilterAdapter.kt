/*
 * Full-screen filter adapter that binds each row by finding a section adapter keyed by the bean's
 * itemType and calling its bindContent. A type with no entry leaves the row unbound. The protected
 * constructor passes null data to the multi-item base.
 */
package com.valrifen.view.searchFilter.adapter

import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.bean.searchfilter.FullSearchFilterBean
import text.bindItem

/**
 * 全屏筛选adapter, 封装各种筛选的adapter
 */
open class BaseSearchFilterAdapter<T : FullSearchFilterBean> protected constructor() :
    com.fenterio.adapter.YBMBaseMultiItemAdapter<T>(null) {

    private var adapters: MutableMap<Int?, AbsSearchFilterAdapter<T>> =
        HashMap()

    override fun convertItem(baseViewHolder: YBMBaseHolder?, t: T) {
        baseViewHolder.bindItem(t) { holder, bean ->
            adapters[bean.itemType].let { adapter ->
                adapter?.bindContent(holder, bean)
            }
        }
    }
}
