/*
 * Adapters for search suggestions: one binds keyword strings to a text row, the other binds
 * suggested shops with a name, optional tags and an optional description. Tapping a shop that has
 * a skip URL records it through the search-history request and then opens that URL. Both adapters
 * hand layout id 0 and no data to the base adapter.
 */
package com.valrifen.search

import android.view.View
import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.SuggestShopBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.ShopNameWithTagView
import app.constant.ApiUrls
import app.net.HttpClient
import app.log.Logger
import text.HolderBinder

class SuggestNewPopWindowNew {

    inner class SuggestTextAdapter protected constructor() : YBMBaseAdapter<String?>(0, null) {

        override fun convertItem(baseViewHolder: YBMBaseHolder?, item: String?) {
            // A null keyword is shown as empty text.
            baseViewHolder?.getView<TextView>(R.id.tv_keyword)?.text = item ?: ""
            baseViewHolder?.setOnClickListener(R.id.tv_keyword) {
                Logger.d("suggest pop potion = " + baseViewHolder.position)
                throw NullPointerException()
            }
        }
    }

    inner class SuggestShopAdapter protected constructor() : YBMBaseAdapter<SuggestShopBean?>(0, null) {
        override fun convertItem(baseViewHolder: YBMBaseHolder?, item: SuggestShopBean?) {
            HolderBinder.bindItem(baseViewHolder, item) { holder, bean ->
                holder.itemView.setOnClickListener {
                    // Rows whose skipUrl is null do nothing when tapped. The history request sends
                    // the shop name, code and URL, and its empty response handler ignores the
                    // result. Routing starts at once without waiting for that request.
                    bean.skipUrl?.let { url ->
                        val requestParams = RequestParams()
                        requestParams.putEncodedParam("keyword", bean.shopName)
                        requestParams.putEncodedParam("shopCode", bean.shopCode)
                        requestParams.putEncodedParam("skipUrl", bean.skipUrl)
                        HttpClient.getInstance().request(ApiUrls.addSearchHistoryUrl, requestParams, object : BaseResponse<Any>() {})
                        RoutersUtils.open(url);
                    }
                }
                holder.getView<TextView>(R.id.tv_item_shop_name)?.text = item?.shopName ?: ""
                val shopNameWTV = holder.getView<ShopNameWithTagView>(R.id.item_shop_tag)
                val tags = bean.sugShopTags
                // The tag view is hidden for null or empty tags; otherwise all tags are passed
                // with Int.MAX_VALUE as the limit.
                if (tags == null || tags.isEmpty()) {
                    shopNameWTV.visibility = View.GONE
                } else {
                    shopNameWTV.setTagsWithLimit(tags, null, Int.MAX_VALUE)
                    shopNameWTV.visibility = View.VISIBLE
                }

                val tvDes = holder.getView<TextView>(R.id.item_shop_des)
                val des = bean.getSugShopDes()
                // The description row is hidden when getSugShopDes returns null or empty text.
                if (des == null || des.isEmpty()) {
                    tvDes.visibility = View.GONE
                } else {
                    tvDes.text = des
                    tvDes.visibility = View.VISIBLE
                }
            }
        }
    }
}
