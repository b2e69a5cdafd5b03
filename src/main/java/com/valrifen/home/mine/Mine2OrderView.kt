/*
 * Shows the order-status shortcuts in a horizontal list, each with an icon, a label and a count
 * bubble, plus an all-orders entry. setData replaces mItemList with the incoming beans and
 * attaches a fresh adapter over it. setOrderBubbleCount later writes counts onto those beans by
 * position and redraws, so setData must have run before any counts can show. Tapping an item or
 * the all-orders entry starts OrderListActivity with an order state extra and records an event.
 */
package com.valrifen.home.mine

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppTracker
import app.constant.IntentKeys
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.business.order.ui.OrderListActivity
import mine2.bean.Mine2HeaderItemContainer
import mine2.bean.Mine2OrderBean
import text.bindItem

class Mine2OrderView(context: Context, attr: AttributeSet?) : AbsMine2BaseView<List<Mine2OrderBean>>(context, attr) {

    /**
     * Stored from the last non-empty setData call; it is not read within this view.
     */
    var mContainer: Mine2HeaderItemContainer<List<Mine2OrderBean>>? = null

    var mItemList: MutableList<Mine2OrderBean> = mutableListOf()

    override fun initViews() {
        super.initViews()
        findViewById<ConstraintLayout>(R.id.cl_mine2_all_order).setOnClickListener(this::onAllOrdersClick)
    }

    private fun onAllOrdersClick(v: View) {
        Intent(context, OrderListActivity::class.java).run {
            // "0" is the state passed for all orders; single items pass their own orderType
            // instead.
            putExtra(IntentKeys.orderState, "0")
            context.startActivity(this)
        }
        AppTracker.trackEvent("action_Me_AllOrders")
    }

    override fun setData(container: Mine2HeaderItemContainer<List<Mine2OrderBean>>) {
        // Null or empty entries are ignored, leaving the previous list and adapter on screen.
        if (container.entry.isNullOrEmpty()) {
            return
        }
        this.mContainer = container
        container.entry?.let {
            // Items replace the contents of mItemList, and a new adapter over that list is attached on
            // every call.
            mItemList.clear()
            mItemList.addAll(it)
        }
        findViewById<RecyclerView>(R.id.rv_mine2_order).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_mine2_order).adapter = Mine2OrderAdapter(mItemList)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setOrderBubbleCount(order: List<Int>?) {
        // Counts are matched to items by position, so a list of a different length is dropped
        // entirely rather than applied in part.
        if (order.isNullOrEmpty() || order.size != mItemList.size) {
            return
        }
        val adapter = findViewById<RecyclerView>(R.id.rv_mine2_order).adapter ?: return
        adapter.run {
            val left = mItemList.iterator()
            val right = order.iterator()
            val pair = buildList {
                while (left.hasNext() && right.hasNext()) {
                    val o1 = left.next()
                    val o2 = right.next()
                    // For example, items [A, B] with counts [3, 0] set A's bubble to 3 and B's to
                    // 0; the beans are changed in place and notifyDataSetChanged then redraws the
                    // list.
                    o1.bubbleCount = o2
                    add(o1)
                }
            }
            mItemList = pair.toMutableList()
            notifyDataSetChanged()
        }
    }

    override fun getLayoutId() = R.layout.mine2_order_layout

    inner class Mine2OrderAdapter(list: MutableList<Mine2OrderBean>) : YBMBaseAdapter<Mine2OrderBean>(R.layout.mine2_order_item_layout, list) {
        override fun convertItem(holder: YBMBaseHolder?, bean: Mine2OrderBean?) {
            bindItem(holder, bean) { holder, bean ->
                val img = holder.getView<ImageView>(R.id.img_order)
                val name = holder.getView<TextView>(R.id.tv_order_name)
                val bubble = holder.getView<TextView>(R.id.tv_order_amount)

                img.setImageResource(bean.icon)
                name.text = bean.des
                // A count of zero or less hides the bubble; the text is set either way.
                bubble.visibility = if (bean.bubbleCount > 0) {
                    VISIBLE
                } else {
                    GONE
                }
                bubble.text = bean.bubbleCount.toString()
                holder.itemView.setOnClickListener {
                    Intent(context, OrderListActivity::class.java).run {
                        putExtra(IntentKeys.orderState, bean.orderType.toString())
                        context.startActivity(this)
                    }
                    AppTracker.trackEvent(bean.trackKey)
                }
            }
        }

    }
}
