/*
 * Shows order-type entries as a five-column grid with optional count bubbles and routes taps on
 * them. setData must run first: it fills mItemList from the container entry and builds a new
 * adapter over that list. setOrderBubbleCount later writes counts onto those same beans and
 * refreshes the adapter. A tap calls the analysis callback, then opens the bean's routerUrl, a
 * fixed page or the mSkipOrderListPage callback, and finally sends the bean's trackKey to
 * AppTracker.
 */
package com.valrifen.home.mine

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import app.analytics.AppTracker

import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.utils.RoutersUtils

import kotlinx.android.synthetic.main.layout_mine2_order_v2.view.*

import mine2.bean.Mine2HeaderItemContainer
import mine2.bean.Mine2OrderBean

import text.bindItem

class Mine2OrderViewV2(
    context: Context, attr: AttributeSet?
) : AbsMine2BaseView<List<Mine2OrderBean>>(context, attr) {

    /**
     * Holds the last container whose entry was non-empty; a null or empty entry leaves it and the
     * grid unchanged.
     */
    var mContainer: Mine2HeaderItemContainer<List<Mine2OrderBean>>? = null
    var mItemList: MutableList<Mine2OrderBean> = mutableListOf()

    /**
     * Set through setOnOrderTypeItemClickAnalysisCallback and invoked on each item tap, before any
     * navigation.
     */
    var mOrderTypeItemAnalysisClickCallback: ((Mine2OrderBean) -> Unit)? = null
    /**
     * Receives the tapped bean's orderType as a string when the bean has no routerUrl and its
     * orderType is not 90.
     */
    var mSkipOrderListPage: ((orderType: String?) -> Unit)? = null

    override fun setData(container: Mine2HeaderItemContainer<List<Mine2OrderBean>>) {
        val result = container.entry
        if (result.isNullOrEmpty()) return

        mContainer = container
        // Items replace whatever mItemList already holds, so each non-empty call to
        // setData replaces the list rather than adding to it.
        mItemList.clear()
        container.entry?.let { mItemList.addAll(it) }
        // With five columns, seven entries lay out as a row of five and a row of two; the layout
        // manager and adapter are rebuilt on each non-empty call.
        rv_mine2_order.layoutManager = GridLayoutManager(context, 5)
        rv_mine2_order.adapter = Mine2OrderAdapter(mItemList)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setOrderBubbleCount(list: List<Int>?) {
        if (list.isNullOrEmpty()) {
            return
        }

        // Counts are matched to items by position, so a count list of a different length is
        // ignored entirely rather than applied in part.
        if (list.size != mItemList.size) {
            return
        }

        val adapter = rv_mine2_order.adapter ?: return

        // apply writes each count onto the existing bean object, so the beans the adapter already
        // holds carry the new counts when it is notified.
        mItemList = mItemList.zip(list) { bean, count ->
            bean.apply {
                bubbleCount = count
            }
        }.toMutableList()

        adapter.notifyDataSetChanged()

    }

    override fun initViews() {
        super.initViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_mine2_order_v2
    }

    fun setOnOrderTypeItemClickAnalysisCallback(callback: ((Mine2OrderBean) -> Unit)?) {
        mOrderTypeItemAnalysisClickCallback = callback
    }

    inner class Mine2OrderAdapter(list: List<Mine2OrderBean>) :
        YBMBaseAdapter<Mine2OrderBean>(R.layout.item_mine2_order, list) {
        override fun convertItem(holder: YBMBaseHolder?, bean: Mine2OrderBean?) {
            holder.bindItem(bean) { holder, bean ->
                val img = holder.getView<ImageView>(R.id.iv_mine_order_icon)
                val mTvDes = holder.getView<TextView>(R.id.tv_mine_order_des)
                val mTvBubble = holder.getView<TextView>(R.id.tv_mine_order_bubble)
                img.setImageResource(bean.icon)
                mTvDes.text = bean.des
                // A count of 0 or less hides the bubble; a count of 3 shows it with the text "3".
                mTvBubble.visibility = if (bean.bubbleCount > 0) View.VISIBLE else View.GONE
                mTvBubble.text = bean.bubbleCount.toString()
                holder.itemView.setOnClickListener {
                    handleItemClick(bean, it)
                }
            }
        }
    }

    private fun handleItemClick(bean: Mine2OrderBean, view: View) {
        mOrderTypeItemAnalysisClickCallback?.invoke(bean)

        // A non-empty routerUrl takes priority over orderType, which is consulted only when the
        // bean has no routerUrl.
        if (bean.routerUrl.isNullOrEmpty()) {
            if (bean.orderType == 90) {
                RoutersUtils.open("ybmpage://refundoraftersales")
            } else {
                mSkipOrderListPage?.invoke(bean.orderType.toString())
            }
        } else {
            RoutersUtils.open(bean.routerUrl)
        }
        // Tracking runs on every tap, after whichever navigation branch was taken.
        AppTracker.trackEvent(bean.trackKey)
    }
}
