/*
 * Binds each manufacturer row to a TextView whose activated state shows whether the manufacturer's
 * name is in the collection returned by BaseFilterListView.getItems. A click toggles that name's
 * membership. convertItem sets the state and attaches a ManufacturerClickListener on every bind.
 * onManufacturerClick is exposed as a JVM static and forwards to toggleManufacturerSelection,
 * which flips the view's flag, edits the collection and refreshes the adapter so every row
 * rebinds.
 */
package com.valrifen.view

import android.view.View
import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.ManufacturersBean

class ManufacturerAdapter protected constructor() :
    YBMBaseAdapter<ManufacturersBean>(0, null) {


    companion object {
        private fun toggleManufacturerSelection(
            filterList: BaseFilterListView?,
            bean: ManufacturersBean,
            adapter: ManufacturerAdapter,
            it: View
        ) {
            // The view's current activated flag decides the direction: an activated row is treated
            // as selected, so the click removes its name, and an inactive row adds it.
            if (it.isActivated) {
                it.isActivated = false
                BaseFilterListView.getItems(filterList)?.remove(bean.manufacturer)
                // Refreshing all rows makes convertItem recompute each row's activated flag from
                // the updated collection.
                adapter.notifyDataSetChanged()
            } else {
                it.isActivated = true
                BaseFilterListView.getItems(filterList)?.add(bean.manufacturer)
                adapter.notifyDataSetChanged()
            }
        }

        @JvmStatic
        fun onManufacturerClick(
            filterList: BaseFilterListView?,
            bean: ManufacturersBean,
            adapter: ManufacturerAdapter,
            it: View
        ) {
            toggleManufacturerSelection(filterList, bean, adapter, it)
        }
    }



    override fun convertItem(holder: YBMBaseHolder, bean: ManufacturersBean) {
        val txt = (holder.getView(R.id.txt)) as TextView
        // The flag is recomputed from collection membership on every bind, so a recycled TextView
        // never keeps the previous row's state; the not-null assertion throws if getItems returns
        // null.
        txt.isActivated = BaseFilterListView.getItems(null)!!.contains(bean.manufacturer)

        txt.text = bean.manufacturer

        // A new listener is created on each bind and carries this row's bean, this adapter and a
        // null filter list.
        txt.setOnClickListener(ManufacturerClickListener(null, bean, this))
    }

}
