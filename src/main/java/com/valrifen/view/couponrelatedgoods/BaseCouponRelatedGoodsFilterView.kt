/*
 * Builds a row of filter tabs from FilterItem entries and restyles a tab when it is tapped.
 * bindFilterItems inflates one equal-width child per item into the llItemFilter container, stores
 * that child on the item with setView and attaches an ItemClickListener to it. A tap sets the
 * item's status to 1 and restyles the tab through updateItemStyle. It then calls the listener set
 * with setOnItemClickListener, and then the subclass's onFilterItemClick. Position 0 in
 * updateItemStyle gives dark text with a down arrow, any other value gives green text with an up
 * arrow, and setChildSelected gives green text with a down arrow.
 */
package com.valrifen.view.couponrelatedgoods

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrifen.R

abstract class BaseCouponRelatedGoodsFilterView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet?,
) : ConstraintLayout(context, attr) {

    // 回调：Activity / Adapter 可监听点击事件
    private var onItemClick: ((FilterItem, View) -> Unit)? = null

    /**
     * Receives every tab view from bindFilterItems; nothing in this class removes children, so a
     * second bind call appends a second set of tabs after the first.
     */
    private val filterContainer: LinearLayout

    init {
        View.inflate(context, R.layout.view_coupon_related_goods_filter, this)
        filterContainer = findViewById(R.id.llItemFilter)
    }

    /**
     * A null dataList adds no tabs.
     */
    open fun bindFilterItems(dataList: List<FilterItem>?, companyId: String?, isMemberFlag: Boolean) {
        dataList?.forEach { item ->
            val itemView = View.inflate(context, R.layout.view_coupon_filter_item, null)
            // Width 0 with weight 1 makes all tabs share the row equally, e.g. four tabs each take
            // a quarter of the width.
            val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            // The item keeps its own tab view so later code can find a tab by item id and restyle
            // it without a view lookup.
            item.setView(itemView)
            filterContainer.addView(itemView, layoutParams)
            // 设置名字
            itemView.findViewById<TextView>(R.id.name_tv).text = item.getText()

            // 设置点击事件
            itemView.setOnClickListener(ItemClickListener(item))
        }
    }

    // 更新单个 item 的样式
    fun updateItemStyle(position: Int, item: View, filterItem: FilterItem?) {
        // With a null filterItem only the status write is skipped; the view is still restyled.
        filterItem?.setStatus(position)
        val nameTv = item.findViewById<TextView>(R.id.name_tv)
        val iconIv = item.findViewById<ImageView>(R.id.icon_iv)

        // Any position other than 0, such as the 1 set on every tap, selects the green color.
        nameTv.setTextColor(
            if (position == 0) Color.parseColor("#111111") else Color.parseColor("#00B955")
        )
        iconIv.setImageResource(
            if (position == 0) R.mipmap.icon_arrow_down else R.mipmap.icon_arrow_up
        )
    }

    /**
     * Declared inner so it can reach the enclosing view's onItemClick and updateItemStyle.
     */
    inner class ItemClickListener(private val filterItem: FilterItem) : OnClickListener {
        override fun onClick(it: View?) {
            it?.let { item ->
                filterItem.setStatus(1)
                updateItemStyle(filterItem.getStatus(), item, filterItem)
                // The external listener runs before the subclass hook, so it sees the tab already
                // restyled.
                this@BaseCouponRelatedGoodsFilterView.onItemClick?.invoke(filterItem, item)
                onFilterItemClick(filterItem, item)
            }
        }
    }

    abstract fun onFilterItemClick(filterItem: FilterItem, view: View)

    /**
     * 综合排序，全部分类，商家，筛选
     *
     */
    fun getFilterItemList(): List<FilterItem> {
        // Ids 0 to 3 are the values a subclass switches on to pick an action for each tab.
        val data: Array<FilterItem> = arrayOf(
            FilterItem(text = "综合排序", id = 0),
            FilterItem(text = "全部分类", id = 1),
            FilterItem(text = "商家", id = 2),
            FilterItem(text = "筛选", id = 3),
        )
        // Each call returns a new list of new items, so status and view set on one list do not
        // carry over to another.
        return mutableListOf(*data)
    }

    // 不显示商家
    fun getFilterItemListWithoutBusiness(): List<FilterItem> {
        // Id 2 is left out rather than renumbered, so id 3 still maps to the same action.
        val data: Array<FilterItem> = arrayOf(
            FilterItem(text = "综合排序", id = 0),
            FilterItem(text = "全部分类", id = 1),
            FilterItem(text = "筛选", id = 3),
        )
        return mutableListOf(*data)
    }

    // 选中后的 item 的颜色
    fun setChildSelected(item: View) {
        val nameTv = item.findViewById<TextView>(R.id.name_tv)
        val iconIv = item.findViewById<ImageView>(R.id.icon_iv)

        nameTv.setTextColor(Color.parseColor("#00B955"))
        // Unlike updateItemStyle with a non-zero position, this keeps the down arrow and leaves
        // the item's status unchanged.
        iconIv.setImageResource(R.mipmap.icon_arrow_down)
    }

    /**
     * 过滤选项的实体类
     * */
    data class FilterItem(
        private val text: String, // 父项文本
        private val id: Int,
        private var status: Int = 0, // 0 = 收起, 1 = 展开
        private var view: View? = null,
    ) {

        fun getStatus(): Int = status
        fun getText(): String = text
        fun getId(): Int = id
        fun getView(): View? = view

        /**
         * Callers here write 0 for collapsed and 1 for expanded; no other value is checked.
         */
        fun setStatus(status: Int) {
            this.status = status
        }

        fun setView(view: View?) {
            this.view = view
        }

    }

    // 点击回调
    fun setOnItemClickListener(listener: ((FilterItem, View) -> Unit)?) {
        // Passing null clears the listener.
        this.onItemClick = listener
    }

}
