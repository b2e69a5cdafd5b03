/*
 * A horizontal list of price filter chips where only one can be selected at a time. setPriceList
 * installs the layout and an adapter over the caller's list. Selection is stored in each bean's
 * isSelected flag, so the caller's list carries it. Tapping an unselected chip clears every flag,
 * marks that chip, redraws all rows and then calls the listener set through
 * setOnItemClickListener.
 */
package com.valrifen.view.couponrelatedgoods

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.CouponRelatedGoodsPriceBean
import com.valrifen.utils.ifBothNotNull

class CouponRelatedGoodsPriceFilterView(context: Context, attr: AttributeSet?) :
    RecyclerView(context, attr) {
    private var onItemClickListener: ((CouponRelatedGoodsPriceBean) -> Unit)? = null
    
    /**
     * Every call installs a fresh layout manager. A null list sets the adapter to null, which
     * leaves the view empty.
     */
    fun setPriceList(list: List<CouponRelatedGoodsPriceBean>?) {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = list?.let { PriceFilterAdapter(it) }
    }

    fun setOnItemClickListener(listener: ((CouponRelatedGoodsPriceBean) -> Unit)?) {
        this.onItemClickListener = listener
    }

    inner class PriceFilterAdapter(
        private val items: List<CouponRelatedGoodsPriceBean>
    ) : YBMBaseAdapter<CouponRelatedGoodsPriceBean>(R.layout.item_coupon_related_goods_price_filter, items) {

        /**
         * This changes the caller's beans directly, so the cleared flags remain visible outside
         * this view.
         */
        private fun resetSelection() {
            items.forEach { it.isSelected = false }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun convertItem(holder: YBMBaseHolder?, item: CouponRelatedGoodsPriceBean?) {
            ifBothNotNull(holder, item) { baseHolder, itemBean ->
                val titleTextView = baseHolder.getView<TextView>(R.id.n_7f090dc8)
                titleTextView.text = itemBean.text
                // 更新选中状态
                titleTextView.isActivated = itemBean.isSelected
                // The selected chip gets one text color and every other chip gets another. The
                // color follows the same flag as isActivated.
                titleTextView.setTextColor(Color.parseColor(if(itemBean.isSelected) "#00B955" else "#555555"))
                // 设置点击监听
                titleTextView.setOnClickListener {
                    // isActivated reflects the bean's flag at the last bind. Tapping the chip that
                    // is already selected therefore changes nothing and does not call the listener
                    // again.
                    if (titleTextView.isActivated) {
                        // 如果已选中，不重复执行
                        return@setOnClickListener
                    }
                    // 重置所有选中状态
                    resetSelection()

                    // 设置当前项为选中状态
                    itemBean.isSelected = true
                    // A full refresh is needed because the previously selected chip could be
                    // anywhere in the list and must be rebound to lose its highlight.
                    notifyDataSetChanged()

                    // 触发回调
                    this@CouponRelatedGoodsPriceFilterView.onItemClickListener?.invoke(itemBean)
                }
            }
        }
    }
}
