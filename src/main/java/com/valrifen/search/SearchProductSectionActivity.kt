package com.valrifen.search

import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.adapter.YBMBaseListAdapter
import com.valrifen.common.RequestParams
import app.constant.ApiUrls

@Router(
    "searchproduct",
    "searchproduct/:keyword",
    "searchproduct/:show",
    "searchproduct/:voice",
    "searchproduct/:id/:name",
    "searchproduct/:tagList",
    "searchproduct/:tagList/:title"
)
/**
 * Each route pattern opens this screen, with path segments supplied as named parameters.
 */
class SearchProductSectionActivity : SearchProductOPActivity() {

    override val searchScene: String
        get() = "9"


    /**
     * Unlike the order-bundling search, this screen requires a license.
     */
    override fun isLicenseRequired(): Boolean {
        return true
    }

    /**
     * Adds the tag list on top of the base list request.
     */
    override fun buildRequestParams(isLoadMore: Boolean): RequestParams {
        return super.buildRequestParams(isLoadMore).apply {
            putParam("tags", tagList)
        }
    }

    override val couponEntryType: String
        get() = "4108"
    override val findManufacturerUrl: String
        get() = ApiUrls.FIND_MANUFACTURER_SECTION
    override val isBigTextModelPage: Boolean
        get() = false

    override val listAdapter: YBMBaseListAdapter<*>
        get() = super.listAdapter

    override val searchListUrl: String
        get() = ApiUrls.SORTNET_SECTION

    override val searchAggsUrl: String
        get() = ApiUrls.SORTNET_AGGS_SECTION
}
