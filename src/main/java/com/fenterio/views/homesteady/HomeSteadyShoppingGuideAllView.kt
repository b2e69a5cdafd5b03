/*
 * A two-column grid list of shopping-guide cards, some of which run flash-sale countdowns.
 * setshoppingGuideData fills the shared mData list and creates the adapter on first use. It then
 * registers one SeckillCountdownCallback with IntervalTaskManager for each item whose sale is
 * still pending or running. On each tick, a callback moves its SeckillAllInfo forward by 1000 ms,
 * advances the status, writes the remaining time and refreshes that one row. Window attach and
 * detach re-register and unregister the stored callbacks.
 */
package com.fenterio.views.homesteady

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calvaria.app.view.WrapGridLayoutManager
import com.valrifen.R
import com.valrifen.bean.homesteady.SeckillAllInfo
import com.valrifen.bean.homesteady.ShoppingGuideAllItem
import com.valrifen.common.util.ConvertUtils
import com.valrifen.utils.SimpleCallback
import com.valrifen.utils.IntervalTaskManager
import com.fenterio.adapter.HomeSteadyShoppingGuideAllAdapter

/**
 * 那个各种各样的商店导购 View
 */
class HomeSteadyShoppingGuideAllView(context: Context, attr: AttributeSet) :
    RecyclerView(context, attr) {

    var mAdapter: HomeSteadyShoppingGuideAllAdapter? = null
    /**
     * Stored until the adapter exists; it is handed over only when the adapter is first created,
     * so setAnalysisCallback must come before the first data set.
     */
    private var analysisCallback: ((String, Int, String, String) -> Unit)? = null

    init {
        // The countdown refreshes rows every tick, so change animations are switched off. If the
        // animator is null or is not a SimpleItemAnimator, the cast throws, and the exception is
        // only printed.
        itemAnimator?.changeDuration = 0
        try {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        addItemDecoration(SpacingItemDecoration(5f))
    }

    var mData: MutableList<ShoppingGuideAllItem> = mutableListOf()
    /**
     * Holds the callbacks registered for the current data set. Finished callbacks stay in the list
     * until the next data set.
     */
    var mIntervalListenerList: MutableList<SimpleCallback> = mutableListOf()

    fun setAnalysisCallback(callback: (String, Int, String, String) -> Unit) {
        analysisCallback = callback
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mIntervalListenerList.forEach {
            // Re-registers every stored callback on attach. A callback that already reached status
            // 3 is registered again, but it does nothing on its ticks.
            IntervalTaskManager.register(it)
        }
    }

    override fun onDetachedFromWindow() {
        mIntervalListenerList.forEach {
            IntervalTaskManager.unregister(it)
        }
        super.onDetachedFromWindow()
    }

    private fun setAdapterData(dataList: List<ShoppingGuideAllItem>) {
        mData.clear()
        mData.addAll(dataList)
        // The adapter is built once around the mData instance. Later calls refill that same list
        // in place and call notifyDataSetChanged.
        if (mAdapter == null) {
            mAdapter = HomeSteadyShoppingGuideAllAdapter(
                context,
                mData,
                R.layout.item_home_steady_shopping_guide_all_item
            )
            layoutManager = WrapGridLayoutManager(context, 2, VERTICAL, false)
            setAdapter(mAdapter)
            analysisCallback?.let {
                mAdapter!!.setListener(it)
            }
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }

    fun setLicenseStatus(status: Int) {
        mAdapter?.setSelectedIndex(status)
        // Only row 0 is redrawn. Before the first data set the adapter is null, and the call does
        // nothing.
        mAdapter?.notifyItemChanged(0)
    }

    fun setshoppingGuideData(dataList: List<ShoppingGuideAllItem>?) {
        if (dataList == null) return
        setAdapterData(dataList)
        // Callbacks from the previous data set are unregistered before new ones are made, so old
        // rows stop receiving ticks.
        if (mIntervalListenerList.size > 0) {
            //如果原有秒杀监听器，那么清空原有监听
            mIntervalListenerList.forEach {
                IntervalTaskManager.unregister(it)
            }
            mIntervalListenerList.clear()
        }
        for (index in dataList.indices) {
            val seckillInfo = dataList[index].seckillInfo
            val intervalListener: SeckillCountdownCallback
            // Statuses 3 and 4 get no countdown. Status 3 is what a finished sale is set to below.
            if (seckillInfo == null || seckillInfo.status == 3 || seckillInfo.status == 4) continue
            intervalListener = SeckillCountdownCallback(seckillInfo, this, index)
            // The callback keeps a reference to itself so that it can unregister itself when the
            // sale ends.
            intervalListener.callbackRef = intervalListener
            IntervalTaskManager.register(intervalListener)
            mIntervalListenerList.add(intervalListener)
        }
    }

    /** 计算秒杀区域倒计时文字 */
    private fun formatCountdown(countdown: Long): String {
        // Truncates to whole seconds and splits them into hours, minutes and seconds. For
        // 3,725,000 ms, this gives 3725 s, then 01:02:05. Hours have no upper limit, so 100 hours
        // shows three digits.
        val second = countdown / 1000
        val hour = second / 3600
        val minute = (second % 3600) / 60
        val s = second % 60
        val hourString = if (hour < 10) {
            "0$hour"
        } else {
            "$hour"
        }
        val minuteString = if (minute < 10) {
            "0$minute"
        } else {
            "$minute"
        }
        val sString = if (s < 10) {
            "0$s"
        } else {
            "$s"
        }
        return "$hourString:$minuteString:$sString"
    }

    class SeckillCountdownCallback(
        private val seckillInfo: SeckillAllInfo,
        private val view: HomeSteadyShoppingGuideAllView,
        private val position: Int,
    ) : SimpleCallback {

        var callbackRef: SimpleCallback? = null

        override fun callback() {
            // Status 1 only counts toward startDate. On the tick that reaches startDate, it
            // switches to 2 without writing the time, so the first countdown text appears on the
            // next tick.
            if (seckillInfo.status == 1) {
                seckillInfo.currentDate += 1000
                if (seckillInfo.currentDate >= seckillInfo.startDate) {
                    //开始秒杀
                    seckillInfo.status = 2
                }
            } else if (seckillInfo.status == 2) {
                seckillInfo.currentDate += 1000
                if (seckillInfo.currentDate >= seckillInfo.endDate) {
                    //秒杀结束
                    seckillInfo.status = 3
                    // When currentDate exactly reaches endDate, the difference is zero, and the
                    // last text written is "00:00:00".
                    seckillInfo.time =
                        view.formatCountdown(seckillInfo.endDate - seckillInfo.currentDate)
                    view.mAdapter?.notifyItemRangeChanged(position, 1)
                    callbackRef?.let {
                        IntervalTaskManager.unregister(it)
                    }
                } else {
                    seckillInfo.time =
                        view.formatCountdown(seckillInfo.endDate - seckillInfo.currentDate)
                    view.mAdapter?.notifyItemRangeChanged(position, 1)
                }
            }

        }
    }

    inner class SpacingItemDecoration(
        divider: Float
    ) : ItemDecoration() {

        private val spacing = divider

        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val index: Int = parent.getChildAdapterPosition(view)
            //-1是因为下标从0开始
            var maxIndex = 2 - 1
            // GridLayoutManager is checked first because it is a subclass of LinearLayoutManager.
            // For a grid, the span count sets the column count; a plain linear list counts as one
            // column.
            val layoutManager: RecyclerView.LayoutManager? = parent.getLayoutManager()
            if (layoutManager is GridLayoutManager) {
                maxIndex = layoutManager.spanCount - 1
            } else if (layoutManager is LinearLayoutManager) {
                maxIndex = 1 - 1
            }

            // Items in the first row get no top gap. With 2 spans and 5dp spacing, indexes 0 and 1
            // get top 0, and index 2 gets a 5dp top gap.
            if (index < maxIndex + 1) {
                //首行顶部无间隔
                outRect.top = 0
            } else {
                outRect.top = ConvertUtils.dp2px(spacing)
            }

            // The last column has no side gaps. Every other column gets the spacing on its right
            // only, so with 2 spans, index 0 gets right 5dp and index 1 gets right 0.
            if (index % (maxIndex + 1) == maxIndex) {
                // 最后一列
                outRect.right = 0
                outRect.left = 0
            } else {
                outRect.right = ConvertUtils.dp2px(spacing)
                outRect.left = 0
            }
        }
    }
}
