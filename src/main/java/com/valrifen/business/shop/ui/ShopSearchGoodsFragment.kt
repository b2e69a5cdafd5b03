/*
 * Base for shop search result screens that sends page-view, list-load and goods-exposure reports
 * through ShopSearchResultReport. A subclass resolves the search type from the keyword, then
 * reports the page view, which stores the keyword only for non-page-turn searches. It reports each
 * loaded page with the request and result. The page id comes from orgId or shopCode. Two fields
 * carry state between calls: the last reported keyword decides manual search versus page turn, and
 * the last scmId is reused across load-more pages.
 */
package com.valrifen.business.shop.ui

import android.text.TextUtils
import ui.base.ViewCacheFragment
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchDynamicLabelConfig
import com.valrifen.bean.SearchResultOPBean
import com.valrifen.common.RequestParams
import app.ui.binding.SearchFilterBinding
import com.valrifen.xyyreport.page.shop.ShopSearchResultReport
import app.viewmodel.SearchHomeViewModel

/**
 * 店铺内搜索结果 Fragment 基类，负责搜索结果的 PV、列表与商品曝光埋点上报。
 */
abstract class ShopSearchGoodsFragment : ViewCacheFragment<SearchFilterBinding, SearchHomeViewModel>(
    SearchFilterBinding::inflate
) {
    /**
     * Set only in trackResultPv. While it is still null, a null key resolves to a page turn.
     */
    private var lastSearchKey: String? = null
    private var lastScmId: String? = null

    /**
     * Example: after a PV for "abc", "abc" gives 3 and "abd" gives 1.
     */
    protected fun resolveSearchType(searchKey: String?): Int =
        if (searchKey == lastSearchKey) SEARCH_TYPE_TURN_PAGE else SEARCH_TYPE_MANUAL

    protected fun trackListCreate(
        requestParams: RequestParams,
        result: SearchResultOPBean,
        isLoadMore: Boolean,
        orgId: String?,
        shopCode: String?,
        categoryId: String?,
        manuId: String?,
        values: String?,
        selectedLabels: List<SearchDynamicLabelConfig>
    ) {
        // An empty dataList sends nothing and leaves lastScmId untouched.
        if (!hasResultData(result)) return
        ShopSearchResultReport.trackShopSearchListCreate(
            requireActivity(),
            buildPageId(orgId, shopCode),
            resolveScmId(result, isLoadMore),
            result.searchSortStrategyCode,
            result.qtListData,
            requestParams.urlParams,
            buildDynamicLabelMap(selectedLabels),
            hasAnyFilter(categoryId, manuId, values, selectedLabels),
            manuId,
            values,
            categoryId
        )
    }

    protected fun trackResultPv(
        searchType: Int,
        orgId: String?,
        shopCode: String?,
        searchKey: String?
    ) {
        // Page turns send no PV and keep lastSearchKey as it is.
        if (searchType == SEARCH_TYPE_TURN_PAGE) return
        ShopSearchResultReport.trackShopSearchResultPv(
            requireActivity(),
            buildPageId(orgId, shopCode),
            searchKey.orEmpty()
        )
        lastSearchKey = searchKey
    }

    protected fun trackGoodsExposure(
        rowsBean: RowsBean,
        page: Int
    ) {
        ShopSearchResultReport.trackShopSearchGoodsExposure(
            requireActivity(),
            rowsBean,
            page
        )
    }

    private fun resolveScmId(result: SearchResultOPBean, isLoadMore: Boolean): String? {
        // A fresh search always overwrites, even with null. A load-more fills the value only while
        // it is empty. Example: page 1 has no scmId and page 2 has "s", so "s" is used for page 2
        // and all later pages.
        return if (isLoadMore) {
            // 加载更多时沿用首个非空的 scmId
            if (lastScmId.isNullOrEmpty() && !result.scmId.isNullOrEmpty()) {
                lastScmId = result.scmId
            }
            lastScmId
        } else {
            lastScmId = result.scmId
            lastScmId
        }
    }

    private fun buildPageId(orgId: String?, shopCode: String?): String {
        // A non-empty orgId wins: "12" gives "shopSearch1_12-0_0"; otherwise a null shopCode gives
        // "shopSearch_-0_0".
        val searchOrgId = orgId?.takeIf { it.isNotEmpty() }
        return if (searchOrgId != null) {
            "shopSearch1_$searchOrgId-0_0"
        } else {
            "shopSearch_${shopCode.orEmpty()}-0_0"
        }
    }

    private fun hasAnyFilter(
        categoryId: String?,
        manuId: String?,
        values: String?,
        selectedLabels: List<SearchDynamicLabelConfig>
    ): Boolean {
        // Any non-empty category, manufacturer id or values counts as a filter, as does any
        // selected label.
        val hasBaseFilter = !(TextUtils.isEmpty(categoryId) &&
            TextUtils.isEmpty(manuId) &&
            TextUtils.isEmpty(values))
        val hasSelectedLabel = selectedLabels.any { it.selectedStatus }
        return hasBaseFilter || hasSelectedLabel
    }

    private fun buildDynamicLabelMap(selectedLabels: List<SearchDynamicLabelConfig>): Map<String, String> {
        // The linked map keeps selection order. Labels of type 3 or 4 split selectedItemNamesStr
        // on "/" into trimmed, non-empty parts, and each part adds one entry. Other selected
        // labels add one entry, group key to label name.
        val labelMap = linkedMapOf<String, String>()
        selectedLabels
            .filter { it.selectedStatus }
            .forEach { config ->
                if (config.labelType == 3 || config.labelType == 4) {
                    config.selectedItemNamesStr
                        ?.split("/")
                        ?.map { it.trim() }
                        ?.filter { it.isNotEmpty() }
                        ?.forEach { selectedValue ->
                            val selectedItem = config.items?.firstOrNull {
                                // A part is matched to the first item whose name, key or value
                                // equals it. With no match, the key is just the group key, so
                                // several unmatched parts of one label overwrite each other and
                                // the last one stays.
                                it.itemName == selectedValue ||
                                    it.itemKey == selectedValue ||
                                    it.itemValue == selectedValue
                            }
                            labelMap.putSafely(
                                key = joinGroupAndItem(config.labelGroupKey, selectedItem?.itemKey),
                                value = joinGroupAndItem(config.labelName, selectedItem?.itemName ?: selectedValue)
                            )
                        }
                } else {
                    labelMap.putSafely(
                        key = config.labelGroupKey,
                        value = config.labelName
                    )
                }
            }
        return labelMap
    }

    /**
     * Example: "g" and "i" give "g###i", and "g" with an empty item gives "g". If both are empty,
     * the item value is returned, and putSafely then drops it.
     */
    private fun joinGroupAndItem(groupValue: String?, itemValue: String?): String? = when {
        groupValue.isNullOrEmpty() -> itemValue
        itemValue.isNullOrEmpty() -> groupValue
        else -> "$groupValue###$itemValue"
    }

    private fun MutableMap<String, String>.putSafely(key: String?, value: String?) {
        // Entries with a null or empty key or value are skipped silently.
        if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
            put(key, value)
        }
    }

    private fun hasResultData(result: SearchResultOPBean): Boolean {
        return result.dataList.isNotEmpty()
    }

    companion object {
        private const val SEARCH_TYPE_MANUAL = 1
        private const val SEARCH_TYPE_TURN_PAGE = 3
    }
}
