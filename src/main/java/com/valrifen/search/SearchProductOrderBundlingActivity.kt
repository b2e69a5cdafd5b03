/*
 * Configures the shared product search screen for an order-bundling search. It supplies its own
 * search-list, aggregation and manufacturer endpoints and its own page scene, and it limits
 * requests to shop codes passed in from outside. initData copies those codes into
 * selectedShopcodes after the parent setup and before the first search and aggregation loads
 * start. The aggregation and manufacturer parameter builders add shopCodes only when that string
 * is non-empty.
 */
package com.valrifen.search

import android.text.TextUtils
import android.view.View
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.adapter.YBMBaseListAdapter
import com.valrifen.common.RequestParams
import app.constant.ApiUrls

@Router("searchproductorderbundling")
class SearchProductOrderBundlingActivity : SearchProductOPActivity() {
    override fun getPageScene(): String =
        "11"

    val useBundlingSort: Boolean
        get() = true

    override fun getCouponEntryType(): String =
        ""

    override fun getManufacturersUrl(): String =
        ApiUrls.FIND_MANUFACTURER_ORDER_BUNDLING

    override fun isBigTextModelPage(): Boolean =
        false

    override fun createDetailAdapter(): YBMBaseListAdapter<*> =
        super.createDetailAdapter()

    override fun getSearchListUrl(): String =
        ApiUrls.SORTNET_ORDER_BUNDLING

    override fun getAggsUrl(): String =
        ApiUrls.SORTNET_AGGS_ORDER_BUNDLING

    // The search header row (ll_title) is shown or hidden through this flag.
    private var titleBarVisible: Boolean
        get() = ll_title.visibility == View.VISIBLE
        set(value) {
            ll_title.visibility = if (value) View.VISIBLE else View.GONE
        }

    override fun onLicenseStatusEnable(): Boolean {
        return false
    }

    override fun initData() {
        titleBarVisible = true
        super.initData()
        // This is assigned after super.initData and before the loads below, because the parameter
        // builders in this class read it; tvShopStore is marked activated only when a code string
        // is present.
        selectedShopcodes = shopCodesFromOut
        tvShopStore.isActivated = !TextUtils.isEmpty(selectedShopcodes)
        showProgress()
        loadSearchResults()
        loadAggregations()
    }


    override fun buildAggsParams(isLoadMore: Boolean): RequestParams {
        val params = super.buildAggsParams(isLoadMore)
        if (selectedShopcodes.isNotEmpty()) {
            // An empty code string adds nothing here and leaves the parent's aggregation
            // parameters unchanged.
            params.putEncodedParam("shopCodes", selectedShopcodes)
        }
        return params
    }

    override fun getManufacturersParams(): RequestParams {
        // This starts from an empty parameter set, not the parent's, so the manufacturer request
        // carries at most the shopCodes entry.
        return RequestParams().apply {
            if (selectedShopcodes.isNotEmpty()) {
                putEncodedParam("shopCodes", selectedShopcodes)
            }
        }
    }

    override fun buildBaseParams(isLoadMore: Boolean): RequestParams {
        return super.buildBaseParams(isLoadMore).apply {
            putParam("tags", tagList)
        }
    }
}
