/*
 * Base for list adapters whose items go through HolderBinder.bindItem; its callback hands the
 * holder and item to the subclass's convertView, which takes a non-null holder type.
 */
package com.valrifen.activity.afterSales.adapter

import com.calvaria.app.adapter.YBMBaseHolder
import text.HolderBinder

abstract class YBMMultiViewAdapter<T>(layResId: Int, multiData: List<T>) :
    YBMNotifyAdapter<T>(layResId, multiData) {

    override fun convertItem(baseViewHolder: YBMBaseHolder?, item: T) {
        HolderBinder.bindItem(baseViewHolder, item) { binderHolder, bindData ->
            convertView(binderHolder, bindData)
        }
    }

    abstract fun convertView(baseViewHolder: YBMBaseHolder, bindData: T)
}
