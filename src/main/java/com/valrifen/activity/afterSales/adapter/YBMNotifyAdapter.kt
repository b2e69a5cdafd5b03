/*
 * Adds to the base adapter a load-more switch, which is off unless a subclass overrides it, and a
 * listener that hears about changes to an empty-last-data flag.
 */
package com.valrifen.activity.afterSales.adapter

import com.calvaria.app.adapter.YBMBaseAdapter

/**
 *适用数据源变更回调
 */
abstract class YBMNotifyAdapter<T>(layoutResId: Int, data: List<T>) :
    YBMBaseAdapter<T>(layoutResId, data) {
    private var listener: ((Boolean) -> Unit)? = null

    private var state = false

    open fun canLoadMore(): Boolean = false

    fun setState(lastDataIsEmpty: Boolean) {
        // Repeated values are dropped, and because state starts as false, a first call with false
        // is never reported.
        if (lastDataIsEmpty == state) return
        state = lastDataIsEmpty
        listener?.invoke(lastDataIsEmpty)
    }

    fun setListener(l: ((Boolean) -> Unit)?) {
        listener = l
    }

}
