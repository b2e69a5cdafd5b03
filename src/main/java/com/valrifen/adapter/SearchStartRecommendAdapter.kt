/*
 * Shows recommendation rows as fixed-width cards, each with a title, a link text and a nested
 * vertical list of goods. The card width is derived from the screen once and then reused. The
 * nested list comes from getOrCreateGoodsAdapter, which passes the shared flowData and the row's
 * type, link and name to SearchStartRecommendGoodsAdapter. Tapping the link text opens the row's
 * link and reports the tap with its name and action.
 */
package com.valrifen.adapter

import app.analytics.AppTracker
import app.analytics.FlowData
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.bean.SearchStartRecommendRows
import com.valrifen.utils.RoutersUtils
import app.common.DensityUtils
import org.json.JSONObject
import text.bindItem

class SearchStartRecommendAdapter(data: List<SearchStartRecommendRows>, private val flowData: FlowData?) : YBMBaseAdapter<SearchStartRecommendRows>(R.layout.item_search_start_recommend_rows, data) {
    private var itemWidth = 0

    companion object {
        private fun onChartEntranceClicked(item: SearchStartRecommendRows, v: View) {
            RoutersUtils.open(item.link)
            val json = JSONObject().apply {
                put("name", item.linkText)
                put("action", item.link)
            }
            AppTracker.trackWithProps("action_SearchStartup_chartEntrance_Click", json)
        }
    }

    override fun convertItem(holder: YBMBaseHolder?, item: SearchStartRecommendRows?) {
        holder.bindItem(item) { holder, rows ->
            // Each card is 60% of the screen width, computed once
            if (itemWidth == 0) itemWidth = (0.6 * DensityUtils.getScreenWidth(mContext)).toInt()
            // With a 1080 px screen, 0.6 × 1080 gives 648 px for every card.
            holder.itemView.layoutParams.width = itemWidth
            holder.setText(R.id.tv_title, rows.name)
            holder.setText(R.id.tv_content, rows.linkText)
            val adapter = getOrCreateGoodsAdapter(rows)
            holder.getView<RecyclerView>(R.id.rv_goods).run {
                // A new layout manager and adapter are set on every bind, so a recycled card
                // replaces the previous row's goods list.
                layoutManager = WrapLinearLayoutManager(this@SearchStartRecommendAdapter.mContext, RecyclerView.VERTICAL, false)
                this.adapter = adapter
            }
            holder.getView<TextView>(R.id.tv_content).setOnClickListener {
                onChartEntranceClicked(rows, it)
            }
        }

    }

    /**
     * Reuses the row's stored goodsListAdapter. Otherwise it builds one from skuList without
     * storing it, and it returns null when skuList is also null.
     */
    fun getOrCreateGoodsAdapter(item: SearchStartRecommendRows): SearchStartRecommendGoodsAdapter? = item.goodsListAdapter ?: item.skuList?.let {
        SearchStartRecommendGoodsAdapter(it, item.type, flowData, item.link, item.name)
    }
}
