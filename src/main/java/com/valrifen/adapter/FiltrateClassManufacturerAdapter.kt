/*
 * Shows manufacturer filter options as checkboxes, limited to three until setCollapsed(true) is
 * called. Tapping an option flips its selection, then reports the manufacturer name and new state
 * to checkedListener.
 */
package com.valrifen.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.ManufacturersBean
import text.bindItem

class FiltrateClassManufacturerAdapter(layoutResId: Int, list: MutableList<ManufacturersBean>?) : YBMBaseAdapter<ManufacturersBean>(layoutResId, list) {
    private val dataList: MutableList<ManufacturersBean>? = list

    private var collapsed=false


    /**
     * Example: with 5 manufacturers and collapsed false this returns 3, and after
     * setCollapsed(true) it returns 5. Lists of 3 or fewer are never cut.
     */
    override fun getItemCount(): Int {
        var size = super.getItemCount()
        if (size > 3 && !collapsed) size = 3
        return size
    }


    public fun  setCollapsed(value:Boolean){
        collapsed=value
        // A full refresh is needed because the item count changes, not just the content of items.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun convertItem(helper: YBMBaseHolder, bean: ManufacturersBean?) {
        bindItem(helper, bean) { holder, bean ->
            val check: CheckBox = helper.getView(R.id.check_box)
            val label = StringBuilder()
            label.append(bean.manufacturer ?: "")
            check.text = label.toString()
            check.isChecked = bean.isSelected
            holder.setOnClickListener(R.id.ll_cmy) {
                onCheckClick(bean, this, it)
            }
        }
    }

    // 选中监听
    var checkedListener: ((cmyName: String, isChecked: Boolean) -> Unit)? = null

    // 切换选中状态并回调选中监听
    private fun onCheckClick(bean: ManufacturersBean?, adapter: FiltrateClassManufacturerAdapter, view: View) {
        bean?.let {
            // The flag is flipped before the refresh, so the rebound checkbox shows the new state,
            // and the listener receives the already flipped value.
            it.isSelected = !it.isSelected
            adapter.notifyDataSetChanged()
            adapter.checkedListener?.invoke(it.manufacturer, it.isSelected)
        }
    }

}
