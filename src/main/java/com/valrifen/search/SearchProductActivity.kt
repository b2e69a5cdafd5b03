/*
 * Builds the request parameters and runs the network calls for a product search list, filling a
 * list adapter with the results. buildBaseParams turns the activity's filter, sort, keyword and
 * tag state into a RequestParams. loadSearchResults sends those parameters for a fresh search,
 * which replaces the shared comments list. loadMoreData instead reuses the stored searchMoreParams
 * and appends a page. requestParamsEqualsPre decides whether two parameter sets match by comparing
 * only a fixed subset of keys.
 */
package com.valrifen.search

import app.analytics.BaseFlowData
import app.analytics.fillParamsSimple
import android.text.TextUtils
import android.view.View
import com.github.mzule.activityrouter.router.Routers
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.adapter.YBMBaseListAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.SearchResultBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.UserUtils
import com.fenterio.adapter.GoodListAdapterNew
import app.constant.ApiUrls
import app.net.HttpClient
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * 搜索列表页
 */
@Deprecated(message = "旧专区搜索，现在使用SearchProductSectionActivity")
class SearchProductActivity : AnalysisSearchProductActivity() {

    /**
     * The same endpoint serves both the first-page request and the load-more requests.
     */
    protected fun getSearchUrl(): String = ApiUrls.SORTNET

    /**
     * This page supplies no manufacturer request parameters and no page scene, so both methods
     * return null.
     */
    override fun getManufacturersParams(): RequestParams? = null

    override fun getPageScene(): String? = null

    /**
     * The adapter is bound to the shared comments list, which loadSearchResults clears or creates
     * before each fresh search.
     */
    override fun createDetailAdapter(): YBMBaseListAdapter<*> {
        return GoodListAdapterNew(
            this,
            R.layout.item_product2,
            comments,
            true
        )
    }

    /**
     * Even though the price range is reported as disabled, buildBaseParams still sends minPrice
     * and maxPrice whenever priceRangeFloor or priceRangeTop hold text.
     */
    override fun isPriceRangeEnabled(): Boolean = false

    override fun getManufacturersUrl(): String {
        return ApiUrls.FIND_MANUFACTURER
    }

    override fun getAggsUrl(): String {
        return ApiUrls.SORTNET_aggs
    }

    override fun getCouponEntryType(): String {
        return "4108"
    }

    override fun getFilterType(): Int {
        return PAGE_TYPE_NORMAL
    }

    /**
     * With isLoadMore true, no filter state is reread. Otherwise a new RequestParams is built from
     * the current merchant, intent, sort, filter, keyword and tag fields.
     */
    override fun buildBaseParams(isLoadMore: Boolean): RequestParams {
        if (isLoadMore) {
            // Load-more only adds flow parameters to the stored searchMoreParams and returns that
            // same object.
            searchMoreParams.fillParamsSimple(mFlowData)//添加流量参数
            return searchMoreParams
        }

        val merchantId = UserUtils.getMerchantId()
        val requestParams = RequestParams()
        requestParams.putEncodedParam("showSimilarGoodsJump", "1")//显示相似商品跳转选项
        requestParams.putEncodedParam("merchantId", merchantId)
        // pageurl is sent only when the intent carries the raw router URL extra.
        intent.getStringExtra(Routers.KEY_RAW_URL)?.let {
            requestParams.putEncodedParam("pageurl", it)//页面参数
        }

        // The keyword is URL-encoded twice. For example, prePageSource "src" and keyword "a b"
        // give "a+b" after the first pass, "a%2Bb" after the second, and a pageSource of
        // "src_ea%2Bb".
        if (prePageSource != null) {
            try {
                requestParams.putEncodedParam(
                    "pageSource",
                    prePageSource + "_e" + URLEncoder.encode(
                        URLEncoder.encode(
                            keyword,
                            "UTF-8"
                        ), "UTF-8"
                    )
                )
            } catch (e: UnsupportedEncodingException) {
                // UTF-8 is a charset every JVM must support, so this branch is not expected to
                // run. If it did, only pageSource would be left out.
                e.printStackTrace()
            }
        }

        /**
         * 排序集合
         */
        if (!UserUtils.isLegacyLogin()) {
            // For non-legacy logins, sorting comes from the selected option in
            // searchFilterSynthesizeBean. A null selection sends no sort at all.
            val selectedSearchOption = searchFilterSynthesizeBean?.selectedSearchOption
            if (selectedSearchOption != null) {
                var property = ""
                var propertyDescOrAsc = ""
                // Option 1 sorts by spa.sale_num descending and option 2 by fob ascending. Any
                // value outside 0 to 2 leaves property and direction as empty strings.
                when (selectedSearchOption) {
                    0 -> {
                        property = "smsr.sale_num"
                    }
                    1 -> {
                        property = "spa.sale_num"
                        propertyDescOrAsc = "desc"
                    }
                    2 -> {
                        property = "fob"
                        propertyDescOrAsc = "asc"
                    }
                }
                // Option 0 maps to smsr.sale_num and is filtered out here, so no property or
                // direction is sent for it. An empty property from an unmatched option still
                // passes this check.
                if (!"smsr.sale_num".equals(property, ignoreCase = true)) {
                    requestParams.putEncodedParam("property", property)
                    requestParams.putEncodedParam("direction", propertyDescOrAsc)
                }
            }
        }

        // The legacy-login path uses the activity's own property field. It assigns the inherited
        // propertyDescOrAsc, because the locals above are scoped to the earlier block. Only the
        // low-to-high price label gives "asc"; every other label gives "desc".
        if (UserUtils.isLegacyLogin() && !TextUtils.isEmpty(property)) {
            propertyDescOrAsc = if (propertyName == "价格从低到高") {
                "asc"
            } else if (propertyName == "价格从高到低") {
                "desc"
            } else {
                "desc"
            }
            requestParams.putEncodedParam("property", property)
            requestParams.putEncodedParam("direction", propertyDescOrAsc)
        }

        if (!TextUtils.isEmpty(specStr)) {
            requestParams.putEncodedParam("spec", specStr)
        }
        if (!TextUtils.isEmpty(isExcludePt)) {
            requestParams.putEncodedParam("isExcludePt", isExcludePt)
        }
        if (!TextUtils.isEmpty(shopCodesFromOut)) {
            requestParams.putEncodedParam("shopCodes", shopCodesFromOut)
        }
        // selectedShopcodes is tested through its toString() text, and it writes the same
        // shopCodes key after shopCodesFromOut.
        if (!TextUtils.isEmpty(selectedShopcodes.toString())) {
            requestParams.putEncodedParam("shopCodes", selectedShopcodes.toString())
        }

        // isThirdCompany is sent only when it is 0, and highGross only when it is 1. Other values
        // add nothing.
        if (isThirdCompany == 0) {
            requestParams.putEncodedParam("isThirdCompany", "0")
        }

        if (highGross == 1) {
            requestParams.putEncodedParam("highGross", "1")
        }

        if (!TextUtils.isEmpty(manufacturer)) {
            requestParams.putEncodedParam("manufacturer", manufacturer)
        }
        if (!TextUtils.isEmpty(drugClassification)) {
            requestParams.putEncodedParam("drugClassificationStr", drugClassification)
        }
        if (isAvailable) {
            requestParams.putEncodedParam("hasStock", "1")
        }

        if (isCanUseCoupon) {
            requestParams.putEncodedParam("isAvailableCoupons", "1")
        }

        if (isPromotion) {
            requestParams.putEncodedParam("isPromotion", "1")
        }

        if (!TextUtils.isEmpty(priceRangeFloor)) {
            requestParams.putEncodedParam("minPrice", priceRangeFloor)
        }
        if (!TextUtils.isEmpty(priceRangeTop)) {
            requestParams.putEncodedParam("maxPrice", priceRangeTop)
        }

        // A keyword of "all", in any case, enters this branch but skips the inner block. So it
        // sends neither keyword nor categoryIdsStr, because the else-if below is not reached.
        if (!TextUtils.isEmpty(keyword)) {
            //过滤关键字
            if (!"all".equals(keyword, ignoreCase = true)) {
                // A master standard product search drops the keyword from both the request and the
                // classify popup but keeps the category id.
                if (!isMasterStandardProductSearch()) {
                    requestParams.putEncodedParam("keyword", keyword)
                }
                if (!TextUtils.isEmpty(id)) {
                    requestParams.putEncodedParam("categoryIdsStr", id)
                }

                if (mClassifyPop2 != null) {
                    // Unlike the request, the popup is given the id here even when it is empty.
                    mClassifyPop2!!.setKeywords("categoryIdsStr", id)
                }

                if (mClassifyPop2 != null && !isMasterStandardProductSearch()) {
                    mClassifyPop2!!.setKeywords("keyword", keyword)
                }
            }
        } else if (!TextUtils.isEmpty(id)) {
            // With no keyword, the category id alone selects the results.
            requestParams.putEncodedParam("categoryIdsStr", id)
            if (mClassifyPop2 != null) {
                if (!TextUtils.isEmpty(id)) {
                    mClassifyPop2!!.setKeywords("categoryIdsStr", id)
                }
            }
        }
        // Flow parameters are added only when the keyword equals preKeyWord. A null preKeyWord
        // never matches.
        if (preKeyWord != null && preKeyWord == keyword) {
            //如果关键字没变才添加流量参数
            requestParams.fillParamsSimple(mFlowData)//添加流量参数
        }
        // type is always "1". spFrom is fixed for master standard product searches and otherwise
        // comes from the spFrom field.
        requestParams.putEncodedParam("type", "1")
        if (isMasterStandardProductSearch()) {
            requestParams.putEncodedParam("spFrom", if (isFromHome == 1) "6" else "5")
            requestParams.putEncodedParam("masterStandardProductId", masterStandardProductId)
        } else {
            requestParams.putEncodedParam("spFrom", spFrom)
        }
        // Tags are joined with a comma, so tagList "a" and mustTagList "b" give "a,b". When only
        // one of them has text, it is sent alone.
        if (!TextUtils.isEmpty(this.tagList)) {
            var tagList = this.tagList
            if (!TextUtils.isEmpty(mustTagList)) tagList += ",$mustTagList"
            requestParams.putEncodedParam("tagList", tagList)
        } else if (!TextUtils.isEmpty(mustTagList)) {
            requestParams.putEncodedParam("tagList", mustTagList)
        }
        // This flag is sent only when isDpby and isSpellGroup are both true.
        if (isDpby && isSpellGroup) {
            requestParams.putEncodedParam("isGroupBuyingOrWholesale", "1")
        }
        if (isTraditionalChineseMedicine) {
            requestParams.putEncodedParam("isOnlyTraditionalChineseMedicine", "1")
        }
        if (isSameProvince) {
            requestParams.putEncodedParam("isSameProvince", "1")
        }

        return requestParams
    }

    override fun loadSearchResults() {

        // A fresh search always rebuilds the parameters rather than reusing searchMoreParams.
        val requestParams = buildBaseParams(false)
        HttpClient.getInstance().request(
            getSearchUrl(), requestParams,
            object : BaseResponse<SearchResultBean>() {

                override fun onSuccess(statusCode: String?, bean: BaseBean<SearchResultBean>?, rowsBeans: SearchResultBean) {
                    super.onSuccess(statusCode, bean, rowsBeans)
                    dismissProgress()
                    hideSoftInput()
                    // searchType is updated before the success check, so it changes even when the
                    // response reports failure.
                    searchType = rowsBeans.type
                    if (bean != null && bean.isSuccess) {
                        updateLicenseStatus(rowsBeans.licenseStatus, licenseListener)
                        analysisAfterGetListData(
                            BaseFlowData(
                                rowsBeans.sptype,
                                rowsBeans.spid,
                                rowsBeans.sid
                            ), requestParams
                        )
                        applySearchTips(rowsBeans, null)
                        applyActivityTag(rowsBeans)
                        setRlCartVisible(isMasterStandardProductSearch())
                        // An existing list is emptied and the view is scrolled to the top, and a
                        // missing list is created. Either way the list is ready before
                        // onSearchResultDefault(true, ...) fills it with the first page.
                        if (comments != null) {
                            comments!!.clear()
                            searchProductListView.scrollToPosition(0)
                        } else {
                            comments = ArrayList()
                        }
                        onSearchResultDefault(true, rowsBeans, false)
                        setSearchStartPageVisibility(false)

                        mBrandRg01.visibility = View.VISIBLE
                        mBrandRg02.visibility = View.VISIBLE
                        searchProductListView.visibility = View.VISIBLE
                    }
                    // This completion hook and the search tracking run whether or not the response
                    // succeeded, with count taken from the returned bean.
                    onSearchLoadFinished()
                    trackSearch(rowsBeans.count)
                }

                override fun onFailure(error: NetError?) {
                    super.onFailure(error)
                    dismissProgress()
                    onSearchLoadFinished()

                    // A failed first-page request also marks the adapter's load-more as failed.
                    detailAdapter.loadMoreFail()
                }
            }
        )
    }


    override fun loadMoreData() {
        val requestParams = buildBaseParams(true)
        HttpClient.getInstance().request(
            getSearchUrl(), requestParams,
            object : BaseResponse<SearchResultBean>() {
                override fun onSuccess(statusCode: String?, bean: BaseBean<SearchResultBean>?, rowsBeans: SearchResultBean) {
                    super.onSuccess(statusCode, bean, rowsBeans)
                    if (bean != null && bean.isSuccess) {
                        updateLicenseStatus(rowsBeans.licenseStatus, null)
                        // A successful response with null rows is treated the same as a failed
                        // request.
                        if (rowsBeans.rows != null) {
                            onSearchResultDefault(false, rowsBeans, false)
                        } else {
                            detailAdapter.loadMoreFail()
                        }
                    } else {
                        detailAdapter.loadMoreFail()
                    }
                }

                override fun onFailure(error: NetError?) {
                    super.onFailure(error)
                    detailAdapter.loadMoreFail()
                }
            }
        )
    }


    /**
     * Returns false when there are no previous parameters. Otherwise only the listed keys are
     * compared, so differences in spec, shopCodes, tagList or isAvailableCoupons alone do not make
     * two requests count as different.
     */
    override fun requestParamsEqualsPre(preParams: RequestParams?, curParams: RequestParams): Boolean {
        return if (preParams != null) {
            preParams.equalsByKeys(curParams, "property", "direction", "isThirdCompany", "manufacturer", "drugClassificationStr", "hasStock", "isPromotion", "minPrice", "maxPrice", "categoryIdsStr", "keyword")
        } else {
            false
        }
    }
}
