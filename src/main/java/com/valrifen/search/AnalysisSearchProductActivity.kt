/*
 * Base search-result screen that prepares analytics data for product lists and reports search
 * events. addGoodsReportParams walks a search result's rows and sorts each one into normal,
 * operation-slot, group-purchase or recommendation goods. It flags the goods it collects and gives
 * each one the result's qtListData. analysisAfterGetListData refreshes mFlowData when the keyword
 * changes, and may split it into two comma-separated segments. It reports the commodity list only
 * when the request parameters differ from the previous call, and it keeps those parameters and the
 * keyword for the next call.
 */
package com.valrifen.search

import app.analytics.AppTracker
import app.analytics.BaseFlowData
import app.analytics.setFlowData
import app.analytics.trackCommodityList
import android.text.TextUtils
import com.valrifen.bean.GoodsSearchRecommendInfo
import com.valrifen.bean.GroupPurchaseInfo
import com.valrifen.bean.OperationPositionInfo
import com.valrifen.bean.RowsBean
import com.valrifen.bean.RowsBeanCombinedExt
import com.valrifen.bean.SearchResultOPBean
import com.valrifen.common.RequestParams
import com.valrifen.xyyreport.page.search.GoodsPlaceExposureRecord
import app.coupon.CouponEntry
import org.json.JSONException
import java.util.Locale

abstract class AnalysisSearchProductActivity : BaseSearchProductActivity(), CouponEntry {
    /**
     * Parameters from the previous analysisAfterGetListData call; null until the first call, and
     * compared against the next call's parameters to avoid reporting the same request twice.
     */
    private var lastRequestParams: RequestParams? = null

    abstract override fun getCouponEntryType(): String

    /**
     * Subclasses decide what counts as an unchanged request; preParams is null on the first call.
     */
    abstract fun requestParamsEqualsPre(
        preParams: RequestParams?,
        curParams: RequestParams
    ): Boolean

    /**
     * Each row is classified by the first non-null source in order: product info, operation
     * products, group purchase, then recommend info; rows with none contribute nothing. A null
     * bean or rows list does nothing.
     */
    fun addGoodsReportParams(bean: SearchResultOPBean?) {
        val qtMap = bean?.qtListData
        bean?.rows?.apply {
            flatMap { searchRows ->
                val isNormalGoods = searchRows.productInfo != null
                val isOPGoods = searchRows.operationInfo?.products != null
                val isSingleCombinationPurchase = searchRows.groupPurchaseInfo != null
                val isMultipleCombinationPurchase = searchRows.recommendInfo != null
                when {
                    isNormalGoods -> collectNormalRows(searchRows.productInfo)
                    isOPGoods -> collectOperationRows(searchRows.operationInfo)
                    isSingleCombinationPurchase -> collectGroupPurchaseRows(
                        searchRows.groupPurchaseInfo,
                        true
                    )

                    // Recommend info is used only when the earlier three sources are null.
                    isMultipleCombinationPurchase -> searchRows.recommendInfo!!.run {
                        if (this.positionType == "16") {//位置类型16：多品组合推荐
                            collectMultipleCombinationRows(searchRows.recommendInfo)
                        } else {
                            collectRecommendRows(searchRows.recommendInfo)
                        }
                    }

                    else -> listOf()
                }
            }.forEach {
                it.qtListData = qtMap
            }
        }
    }

    private fun collectNormalRows(rowsBean: RowsBean?): List<RowsBean> {
        rowsBean?.let {
            it.isNormalGoods = true
            return listOf(it)
        }
        return listOf()
    }

    private fun collectOperationRows(operationInfo: OperationPositionInfo?): List<RowsBean> {
        operationInfo ?: return listOf()
        val rows = operationInfo.products ?: return listOf()
        // Operation goods are marked single only when the slot holds exactly one product.
        val isOPSingleGoods = rows.size == 1

        return rows.onEach {
            it.isOPSingleGoods = isOPSingleGoods
            it.isOpGoods = true
        }
    }

    private fun collectGroupPurchaseRows(
        groupPurchaseInfo: GroupPurchaseInfo?,
        isSingleCombinationPurchase: Boolean
    ): List<RowsBean> {
        groupPurchaseInfo ?: return listOf()
        // Without a main product nothing is collected; otherwise the list is the main product
        // followed by the sub products.
        groupPurchaseInfo.mainProduct ?: return listOf()
        return groupPurchaseInfo.run {
            mutableListOf(mainProduct).apply {
                addAll(subProducts as Iterable<RowsBeanCombinedExt>)
            }
        }.onEach {
            // The only caller passes true, so these goods end up single-combination and not
            // multiple-combination.
            it.isSingleCombinationPurchase = isSingleCombinationPurchase
            it.isMultipleCombinationPurchase = !isSingleCombinationPurchase
        }
    }

    private fun collectMultipleCombinationRows(groupPurchaseInfo: GoodsSearchRecommendInfo?): List<RowsBeanCombinedExt> {
        groupPurchaseInfo ?: return listOf()
        groupPurchaseInfo.products ?: return listOf()

        return mutableListOf<RowsBeanCombinedExt>().apply {
            addAll(groupPurchaseInfo.products!!)
        }.onEach {
            it.isSingleCombinationPurchase = false
            it.isMultipleCombinationPurchase = true
        }
    }

    private fun collectRecommendRows(groupPurchaseInfo: GoodsSearchRecommendInfo?): List<RowsBeanCombinedExt> {
        groupPurchaseInfo ?: return listOf()
        groupPurchaseInfo.products ?: return listOf()

        return mutableListOf<RowsBeanCombinedExt>().apply {
            addAll(groupPurchaseInfo.products!!)
        }.onEach {
            it.isSingleCombinationPurchase = false
            it.isMultipleCombinationPurchase = false
            // Recommendation goods are flagged neither single nor multiple combination, and get
            // activityClassification 1.
            it.activityClassification = 1
        }
    }

    /**
     * 获取到列表数据后，设置埋点数据，并在请求参数变化时上报商品列表埋点
     */
    fun analysisAfterGetListData(rowsBeans: BaseFlowData, params: RequestParams) {
        var spId = rowsBeans.spId
        var sId = rowsBeans.sId
        var spType = rowsBeans.spType
        // Dual data applies only to SEARCH_TYPE_OUT, and only when all three of spId, sId and
        // spType contain a comma.
        val isDualFlowData = searchType == BaseSearchProductActivity.SEARCH_TYPE_OUT && spId != null && spId.contains(",")
                && sId != null && sId.contains(",")
                && spType != null && spType.contains(",")

        // Flow data is set only on the first call (preKeyWord null) or when the keyword has
        // changed.
        if (preKeyWord == null || preKeyWord != keyword) {
            if (isDualFlowData) {
                //逗号分隔的两段数据：后一段设置到当前埋点数据，前一段用于单独上报
                var array = spId!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                spId = array[0]
                val spId1 = array[1]
                array = sId!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                sId = array[0]
                val sId1 = array[1]
                array = spType!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                spType = array[0]
                val spType1 = array[1]

                mFlowData.setFlowData(spType1, spId1, sId1, null)
            } else {
                mFlowData.setFlowData(spType, spId, sId, null)
            }
        }

        // The first segments are reported as a separate BaseFlowData, ahead of the main flow data
        // report below.
        if (isDualFlowData && !requestParamsEqualsPre(lastRequestParams, params)) {
            val newFlowData = BaseFlowData(spType, spId, sId, null, "")

            newFlowData.trackCommodityList()
        }

        // Reporting also installs the flow data as the detail adapter's presenter, so both happen
        // only for a new request.
        if (!requestParamsEqualsPre(lastRequestParams, params)) {
            mFlowData?.let {
                it.trackCommodityList()
                detailAdapter.presenter = it
            }
        }

        // Both values are updated only after the comparisons above; updating them earlier would
        // make every request look unchanged.
        lastRequestParams = params
        preKeyWord = keyword
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the exposure records kept for this activity.
        GoodsPlaceExposureRecord.release(this)
    }

    fun trackSearch(num: Int) {
        try {
            // Empty keywords and "all" in any letter case are not tracked.
            if (!TextUtils.isEmpty(keyword) && keyword.lowercase(Locale.getDefault()) != "all") {
                val map = hashMapOf(
                    "searchTerms" to keyword,
                    "goodsNumber" to num.toString(),
                    "type" to searchType.toString()
                )
                // Source 2, 3 or 4 adds the selected position; only source 4 also adds the
                // suggestion text.
                if (source == 2
                    || source == 3
                    || source == 4
                ) {
                    map["position"] = selectedSearchPosition.toString()
                }
                if (source == 4) {
                    map["lenovoWord"] = suggestStr
                }
                AppTracker.trackMapEvent(AppTracker.actionSearch, map)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

}
