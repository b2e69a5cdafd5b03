/*
 * Shows order action labels in a popup anchored below a view. The popup, its RecyclerView and the
 * adapter are built once in init. Callers pass labels and an optional order bean through bindData,
 * then call showAt. Tapping a row gives the bean to a new OrderActionLayoutListener and forwards
 * the click to it. It then fires the adapter's item listener, which closes the popup.
 */
package com.valrifen.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrifen.R
import com.valrifen.bean.OrderActionBean
import com.valrifen.business.comment.event.OrderActionLayoutListener

class OrderActionPopup(
    mContext: Context
) {

    private val mPopupWindow: PopupWindow
    private val mAdapter = OrderActionAdapter()

    init {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_order_action, null)
        mPopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A fully transparent background drawable is set alongside outside-touch dismissal,
        // because on older platform versions a PopupWindow closes on outside touches only when it
        // has a background.
        mPopupWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
        mPopupWindow.isOutsideTouchable = true
        val rvOrderAction = contentView.findViewById<RecyclerView>(R.id.rv_order_action)

        // Every item click closes the popup, and the clicked label is not used here.
        mAdapter.setItemClickListener {
            mPopupWindow.dismiss()
        }

        rvOrderAction.adapter = mAdapter
        rvOrderAction.layoutManager = LinearLayoutManager(mContext)
    }

    /**
     * The bean is read when a row is clicked, not when it is bound, so the latest bean applies to
     * every row.
     */
    fun bindData(mData: ArrayList<String>, bean: OrderActionBean?) {
        mAdapter.setOrderActionBean(bean)
        mAdapter.setData(mData)
    }

    fun showAt(mView: View, xOffset: Int, yOffset: Int) {
        // A second call while the popup is visible does nothing, so repeated anchor taps do not
        // show it again.
        if (!mPopupWindow.isShowing) {
            mPopupWindow.showAsDropDown(mView, xOffset, yOffset)
        }
    }

    fun getPopupWindow(): PopupWindow {
        return mPopupWindow
    }

    private class OrderActionAdapter : RecyclerView.Adapter<OrderActionAdapter.OrderActionViewHolder>() {

        /**
         * Holds its own copy of the labels, so later changes to the caller's list do not reach the
         * adapter until setData runs again.
         */
        private var dataList = ArrayList<String>()
        private var itemClickListener: ((String) -> Unit)? = null
        private var orderActionBean: OrderActionBean? = null

        fun setItemClickListener(itemClickListener: ((String) -> Unit)?) {
            this.itemClickListener = itemClickListener
        }

        fun setOrderActionBean(orderActionBean: OrderActionBean?) {
            this.orderActionBean = orderActionBean
        }

        override fun getItemCount(): Int {
            return dataList.count()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderActionViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_order_item_action, parent, false);
            return OrderActionViewHolder(view)
        }

        override fun onBindViewHolder(holder: OrderActionViewHolder, position: Int) {
            // The click listener is replaced on every bind, so a recycled row never keeps the
            // listener from its earlier position.
            holder.itemView.findViewById<TextView>(R.id.tv_content).let {
                it.text = dataList[position]
                it.setOnClickListener {
                    // let runs even when the bean is null, so setOrderBean can receive null.
                    orderActionBean.let {bean->
                        OrderActionLayoutListener().apply {
                            setOrderBean(bean)
                        }.apply {
                            onClick(it)
                        }
                    }
                    // The label is read with the position captured at bind time.
                    itemClickListener?.invoke(dataList[position])
                }
            }
        }

        fun setData(value: ArrayList<String>) {
            // The list is cleared first, so passing an empty list leaves the popup with no rows.
            dataList.clear()
            dataList.addAll(value)
            notifyDataSetChanged()
        }


        class OrderActionViewHolder : RecyclerView.ViewHolder {

            constructor(itemView: View) : super(itemView)
        }

    }

}
