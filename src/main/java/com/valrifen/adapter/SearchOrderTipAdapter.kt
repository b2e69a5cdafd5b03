/*
 * Shows order search suggestions in three layouts, registered in init for item types 1 to 3, the
 * same values convertItem switches on through each entry's tipType. Type 1 binds a list of tags,
 * type 2 a recommended tip and type 3 a shop, while other types and null payloads bind nothing.
 * Taps on tags or shops pass the OrderSearchTipItem to the one listener set through
 * setItemClickListener.
 */
package com.valrifen.adapter

import app.analytics.AppTracker
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.OrderSearchTipEntry
import com.valrifen.bean.OrderSearchTipItem
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import com.fenterio.views.FlexBoxLayoutMaxLines
import text.bindItem

class SearchOrderTipAdapter(list: List<OrderSearchTipEntry>) :
    YBMBaseMultiItemAdapter<OrderSearchTipEntry>(list) {
    private fun YBMBaseHolder.bindTagList(tagList: List<OrderSearchTipItem>) {
        val fblTag = getView<FlexBoxLayoutMaxLines>(R.id.fbl_history_order_search)
        // Each tag carries a one-entry map from the item's field to its param, with nulls turned
        // into empty strings.
        fblTag.addTags(tagList.map {
            FlexBoxLayoutMaxLines.TagBean2(it.itemName, mutableMapOf(it.field.orEmpty() to it.param.orEmpty()))
        })
        // A tap looks up the item by the tag's position in tagList, so the tags must stay in the
        // list's order.
        fblTag.setTagViewClickListener { position ->
            getItemClickListener()?.invoke(tagList[position])
        }
    }

    private fun YBMBaseHolder.bindShopItem(shop: OrderSearchTipItem) {
        setText(R.id.tv_shop_name, shop.itemName)
        itemView.setOnClickListener {
            clickListener?.invoke(shop)
        }
        // The event is sent on every bind, so a shop row that scrolls back into view reports
        // again.
        AppTracker.trackMapEvent(
            "page_OrderList_Search_Shop",
            mapOf("shop_name" to shop.itemName.orEmpty())
        )
    }

    private fun YBMBaseHolder.bindTipItem(tip: OrderSearchTipItem) {
        setText(R.id.tv_recommended_title, tip.itemName)
        setText(R.id.tv_recommended_tips, tip.tip)
    }

    /**
     * Stays null until setItemClickListener is called, and taps on tags or shops do nothing before
     * then.
     */
    private var clickListener: ((OrderSearchTipItem) -> Unit)? = null
    init {
        addItemType(1, R.layout.item_order_search_history)
        addItemType(2, R.layout.item_order_search_recommended)
        addItemType(3, R.layout.item_order_search_shop)
    }

    override fun convertItem(holder: YBMBaseHolder?, item: OrderSearchTipEntry?) {
        holder.bindItem(item) { holder, entry ->
            when (entry.tipType) {
                1 -> {
                    entry.tipList?.let { holder.bindTagList(it) }
                }
                2 -> {
                    entry.item?.let { holder.bindTipItem(it) }
                }
                3 -> {
                    entry.item?.let { holder.bindShopItem(it) }
                }
                else -> Unit
            }
        }
    }

    fun getItemClickListener() : ((OrderSearchTipItem)->Unit)? = clickListener


    fun setItemClickListener(itemClickListener: (OrderSearchTipItem)->Unit) {
        this.clickListener = itemClickListener
    }
}
