/*
 * Shows a horizontally scrolling two-row grid of shortcut tools, each with an icon, a name and an
 * optional bubble, and opens the tool's link when it is tapped. setData copies the incoming
 * entries into the shared tools list, which the lazily built adapter reads from. It skips all work
 * when the new list equals the current one. initViews ties a custom progress view to the grid's
 * scrolling.
 */
package com.valrifen.home.mine

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppTracker
import app.util.ScreenUtils
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.UseToolsBean
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.xyyreport.page.mine.MineReport
import mine2.bean.Mine2HeaderItemContainer
import text.bindItem

class Mine2CommonToolsView(context: Context, attr: AttributeSet?) : AbsMine2BaseView<List<UseToolsBean>>(context, attr) {

    /**
     * This list is owned by the view and handed to the adapter once; setData clears and refills it
     * in place rather than replacing it, so the adapter keeps reading the current items.
     */
    private val tools: MutableList<UseToolsBean> = mutableListOf()

    private val commonToolsAdapter by lazy {
        Mine2CommonToolsAdapter(tools)
    }

    override fun initViews() {
        super.initViews()
        findViewById<Mine2CommonToolsProgressView>(R.id.mine2_common_tools_progress)!!.setScrollListener(findViewById(R.id.rv_common_tools))
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setData(container: Mine2HeaderItemContainer<List<UseToolsBean>>) {

        if (isSameData(tools, container.entry)) {
            return
        }
        tools.clear()
        container.entry?.let { tools.addAll(it) }
        // Two rows laid out horizontally, so items fill column by column.
        findViewById<RecyclerView>(R.id.rv_common_tools)!!.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
        // The adapter is attached on the first data set; later calls only redraw it, because it
        // already reads the refilled tools list.
        if (findViewById<RecyclerView>(R.id.rv_common_tools)!!.adapter == null) {
            findViewById<RecyclerView>(R.id.rv_common_tools)!!.adapter = commonToolsAdapter
        } else {
            commonToolsAdapter.notifyDataSetChanged()
        }
    }

    inner class Mine2CommonToolsAdapter(data: MutableList<UseToolsBean>) : YBMBaseAdapter<UseToolsBean>(R.layout.mine2_common_tools_list_item, data) {

        // 屏幕宽度减去20dp后五等分
        private val itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(20)) / 5

        override fun convertItem(holder: YBMBaseHolder?, bean: UseToolsBean?) {
            bindItem(holder, bean) { holder, bean ->

                GlideImageUtils.loadImage(context, bean.imgUrl, holder.getView(R.id.iv_icon))
                holder.setText(R.id.tv_name, bean.name)

                holder.itemView.setOnClickListener {
                    // The position is read at tap time rather than bind time, so it stays correct
                    // after items move.
                    MineReport.clickCommonToolItem(mContext, holder.bindingAdapterPosition, bean.name)
                    RoutersUtils.open(bean.jumpUrl)
                    AppTracker.trackMapEvent(bean.mdKey, mapOf("index" to holder.bindingAdapterPosition.toString()))
                }
                // Both bubbles are hidden first because holders are recycled; no tips, or a tips
                // type other than 1 or 2, leaves them hidden.
                holder.setVisible(R.id.tv_img_bubble, false)
                holder.setVisible(R.id.tv_text_bubble, false)

                bean.tips?.also { tips ->
                    if (tips.type == 1) {
                        holder.setVisible(R.id.tv_img_bubble, true)
                        holder.setVisible(R.id.tv_text_bubble, false)
                        holder.setText(R.id.tv_img_bubble, tips.content)
                    } else if (tips.type == 2) {
                        holder.setVisible(R.id.tv_img_bubble, false)
                        holder.setVisible(R.id.tv_text_bubble, true)
                        holder.setText(R.id.tv_text_bubble, tips.content)
                    }
                }
                val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
                // With a 1080px screen and dp2px(20) returning 60, each item is (1080 - 60) / 5 =
                // 204px wide.
                lp.width = itemWidth
                holder.itemView.layoutParams = lp
            }

        }

    }


    override fun getLayoutId() = R.layout.mine2_common_tools_list_layout

    // 两个列表长度相同且逐项相等时视为相同数据
    private fun isSameData(orgData: List<UseToolsBean>?, newData: List<UseToolsBean>?): Boolean {
        // If either list is null the result is false, so a null entry still clears the tools. For
        // example, [a, b] against an equal [a, b] gives true and setData returns early, while [a]
        // against [a, b] fails on size.
        if (orgData != null && newData != null) {
            if (orgData.size != newData.size) return false
            val diff = orgData.zip(newData)
            for (p in diff) {
                if (p.first != p.second) {
                    return false
                }
            }
            return true
        }
        return false
    }
}
