/*
 * Shows shop filter options as checkboxes labelled by showName. Tapping a row's ll_cmy area flips
 * that option's isSelected, redraws the whole list, and passes the shop's showName, key and new
 * state to checkedListener.
 */
package com.valrifen.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.SearchFilterBean
import text.bindItem

class FiltrateClassShopAdapter(layoutResId: Int, list: MutableList<SearchFilterBean>?) : YBMBaseAdapter<SearchFilterBean>(layoutResId, list) {
    private val dataList: MutableList<SearchFilterBean>? = list

    @SuppressLint("NotifyDataSetChanged")
    override fun convertItem(helper: YBMBaseHolder, bean: SearchFilterBean?) {
        bindItem(helper, bean) { holder, bean ->
            val check: CheckBox = helper.getView(R.id.check_box)
            check.text = bean.showName
            check.isChecked = bean.isSelected
            holder.setOnClickListener(R.id.ll_cmy) {
                onCheckClick(bean, this, it)
            }
        }
    }

    // 选中监听
    var checkedListener: ((shopName: String, key: String, isChecked: Boolean) -> Unit)? = null

    // 切换选中状态并回调选中监听
    private fun onCheckClick(bean: SearchFilterBean?, adapter: FiltrateClassShopAdapter, view: View) {
        bean?.let {
            // The flip is stored on the bean itself, so the selection survives rebinding and is
            // what the next convertItem reads into the checkbox.
            it.isSelected = !it.isSelected
            adapter.notifyDataSetChanged()
            adapter.checkedListener?.invoke(it.showName, it.key, it.isSelected)
        }
    }

}
