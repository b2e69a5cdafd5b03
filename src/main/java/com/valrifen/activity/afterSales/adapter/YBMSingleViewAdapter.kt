/*
 * Uses the same binding path as the multi-item base, but builds the adapter from one value wrapped
 * in a one-element list, so its data list holds exactly one item.
 */
package com.valrifen.activity.afterSales.adapter

import com.calvaria.app.adapter.YBMBaseHolder
import text.HolderBinder

abstract class YBMSingleViewAdapter<T>(layResId: Int, singleData: T) :
    YBMNotifyAdapter<T>(layResId, listOf(singleData)) {

    override fun convertItem(baseViewHolder: YBMBaseHolder?, item: T) {
        HolderBinder.bindItem(baseViewHolder, item) { binderHolder, bindData ->
            convertView(binderHolder, bindData)
        }
    }

    abstract fun convertView(baseViewHolder: YBMBaseHolder, bindData: T)
}
