package com.valrifen.search

import android.text.TextUtils
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.adapter.YBMBaseListAdapter
import com.valrifen.common.RequestParams
import app.constant.ApiUrls

/**
 * Router entry "searchproductorderbundling". Search scene "11" turns on bundling sort, hides the
 * coupon entry and disables the license status.
 */
@Router("searchproductorderbundling")
class SearchProductOrderBundlingActivity : SearchProductOPActivity() {
    override val searchScene: String
        get() = "11"

    override val useBundlingSort: Boolean
        get() = true

    override val couponEntryType: String
        get() = ""

    override val findManufacturerUrl: String
        get() = ApiUrls.FIND_MANUFACTURER_ORDER_BUNDLING

    override val isBigTextModelPage: Boolean
        get() = false

    override val listAdapter: YBMBaseListAdapter<*>
        get() = super.listAdapter

    override val searchListUrl: String
        get() = ApiUrls.SORTNET_ORDER_BUNDLING

    override val searchAggsUrl: String
        get() = ApiUrls.SORTNET_AGGS_ORDER_BUNDLING

    override fun onLicenseStatusEnable(): Boolean {
        return false
    }

    override fun initData() {
        // Set before super.initData() runs.
        titleBarVisible = true
        super.initData()
        // Assigned after super.initData(), so the shop filter is always the codes passed in from
        // outside. The shop button is highlighted only when that value is non-empty.
        selectedShopcodes = shopCodesFromOut
        tvShopStore.isActivated = !TextUtils.isEmpty(selectedShopcodes)
        showProgress()
        loadSearchData()
    }


    override fun getAggsParams(isLoadMore: Boolean): RequestParams {
        val params = super.getAggsParams(isLoadMore)
        if (selectedShopcodes.isNotEmpty()) {
            params.putEncodedParam("shopCodes", selectedShopcodes)
        }
        return params
    }

    override fun getDefaultParams(): RequestParams {
        return RequestParams().apply {
            // Default params carry only shopCodes, and the key is left out entirely when no shop
            // is selected.
            if (selectedShopcodes.isNotEmpty()) {
                putEncodedParam("shopCodes", selectedShopcodes)
            }
        }
    }

    override fun buildRequestParams(isLoadMore: Boolean): RequestParams {
        return super.buildRequestParams(isLoadMore).apply {
            // Adds the tag list on top of the base list request. The aggregation request does not
            // get it.
            putParam("tags", tagList)
        }
    }
}
