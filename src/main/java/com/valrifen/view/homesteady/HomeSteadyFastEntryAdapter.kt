/*
 * An adapter for the home page quick entries. Each bind first runs the base class's convertItem.
 * In slide mode it then narrows the cell to a sixth of the screen width, fills in the label and
 * icon, and wires a click for items of itemType 0. A click turns the item's page layout and
 * position into an offset string, builds a route from the action or the channel strategy, adds
 * tracking parameters and opens it. Finally the click is reported to the callback from
 * setFastEntryCallback and to analytics.
 */
package com.valrifen.view.homesteady

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.ScreenUtils
import image.ImageLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.homesteady.FastEntry
import com.valrifen.bean.homesteady.FastEntryItem
import com.valrifen.utils.RoutersUtils
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.home.HomeReportEvent

/**
 * @des 首页-快捷入口
 */

class HomeSteadyFastEntryAdapter(
    private val fastEntryContext: Context,
    private val list: List<FastEntryItem>,
    private val mSuperData: FastEntry? = null,
    private var layout: Int = R.layout.item_home_steady_fast_entry,
    private val isSlide: Boolean = false
) : HomeSteadyFastEntryAnalysisAdapter(list, layout) {

    override fun convertItem(holder: YBMBaseHolder?, item: FastEntryItem?) {
        super.convertItem(holder, item)
        item ?: return
        if (holder != null && isSlide) {
            val lp = holder.itemView.layoutParams
            // Example: on a 1080 px wide screen each cell becomes 180 px, so six cells fill the
            // screen width.
            lp.width = (ScreenUtils.screenWidth() / 6f).toInt()
            holder.itemView.layoutParams = lp
        }
        holder?.getView<TextView>(R.id.text_view)?.text = item.entry
        ImageLoader.with(fastEntryContext)
            .load(item.icon)
            .placeholder(R.drawable.shape_default_place_holder_rect_r3)
            .error(R.drawable.shape_default_place_holder_rect_r3)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .dontAnimate()
            .into(holder?.getView<ImageView>(R.id.icon_view))
        // Only itemType 0 gets a click listener from this method.
        if (item.itemType == 0 && holder != null) {
            holder.convertView?.setOnClickListener {
                handleItemClick(item, holder, this, it)
            }
        }
    }

    /**
     * Both arguments are needed: reportItemClick invokes the callback only when fastEntryView is
     * not null.
     */
    fun setFastEntryCallback(callback: ((String, Int, FastEntryItem, View, Int, String) -> Unit)?,
                             fastEntryView: View) {
        onItemClickCallback = callback
        this.fastEntryView = fastEntryView
    }

    private var onItemClickCallback: ((String, Int, FastEntryItem, View, Int, String) -> Unit)? = null
    private var fastEntryView:View?=null


    private fun handleItemClick(item: FastEntryItem, holder: YBMBaseHolder, adapter: HomeSteadyFastEntryAdapter, view: View?) {
        var url = ""
        // Offset examples by binding position. With one page of 5 or fewer items, position 2 gives
        // "3". With one page of more items, position 7 gives "2-3" and position 3 gives "1-4";
        // position 5 is still "1-6" because the test is > 5. With two pages, position 2 gives "3"
        // on page index 0 and "8" on the other page.
        when (item.pages) {
            1 -> {
                if (item.pageItemCount <= 5){
                    url="${holder.bindingAdapterPosition+1}"
                }else{
                    if (holder.bindingAdapterPosition > 5) {
                        url="2-${holder.bindingAdapterPosition - 4}"
                    }else{
                        url="1-${holder.bindingAdapterPosition + 1}"
                    }
                }
            }
            2 -> {
                if (item.pageIndex == 0) {
                    url="${holder.bindingAdapterPosition + 1}"
                } else {
                    //5个以上 数值要重新计算位置
                    url="${holder.bindingAdapterPosition + 6}"
                }
            }
            else -> {
                url = ""
            }
        }

       // An item with customizedType 1 opens its action, or an empty string if the action is null.
       // Otherwise a non-empty strategyId opens a channel route. If neither applies, nothing
       // opens, but the click is still reported below.
       if ( item.customizedType == 1) {
           RoutersUtils.open(
               adapter.buildUrl(item.action ?: "",item.trackPageId,item.trackModule,url)
           )
       } else if (!TextUtils.isEmpty(item.strategyId)) {
            //跳转到频道
           RoutersUtils.open(
               adapter.buildUrl(
                   "ybmpage://homeSteadyChannel?strategyId=${item.strategyId}&title=${item.entry}",
                   item.trackPageId,item.trackModule,url
               )
           )
        }
        // Reporting uses layoutPosition, while the offset above uses bindingAdapterPosition.
        adapter.reportItemClick(item, holder.layoutPosition)
    }

    /**
     * The URL is trimmed first. A URL ending in "html" gets "?&" before the parameters; any other
     * URL is assumed to have a query already and gets "&". Example: "a.html" with page 3, module 2
     * and offset "1-4" becomes "a.html?&page_id=3&module=2&offset=1-4".
     */
    private fun buildUrl(url: String,pageId:Int,module:Int,offset: String):String{
     val trimmedUrl = url.trim()
     return    if (trimmedUrl.endsWith("html")) {
            "$trimmedUrl?&page_id=$pageId&module=$module&offset=$offset"
        } else {
            "$trimmedUrl&page_id=$pageId&module=$module&offset=$offset"
        }
    }


    /**
     * The route is rebuilt here without tracking parameters, so the callback receives the bare
     * URL, the adapter's item count and the icon, or an empty string if there is none. Any
     * exception is printed and swallowed so that reporting cannot interrupt the click.
     */
    private fun reportItemClick(item: FastEntryItem?, position: Int) {
        try {
            item?.let {
                var url = ""
               if ( it.customizedType == 1) {
                    url=it.action?:""
                } else if (!TextUtils.isEmpty(it.strategyId)) {
                    url="ybmpage://homeSteadyChannel?strategyId=${it.strategyId}&title=${it.entry}"
                }
                fastEntryView?.let { entryView ->
                    onItemClickCallback?.invoke(url,position, item, entryView, itemCount, it.icon?:"")
                }

                SpmLogUtil.print("首页-组件-快捷入口点击")
                // A null trackData passes null span and source entities to the report.
                HomeReportEvent.trackHomeSubComponentClick(mContext,item.trackData?.spmEntity,item.trackData?.scmEntity )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
