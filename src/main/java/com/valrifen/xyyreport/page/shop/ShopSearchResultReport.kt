/*
 * Sends shop search result page events: the page view, each product exposure and the creation of
 * the search list. List create stores its spm and scm beans and the scmId on the report activity.
 * Product exposure then reads these back through newInstance to build each product's beans. Each
 * event is sent only inside SpmUtil.checkAnalysisContextAndEnable.
 */
package com.valrifen.xyyreport.page.shop

import android.content.Context

import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.search.SearchProductParams
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmUtil

import rc.GoodsExposureData
import rc.ShopSearchPvParams

/**
 * APP店铺搜索结果页
 */
object ShopSearchResultReport {

    private const val SEARCH_LIST_COMPONENT_CODE = "searchList@3"

    /**
     * Codes "2" and "3" get their own labels. Any other value, null included, gets the default
     * label, so the result is never null even though the type allows it.
     */
    internal fun parseShopSearchSort(sortStrategy: String?): String? {
        return when (sortStrategy) {
            "2" -> "销量从高到低"
            "3" -> "价格从低到高"
            else -> "综合排序"
        }
    }

    fun trackShopSearchResultPv(context: Context, pageCode: String?, scmG: String?) {
        SpmLogUtil.print("APP店铺搜索结果页-页面曝光")
        val spm = SpmUtil.getSpmPv(pageCode)
        val pe = ShopSearchPvParams()
        pe.setScmG(scmG)
        // The page view is sent only if this check passes, and scmG travels with it in
        // ShopSearchPvParams.
        SpmUtil.checkAnalysisContextAndEnable(context) {
            ReportUtil.pvTrack(context, pe, spm)
        }
    }

    fun trackShopSearchGoodsExposure(context: Context, rowsBeanInfo: IRowsBeanInfo?, position: Int) {
        if (rowsBeanInfo == null) {
            return
        }
        SpmUtil.checkAnalysisContextAndEnable(context) { reportActivity ->
            SpmLogUtil.print("APP店铺搜索结果页-商品曝光")
            // The position from the caller counts from 0, but spm D counts from 1, so position 0
            // gives "prod@1".
            val spmPosition = position + 1
            val spmBean = reportActivity.spmCtn?.newInstance()?.apply {
                spmC = SEARCH_LIST_COMPONENT_CODE
                spmD = "prod@${spmPosition}"
            }
            val scmBean = reportActivity.scmCnt?.newInstance()?.apply {
                scmD = "prod-${rowsBeanInfo.spmProductId}"
                // Prefers the scmId stored by list create over the row's own scmId.
                scmE = reportActivity.getExtensionValue("scmId")?.toString() ?: rowsBeanInfo.scmId
                // Sets scmB to "0" when the stored bean has none.
                if (scmB == null) {
                    scmB = "0"
                }
            }

            val trackData = GoodsExposureData().apply {
                setProductId(rowsBeanInfo.spmProductId)
                setProductName(rowsBeanInfo.spmProductName)
                setQtListData(rowsBeanInfo.qtListData)
                setQtSkuData(rowsBeanInfo.spmQtSkuData)
            }
            ReportUtil.goodsExposureTrack(context, trackData, spmBean, scmBean)
        }
    }

    fun trackShopSearchListCreate(
        context: Context,
        pageCode: String?,
        scmId: String?,
        searchSortStrategyCode: String?,
        qtListData: String?,
        params: Map<String, String>?,
        dynamicLabelSelectedMap: Map<String, String>?,
        isFilter: Boolean,
        manufacturerNames: String?,
        specNames: String?,
        categoryIds: String?
    ) {
        // Without filter params, no list create is sent and the beans on the activity stay as they
        // were.
        if (params == null) {
            return
        }
        SpmUtil.checkAnalysisContextAndEnable(context) { reportActivity ->
            SpmLogUtil.print("APP店铺搜索结果页-搜索列表生成")
            val spmBean = reportActivity.spmCtn?.newInstance()?.apply {
                // The page code replaces spmB only when it is not null.
                spmB = pageCode ?: spmB
                spmC = SEARCH_LIST_COMPONENT_CODE
                spmD = "0"
            }
            // A missing sort code is sent as "0".
            val scmBean = ScmBean("search", searchSortStrategyCode ?: "0", "all_0", "0", scmId)
            // Stored here so that later goods exposures are built from these beans and the scmId.
            reportActivity.spmCtn = spmBean
            reportActivity.scmCnt = scmBean
            reportActivity.putExtension("scmId", scmId)

            val property = SearchProductParams(params, dynamicLabelSelectedMap, null).parseFilterParams().apply {
                this.qtListData = qtListData
                // parseShopSearchSort never returns null, so sort is always overwritten.
                parseShopSearchSort(params["sortStrategy"])?.let { this.sort = it }
                // The boolean is sent as 1 or 0.
                this.isFilter = if (isFilter) 1 else 0
            }
            ReportUtil.listCreate(
                context,
                ShopSearchListCreateReport(property, manufacturerNames, specNames, categoryIds),
                spmBean,
                scmBean
            )
        }
    }
}
