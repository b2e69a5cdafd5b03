/*
 * Base for the filter-section adapters: each subclass supplies a layout, a fixed column span and a
 * bindContent body. When attached, it installs a span lookup that gives every position the
 * subclass's span. convertItem sends each row through bindItem into bindContent.
 */
package com.valrifen.view.searchFilter.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.bean.searchfilter.FullSearchFilterBean
import text.bindItem

/**
 * 筛选tab adapter抽象类
 */
abstract class AbsSearchFilterAdapter<T : FullSearchFilterBean>(data: List<T>, layoutResId: Int) :
    YBMBaseAdapter<T>(layoutResId, data) {
    /**
     * 返回每个条目在网格布局中所占的列数
     */
    abstract fun getSpanCount(): Int

    /**
     * The span lookup is installed only if the RecyclerView already holds a GridLayoutManager when
     * this adapter is attached. A layout manager set later keeps its default span sizes.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return getSpanCount()
                    }
                }
        }
    }

    override fun convertItem(baseViewHolder: YBMBaseHolder?, t: T?) {
        baseViewHolder.bindItem(t) { holder, bean -> bindContent(holder, bean) }
    }

    /**
     * 填充业务逻辑数据
     */
    abstract fun bindContent(holder: YBMBaseHolder, bean: T)
}
