/*
 * Reports search result exposures once per adapter position and forwards combination-purchase add,
 * subtract and count events to SearchProductReport. convertItem gives each SearchRowsBean to
 * HolderBinder.bindItem with a lambda that records the position before deciding whether to report.
 * Because of that, a row skipped for its card type is not reconsidered until resetTracking clears
 * the set.
 */
package com.fenterio.adapter

import text.HolderBinder
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.bean.RowsBean
import com.valrifen.bean.RowsBeanCombinedExt
import com.valrifen.bean.SearchRowsBean
import com.valrifen.xyyreport.page.search.SearchProductReport
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

abstract class GoodsListAnalysisAdapter<T>(data: List<SearchRowsBean>) :
    YBMBaseMultiItemAdapter<SearchRowsBean>(data) {
    /**
     * Holds every position already considered, whether or not it was reported.
     */
    private val handledPositions: MutableSet<Int> = LinkedHashSet()
    override fun convertItem(baseViewHolder: YBMBaseHolder, t: SearchRowsBean) {
        HolderBinder.bindItem(baseViewHolder, t) { holder, bean ->
            if (!handledPositions.contains(holder.bindingAdapterPosition)) {
                handledPositions.add(holder.bindingAdapterPosition)
                // An operation card is reported only when it holds exactly one product. With 3
                // products nothing is sent; with 1 product, products[0] is reported.
                if (bean.operationInfo != null && bean.operationInfo.products.size != 1) {
                    return@bindItem
                }
                var info: RowsBean
                if (bean.operationInfo != null && bean.operationInfo.products.size == 1) {
                    info = bean.operationInfo.products.get(0)
                    // The single product is marked as such and given the card's activityPageId
                    // before it is reported.
                    info.isOPSingleGoods = true
                    info.activityPageId = bean.operationInfo.activityPageId
                } else if (bean.groupPurchaseInfo != null || bean.additionalPurchaseInfo != null || bean.cardType == 5) {
                    return@bindItem
                } else {
                    // Every other row must carry productInfo; the !! throws if it is null.
                    info = bean.productInfo!!
                }
                SearchProductReport.trackSearchGoodsExposure(
                    mContext,
                    info,
                    holder.bindingAdapterPosition
                )
            }
        }
    }

    /**
     * Call this when the list content is replaced so that positions report exposure again.
     */
    fun resetTracking() {
        handledPositions.clear()
        isBeginExposure = false
    }

    /*************************** new expo report ******** */
    private var isBeginExposure = false

    // 搜索商品曝光
    fun reportSearchExposure(
        productInfo: IRowsBeanInfo?,
        i: Int,
    ) {
        // This reports directly and bypasses the per-position check in convertItem.
        SearchProductReport.trackSearchGoodsExposure(mContext, productInfo, i)
    }

    // 组合购商品加减
    fun trackGroupCombination(
        goodsBean: RowsBeanCombinedExt,
        mainGoodsQuantity: Int,
        isAdded: Boolean,
        position: Int,
    ) {
        // Position -1 selects the add or subtract reports. Any other position reports a count
        // change, sent as a string, so position 2 sends "2".
        if (position == -1) {
            if (isAdded) {
                SearchProductReport.trackGroupCombinationBtnClickAdd(
                    mContext,
                    mainGoodsQuantity,
                    goodsBean
                )
            } else {
                SearchProductReport.trackGroupCombinationItemClickSubtract(
                    mContext,
                    mainGoodsQuantity,
                    goodsBean
                )
            }
        } else {
            SearchProductReport.trackGroupCombinationBtnClickAddCount(
                mContext,
                mainGoodsQuantity,
                goodsBean,
                position.toString()
            )
        }
    }
}
