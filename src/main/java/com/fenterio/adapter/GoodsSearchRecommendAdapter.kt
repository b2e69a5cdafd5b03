/*
 * Binds search recommendation entries into SearchRecommendLayout views, giving each the
 * adapter-wide selectedIndex and displayMode. The selectionEnabled setter resets both values when
 * selection is turned off. Full binds also attach recommendListener, while payload binds only
 * re-run bind with the current selection.
 */
package com.fenterio.adapter

import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.adapter.YBMBaseListAdapter
import com.valrifen.bean.GoodsSearchRecommendInfo
import com.fenterio.views.search.SearchRecommendLayout
import app.alnelia.AlneLiaListener

/**
 * 搜索品项推荐品项列表Adapter
 */
class GoodsSearchRecommendAdapter
    (recommendInfo: List<GoodsSearchRecommendInfo>?) :
    YBMBaseListAdapter<GoodsSearchRecommendInfo>(R.layout.item_list_search_recommend, recommendInfo) {

    // 推荐商品点击回调接口
    var recommendListener: AlneLiaListener? = null

    // -1 means nothing is selected; convertItem turns it into 0 when selection is disabled.
    var selectedIndex: Int = -1
    var displayMode: Int = 0
    /**
     * 是否可选择
     * true: 可选
     * false: 不可选
     */
    var selectionEnabled: Boolean = false
        set(value) {
            // Turning selection off resets selectedIndex to -1 and displayMode to 0, and the next
            // full bind then sets selectedIndex to 0.
            field = value
            if (!value) {
                selectedIndex = -1
                displayMode = 0
            }
        }

    public override fun convertItem(
        baseViewHolder: YBMBaseHolder,
        recommendInfo: GoodsSearchRecommendInfo
    ) {
        val layout =
            baseViewHolder.itemView.findViewById<SearchRecommendLayout>(R.id.layout_search_recommend)
        // With selection off and selectedIndex at -1, the first bound item sets it to 0, and that
        // value then holds for every later item.
        if (!selectionEnabled && selectedIndex == -1) {
            selectedIndex = 0
        }
        layout.bind(recommendInfo, selectedIndex, displayMode)
        // The listener is attached after bind on full binds only; payload binds leave it as it
        // was.
        layout.mListener = recommendListener
    }

    public override fun convertItemPayload(
        baseViewHolder: YBMBaseHolder,
        recommendInfo: GoodsSearchRecommendInfo,
        payloads: List<*>
    ) {
        super.convertItemPayload(baseViewHolder, recommendInfo, payloads)
        // Each non-null payload triggers one rebind with the same arguments, so two payloads bind
        // the layout twice.
        for (payload in payloads) {
            if (payload == null) {
                continue
            }
            val layout =
                baseViewHolder.itemView.findViewById<SearchRecommendLayout>(R.id.layout_search_recommend)
            layout.bind(recommendInfo, selectedIndex, displayMode)
        }
    }
}
