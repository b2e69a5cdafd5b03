/*
 * Binds hot search keywords into a list with two row layouts and routes taps on keyword rows. Type
 * 0 rows show the keyword; on tap they log it to analytics, then open the item's androidUrl, or,
 * when that is empty, a product search page carrying the row position and the URL-encoded keyword.
 * Type 1 rows get their layout but no binding here.
 */
package com.valrifen.view.homesteady

import app.analytics.AppTracker
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.homesteady.HostSearchItem
import com.valrifen.utils.RoutersUtils
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import org.json.JSONObject

class HomeSteadyRecommendHostKeyAdapterV2(
    mContext: Context,
    keys: List<HostSearchItem>
) : YBMBaseMultiItemAdapter<HostSearchItem>(keys) {

    private var context: Context = mContext

    /**
     * The item's itemType picks the layout: 0 for a keyword chip, 1 for the "more" row.
     */
    init {
        addItemType(0, R.layout.item_home_steady_recommend_hot_key_v2)
        addItemType(1, R.layout.item_home_steady_recommend_hot_key_more)
    }

    override fun convertItem(helper: YBMBaseHolder?, item: HostSearchItem?) {
        // Only keyword rows are bound; a null item or a type 1 row is left as inflated.
        if (item != null && item.itemType == 0) {
            helper?.setText(R.id.searchTitle, item.keyword)
            if (helper != null) {
                helper.convertView?.setOnClickListener { view ->
                    AppTracker.trackWithProps(
                        AppTracker.actionHomeHotSearchWord,
                        JSONObject().apply {
                            put("word", item.keyword)
                        }
                    )
                    if (!TextUtils.isEmpty(item.androidUrl)) {
                        RoutersUtils.open(item.androidUrl)
                    } else {
                        // Position is read when the tap happens, not at bind time, so it reflects
                        // the row's current place, e.g. the third chip gives hostposition=2;
                        // Uri.encode keeps spaces or "&" in the keyword from breaking the query.
                        val hostPosition: Int = helper.getBindingAdapterPosition()
                        RoutersUtils.open(
                            "ybmpage://searchproduct?hostposition=$hostPosition&from=10&keyword=${Uri.encode(item.keyword)}"
                        )
                    }
                }
            }
        }
    }
}
