/*
 * A LinearLayout that fills a four-column grid with four fixed near-effective choices and lets the
 * user pick one. Selection is stored in the isSelected flags of the adapter's data items, and
 * every path changes those flags in place. A tap toggles the tapped item, clears the others, calls
 * the registered callback with the tapped item and redraws. clearSelection and setSelectedId
 * change the selection from outside and do not call the callback.
 */
package com.valrifen.view.searchFilter.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.adapter.YBMBaseListAdapter
import text.bindItem

class SearchFilterNearEffectiveView : LinearLayout {

    var mAdapter: SearchFilterNearEffectiveAdapter? = null

    var mSelectedItemCallback: ((item: NearEffectiveItem) -> Unit)? = null

    /**
     * isSelected is a var so selection can be flipped on the existing items without rebuilding the
     * list.
     */
    data class NearEffectiveItem(
        val text: String,
        val nearEffectiveId: String,
        var isSelected: Boolean = false,
    )

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.view_search_filter_near_effective, this)
        /**
         * This must run after inflate, because it looks up recyclerView inside the inflated
         * layout.
         */
        initRecyclerView()
    }

    fun initRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // Four spans, so the four items from getData sit in a single row.
        val layoutManager = GridLayoutManager(context, 4)
        recyclerView.layoutManager = layoutManager
        mAdapter = SearchFilterNearEffectiveAdapter(getData())
        recyclerView.adapter = mAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        mAdapter?.let {
            for (item in it.data) {
                item.isSelected = false
            }
            it.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedId(nearEffectiveId: String?) {
        mAdapter?.let {
            for (item in it.data){
                item.isSelected = false
                // A null or unknown id matches nothing, so the call then acts like clearSelection.
                if (item.nearEffectiveId == nearEffectiveId){
                    item.isSelected = true
                }
            }
        }
        mAdapter?.notifyDataSetChanged()
     }

    /**
     * Ids "1" to "4" are the values setSelectedId compares against and the callback hands back in
     * its item.
     */
    fun getData(): List<NearEffectiveItem> {
        return mutableListOf(
            NearEffectiveItem("6个月以下", "1"),
            NearEffectiveItem("6-12个月", "2"),
            NearEffectiveItem("12个月以上", "3"),
            NearEffectiveItem("15个月以上", "4"),
        )
    }

    inner class SearchFilterNearEffectiveAdapter(data: List<NearEffectiveItem>) :
        YBMBaseListAdapter<NearEffectiveItem>(R.layout.item_text_checkbox_chooser, data) {

        @SuppressLint("NotifyDataSetChanged")
        override fun convertItem(holder: YBMBaseHolder?, item: NearEffectiveItem?) {
            bindItem(holder, item) { itemHolder, bean ->
                itemHolder.getView<CheckBox>(R.id.checkbox).apply {
                    isChecked = bean.isSelected
                    text = bean.text
                }
                itemHolder.itemView.setOnClickListener {
                    // 单选
                    for (item in data) {
                        if (item.nearEffectiveId == bean.nearEffectiveId) {
                            // Tapping the already selected item turns it off, so tapping "2" twice
                            // leaves nothing selected.
                            item.isSelected = !item.isSelected
                        } else {
                            item.isSelected = false
                        }
                    }
                    // The callback runs after the flags are updated but before the redraw, so
                    // bean.isSelected may already be false after a deselecting tap.
                    mSelectedItemCallback?.invoke(bean)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Passing null removes the listener; taps still change the selection.
     */
    fun setOnSelectedItemCallback(callback: ((item: NearEffectiveItem) -> Unit)?) {
        mSelectedItemCallback = callback
    }
}
