/*
 * Binds the homepage search's recommended hot words, using a multi-type adapter with a plain
 * keyword type (0) and a header type (1). Only type-0 items are filled in and made clickable. A
 * click reports the keyword to AppTracker and then opens a route.
 */
package com.valrifen.view.homesteady

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.homesteady.HostSearchItem
import com.valrifen.utils.RoutersUtils
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import org.json.JSONObject
import app.analytics.AppTracker

/**
 * 首页搜索推荐热词
 */
class HomeSteadyRecommendHostKeyAdapter(private var context: Context, keys: List<HostSearchItem>) :
    YBMBaseMultiItemAdapter<HostSearchItem>(keys) {
    init {
        // The item type returned by getItemType picks one of these two layouts.
        addItemType(0, R.layout.item_home_steady_recommend_host_key)
        addItemType(1, R.layout.item_home_steady_recommend_host_key_head)
    }


    override fun convertItem(holder: YBMBaseHolder?, item: HostSearchItem?) {
        // Header items (type 1) keep their layout as inflated; no text or click handler is set on
        // them.
        if (item == null || item.getItemType() != 0) {
            return
        }
        holder?.setText(R.id.tv_key, item.keyword)
        holder?.convertView?.setOnClickListener {
            // 上报热词点击
            AppTracker.trackWithProps(AppTracker.actionHomeHotSearchWord, JSONObject().apply {
                put("word", item.keyword)
            })
            // A non-empty androidUrl takes priority. Otherwise the keyword is encoded and appended
            // to the search route.
            if (!TextUtils.isEmpty(item.androidUrl)) {
                RoutersUtils.open(item.androidUrl)
            } else {
                RoutersUtils.open("ybmpage://searchproduct?keyword=" + Uri.encode(item.keyword))
            }


        }
    }
}
