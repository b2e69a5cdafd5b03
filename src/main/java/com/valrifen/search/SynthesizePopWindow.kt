/*
 * A single-choice popup listing three fixed options numbered 0, 1 and 2, with option 0
 * preselected. Tapping an option makes it the only selected one, redraws the list, reports the
 * bean through callback.onFilterSelected and closes the popup. The option list is built in
 * initViews and shared with the adapter, so the click handler can clear the other options through
 * it.
 */
package com.valrifen.search

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.SearchFilterBean
import com.valrifen.utils.BigTextUtils
import com.valrifen.view.BaseCategoryPopup

class SynthesizePopWindow : BaseCategoryPopup() {

    /**
     * This is the same list object the adapter displays, so flags cleared through it show up on
     * the next redraw.
     */
    private var items: MutableList<SearchFilterBean>? = null
    private var recyclerView: RecyclerView? = null

    override fun initViews() {
        items = ArrayList();
        // Option 0 starts selected, so one option is checked before any tap.
        items!!.add(SearchFilterBean().apply {
            selectedSearchOption = 0
            isSelected = true
        })
        items!!.add(SearchFilterBean().apply { selectedSearchOption = 1 })
        items!!.add(SearchFilterBean().apply { selectedSearchOption = 2 })
        recyclerView = findView(R.id.wares_news_recycler_view)
        recyclerView?.adapter = SynthesizeAdapter(R.layout.item_synthesize_pop, items)
        recyclerView?.layoutManager = LinearLayoutManager(recyclerView?.context)
    }

    override fun getLayoutId(): Int {
        return R.layout.pop_synthesize;
    }


    inner class SynthesizeAdapter(layoutResId: Int, data: List<SearchFilterBean>?) : YBMBaseAdapter<SearchFilterBean?>(layoutResId, data) {

        override fun convertItem(helper: YBMBaseHolder, item: SearchFilterBean?) {
            // The row label comes from each bean's popSynthesizeStr, set per option.
            helper.setText(R.id.tv_item_text, item?.popSynthesizeStr);
            val cb: CheckBox = helper.getView(R.id.cb_item)
            val tv: TextView = helper.getView(R.id.tv_item_text)
            cb.isChecked = item?.isSelected ?: false
            BigTextUtils.setTextSizeAdaptive(tv, 14f, 16f)
            BigTextUtils.setSquareSize(cb, 16, 20)
            // Taps on a null item are ignored. Otherwise every option is deselected and this one
            // selected, so exactly one stays checked, and the bean is passed to the callback
            // before dismissing.
            helper.setOnClickListener(R.id.v_search_root) {
                if (item != null) {
                    items?.forEach { it.isSelected = false }
                    item.isSelected = true
                    notifyDataSetChanged()
                    callback.onFilterSelected(item)
                    dismiss()
                }
            }
        }
    }
}
