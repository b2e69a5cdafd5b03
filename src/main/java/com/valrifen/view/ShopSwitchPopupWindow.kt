/*
 * A PopupWindow holding an inner list adapter that writes each string into tvTitle. The adapter is
 * built with a layout id of 0 and null data.
 */
package com.valrifen.view

import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R

class ShopSwitchPopupWindow : PopupWindow() {

    inner class ShopSwitchFragmentAdapter protected constructor() : YBMBaseAdapter<String>(0, null) {

        override fun convertItem(holder: YBMBaseHolder?, item: String?) {
            val title: TextView? = holder?.getView(R.id.tvTitle)
            title?.text = item
            holder?.itemView?.setOnClickListener { onItemClick(holder, item, it) }
        }

        /**
         * Tapping any item only dismisses the enclosing popup; the holder, string and view are
         * ignored.
         */
        private fun onItemClick(holder: YBMBaseHolder?, s: String?, v: View?) {
            dismiss()
        }

    }

}
