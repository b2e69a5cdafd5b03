/*
 * Configures the shared product search screen for the general section search reached through
 * several router patterns. It gives the screen its own endpoints, page scene and coupon entry
 * type, and it requires a license. It also adds the tag list to every base request parameter set.
 */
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
class SearchProductSectionActivity : SearchProductOPActivity() {

    override fun getPageScene(): String =
        "9"


    override fun isLicenseRequired(): Boolean {
        return true
    }

    override fun buildBaseParams(isLoadMore: Boolean): RequestParams {
        return super.buildBaseParams(isLoadMore).apply {
            // Tags are added for both first loads and load-more pages, since isLoadMore is only
            // passed through to the parent.
            putParam("tags", tagList)
        }
    }

    override fun getCouponEntryType(): String =
        "4108"
    override fun getManufacturersUrl(): String =
        ApiUrls.FIND_MANUFACTURER_SECTION
    override fun isBigTextModelPage(): Boolean =
        false

    override fun createDetailAdapter(): YBMBaseListAdapter<*> =
        super.createDetailAdapter()

    override fun getSearchListUrl(): String =
        ApiUrls.SORTNET_SECTION

    override fun getAggsUrl(): String =
        ApiUrls.SORTNET_AGGS_SECTION
}
