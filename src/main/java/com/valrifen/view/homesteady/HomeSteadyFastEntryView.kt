/*
 * A RecyclerView that shows fast-entry items, either as a five-column grid or as one horizontal
 * row. Its adapter and layout manager are created on the first update; later updates refill the
 * shared mData list and call notifyDataSetChanged. loadData lets each instance load only once, and
 * the parent pager relies on that for lazy page loading. onMeasure leaves the height unbounded so
 * that all rows are measured.
 */
package com.valrifen.view.homesteady

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrifen.R
import com.valrifen.bean.homesteady.FastEntry
import com.valrifen.bean.homesteady.FastEntryItem

class HomeSteadyFastEntryView : RecyclerView {
    /**
     * When this is set, the adapter is built with the transparent item layout and is given the
     * singlePage flag; otherwise the shorter adapter constructor is used.
     */
    private var transparent = false
    var mAdapter: HomeSteadyFastEntryAdapter? = null
    var mSuperData: FastEntry? = null

    private var analysisCallback: ((String, Int, FastEntryItem, View, Int, String) -> Unit)? = null
    /**
     * The same list instance is handed to the adapter when it is created, and every update refills
     * it in place.
     */
    var mData = mutableListOf<FastEntryItem>()
    /**
     * Invoked after each update, whether that update created the adapter or only notified it.
     */
    var dataChangeCallBack: (() -> Unit)? = null

    constructor(
        context: Context,
        attr: AttributeSet?
    ) : super(context, attr)

    /**
     * 透明背景，双页模式中使用
     */
    constructor(context: Context, isTransparent: Boolean) : this(context, null) {
        transparent = isTransparent
    }

    fun setAnalysisCallback(analysisCallback: ((String, Int, FastEntryItem, View, Int, String) -> Unit)?) {
        this.analysisCallback = analysisCallback
    }

    /**
     * 绑定数据；单页模式横向滑动不分页，否则按 5 列网格展示
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateData(list: MutableList<FastEntryItem>, singlePage: Boolean) {
        mData.clear()
        mData.addAll(list)
        // The adapter and layout manager are built only once, so the singlePage value from the
        // first call fixes grid or row layout for this view.
        if (null == mAdapter) {
            mAdapter = if (transparent) {
                HomeSteadyFastEntryAdapter(
                    this@HomeSteadyFastEntryView.context,
                    mData,
                    mSuperData,
                    R.layout.item_mine_iml_transparent,
                    singlePage
                )
            } else {
                HomeSteadyFastEntryAdapter(
                    this@HomeSteadyFastEntryView.context,
                    mData,
                    mSuperData
                )
            }
            layoutManager =
                if (singlePage) LinearLayoutManager(
                    this@HomeSteadyFastEntryView.context,
                    RecyclerView.HORIZONTAL,
                    false
                ) else GridLayoutManager(this@HomeSteadyFastEntryView.context, 5)
            adapter = mAdapter
        } else {
            mAdapter?.notifyDataSetChanged()
        }
        dataChangeCallBack?.invoke()
        // The callback is passed again on every update, together with this view; when no callback
        // is set, nothing is passed.
        analysisCallback?.let { mAdapter?.setFastEntryCallback(it, this) }
    }

    /**
     * 双页滑动，分页数据进行绑定
     */
    private var loaded = false // 已经渲染过的不再渲染
    fun loadData(list: MutableList<FastEntryItem>?, singlePage: Boolean) {
        // After the first call, every later call returns here, even with different data.
        if (loaded) {
            return
        }
        // A null list loads nothing but still sets loaded, so later calls with data are ignored.
        list?.let { updateData(it, singlePage) }
        loaded = true

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing an unspecified height with size 0 lets the RecyclerView measure to the full
        // height of its content instead of a height limited by its parent.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                0,
                MeasureSpec.UNSPECIFIED
            )
        )
    }
}
