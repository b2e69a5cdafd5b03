/*
 * Runs a product search screen on top of AnalysisSearchProductActivity. It builds request
 * parameters from the keyword, filters, shop codes and dynamic label selections, sends them to the
 * search list and aggregation endpoints, and hands results to onSearchResult, using the mData list
 * that the lazily built SearchAdapter also holds. A fresh search in loadSearchResults clears
 * mData, resets tracking and flow data, and switches from the start page to the result list.
 * loadMoreData reuses searchMoreParams with isNextPage=1 to fetch following pages. Behaviour
 * splits on isOpPage(): only this exact class uses the OP layout, the custom title bar and the
 * direct cart route, and it always hides the base cart view; subclasses fall through to the base
 * behaviour.
 */
package com.valrifen.search

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import app.analytics.BaseFlowData
import app.analytics.fillParamsSimple
import app.analytics.setFlowData
import app.constant.ApiUrls
import app.net.HttpClient
import app.util.JsonUtils
import app.util.MmkvUtils
import com.github.mzule.activityrouter.annotation.Router
import com.github.mzule.activityrouter.router.Routers
import com.google.gson.Gson
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.adapter.SearchAdapter
import com.valrifen.adapter.YBMBaseListAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.SearchAggsBean
import com.valrifen.bean.SearchResultOPBean
import com.valrifen.bean.SearchRowsBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.BigTextUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserSessionStore
import com.valrifen.view.SearchProductOpTitleBarView
import com.valrifen.xyyreport.page.search.GoodsPlaceExposureRecord
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

@Router(value = ["searchproductop"])
open class SearchProductOPActivity : AnalysisSearchProductActivity() {

    /**
     * 搜索页面标题栏
     */
    private var titleBarView: SearchProductOpTitleBarView? = null
    /**
     * Timers keyed by int; this activity only stores them and hands them to the base class through
     * getCacheMap.
     */
    private val cacheMap = SparseArray<CountDownTimer>()

    /**
     * Lazy, so isOpPage() and the big-text flag are read on first access, when createDetailAdapter is
     * first called. The adapter shares mData with this activity.
     */
    private val searchAdapter by lazy {
        // isFromSearchProductOPActivity is false for any subclass, because isOpPage() matches the
        // exact runtime class only.
        SearchAdapter(
            this, this, mData, isFromSearchProductOPActivity = isOpPage(),
            singleBannerController = mSingleBannerController,
            isBigModelPage = isBigTextModelPage()
        )
    }



    /**
     * Open so that subclasses can point at another list endpoint; both loadSearchResults and
     * loadMoreData read it on every request.
     */
    protected open fun getSearchListUrl(): String = ApiUrls.SORTNET_V2
    override fun getAggsUrl(): String = ApiUrls.SORTNET_AGGS_V2
    override fun getManufacturersUrl(): String {
        return ApiUrls.FIND_MANUFACTURER_V2
    }

    override fun getFilterType(): Int {
        return BaseSearchProductActivity.PAGE_TYPE_OP
    }

    /**
     * Sent as the searchScene parameter by buildBaseParams.
     */
    override fun getPageScene(): String {
        return "1"
    }

    override fun isPriceRangeEnabled(): Boolean = false

    /**
     * Subclasses get the base layout because isOpPage() is false for them, so the search_title_bar
     * lookup in initTitleBar only happens on the OP layout.
     */
    override fun getContentViewId(): Int {
        return if (isOpPage()) R.layout.activity_op_search_product else super.getContentViewId()
    }

    /**
     * Runs after super.initData() and hides mBrandRg02. Every label selection change goes through
     * applySelectedLabels, which reloads both results and aggregations. It ends by asking the view
     * model to load its rows page.
     */
    override fun initData() {
        super.initData()
        initTitleBar()
        mBrandRg02.visibility = View.GONE
        dynamicLabelView.bindViewModel(searchViewModel, 1)
        dynamicLabelView.setItemSelectWithChangeCallback{ selectedMap, _, _ ->
            applySelectedLabels(selectedMap)
        }
        searchViewModel.loadRowsPage()
    }

    override fun getCacheMap(): SparseArray<CountDownTimer> {
        return cacheMap
    }

    override fun createDetailAdapter(): YBMBaseListAdapter<*> {
        return searchAdapter
    }

    private fun reportSearchKeyword() {
        setCurrentSearchKey(keyword)
    }

    /**
     * Compares the runtime class exactly, so a subclass returns false even though it inherits this
     * code; every OP-only branch in this activity depends on this check.
     */
    private fun isOpPage(): Boolean {
        return this.javaClass == SearchProductOPActivity::class.java
    }

    /**
     * Passes these ten keys to isAllSameParams, so keys outside the list, such as shopCodes,
     * specs, spFrom or dynamic labels, are not part of the comparison; a null preParams yields
     * false.
     */
    override fun requestParamsEqualsPre(preParams: RequestParams?, curParams: RequestParams): Boolean {
        return preParams?.isAllSameParams(
            curParams,
            "sortStrategy",
            "isThirdCompany",
            "manufacturers",
            "drugClassificationsStr",
            "hasStock",
            "isPromotion",
            "minPrice",
            "maxPrice",
            "categoryIdsStr",
            "queryWord"
        ) ?: false
    }

    override fun getCouponEntryType(): String {
        return "4101"
    }

    /**
     * The keyword and isShowCart=1 are included only when shouldShowCart() is true; otherwise it
     * returns the bare route.
     */
    override fun getProductId(): String {
        return if (shouldShowCart()) "ybmpage://searchproductop?keyword=$keyword&isShowCart=1" else "ybmpage://searchproductop"
    }

    /**
     * For load-more, the rest of the method is skipped: the existing searchMoreParams keeps its
     * filters, gets the current flow data, and is switched to isNextPage=1. A fresh search starts
     * a new RequestParams with isNextPage=0.
     */
    override fun buildBaseParams(isLoadMore: Boolean): RequestParams {
        if (isLoadMore) {
            searchMoreParams.fillParamsSimple(mFlowData)
            searchMoreParams.putEncodedParam("isNextPage", "1")
            return searchMoreParams
        }
        val merchantId = UserSessionStore.getMerchantId()
        val p = RequestParams()
        p.putEncodedParam("isNextPage", "0")
        p.putEncodedParam("showSimilarGoodsJump", "1")
        p.putEncodedParam("merchantId", merchantId)
        // The raw router URL that opened this activity is forwarded as pageurl only when the
        // router supplied one.
        val rawUrl = intent.getStringExtra(Routers.KEY_RAW_URL)
        if (rawUrl != null) {
            p.putEncodedParam("pageurl", rawUrl)
        }
        // The keyword is URL-encoded twice before "_e" is appended to it, e.g. keyword "a b"
        // becomes "a+b" and then "a%2Bb", giving prePageSource + "_ea%2Bb".
        if (prePageSource != null) {
            try {
                p.putEncodedParam(
                    "pageSource", (prePageSource + "_e"
                            + URLEncoder.encode(URLEncoder.encode(keyword, "UTF-8"), "UTF-8"))
                )
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

        }

        // Maps the selected option to sortStrategy: option 1 sends "2", option 2 sends "3", and
        // any other option or a missing bean sends "1".
        val searchSynthesizeBean = searchFilterSynthesizeBean
        if (searchSynthesizeBean != null) {
            when (searchSynthesizeBean.selectedSearchOption) {
                1 -> p.putEncodedParam("sortStrategy", "2")
                2 -> p.putEncodedParam("sortStrategy", "3")
                else -> p.putEncodedParam("sortStrategy", "1")
            }
        } else {
            p.putEncodedParam("sortStrategy", "1")
        }

        // The comma list becomes a JSON array, e.g. specStr "10g,20g" is sent as ["10g","20g"].
        if (!TextUtils.isEmpty(specStr)) {
            val specList = specStr.split(",")
            p.putEncodedParam("specs", Gson().toJson(specList).toString())
        }

        if (!TextUtils.isEmpty(isExcludePt)) {
            p.putEncodedParam("isExcludePt", isExcludePt)
        }

        if (isShopSearch()) {
            if (!TextUtils.isEmpty(selectedShopcodes)) {
                p.putEncodedParam("shopCodes", shopCodesFromOut)
            }
        } else {
            if (!TextUtils.isEmpty(shopCodesFromOut)) {
                p.putEncodedParam("shopCodes", shopCodesFromOut)
            }
        }

        // Applied whether or not this is a shop search; the check runs on
        // selectedShopcodes.toString(), so an object whose text is empty adds nothing here.
        if (!TextUtils.isEmpty(selectedShopcodes.toString())) {
            p.putEncodedParam("shopCodes", selectedShopcodes.toString())
        }


        // Manufacturers are joined with "*", not commas, e.g. "A*B" is sent as ["A","B"].
        if (!TextUtils.isEmpty(manufacturer)) {
            val manufacturerList = manufacturer.split("*")
            p.putEncodedParam("manufacturers", Gson().toJson(manufacturerList).toString())
        }

        if (!TextUtils.isEmpty(drugClassification)) {
            p.putEncodedParam("drugClassificationsStr", drugClassification)
        }

        if (!TextUtils.isEmpty(priceRangeFloor)) {
            p.putEncodedParam("minPrice", priceRangeFloor)
        }
        if (!TextUtils.isEmpty(priceRangeTop)) {
            p.putEncodedParam("maxPrice", priceRangeTop)
        }

        // An empty keyword means category browsing, so only categoryIdsStr is sent. The keyword
        // "all", in any case, sends neither queryWord nor categoryIdsStr. Any other keyword sends
        // queryWord, except in master standard product search, plus the category. The same values
        // are mirrored into mClassifyPop2.
        if (TextUtils.isEmpty(keyword)) {
            if (!TextUtils.isEmpty(id)) {
                p.putEncodedParam("categoryIdsStr", id)
            }
            if (mClassifyPop2 != null && !TextUtils.isEmpty(id)) {
                mClassifyPop2!!.setKeywords("categoryIdsStr", id)
            }

        } else if (!keyword.equals("all", ignoreCase = true)) {
            if (!isMasterStandardProductSearch()) {
                p.putEncodedParam("queryWord", keyword)
            }
            if (!TextUtils.isEmpty(id)) {
                p.putEncodedParam("categoryIdsStr", id)
            }

            if (mClassifyPop2 != null) {
                mClassifyPop2!!.setKeywords("categoryIdsStr", id)
            }

            if (mClassifyPop2 != null && !isMasterStandardProductSearch()) {
                mClassifyPop2!!.setKeywords("queryWord", keyword)
            }

        }
        // Flow data is attached only when the keyword is unchanged since the previous search, so a
        // new keyword starts without the earlier flow fields.
        if (preKeyWord != null && preKeyWord == keyword) {
            p.fillParamsSimple(mFlowData)
        }
        p.putEncodedParam("type", "1")
        if (isMasterStandardProductSearch()) {
            //主标品搜索：从首页进入传“6”，其他传“5”
            p.putEncodedParam("spFrom", if (isFromHome == 1) "6" else "5")
            // In this mode queryWord was left out above, so masterStandardProductId is the value
            // that identifies what is searched.
            p.putEncodedParam("masterStandardProductId", masterStandardProductId)
        } else {
            p.putEncodedParam("spFrom", spFrom)
        }
        p.putEncodedParam("searchScene", getPageScene())
        // Each selected dynamic label becomes its own request parameter, with the label key as the
        // name and the selected value as the value.
        mDynamicLabelSelectedMap.forEach { p.putEncodedParam(it.key, it.value) }
        p.putEncodedParam("nearEffect", nearEffective)
        p.putEncodedParam("isFilter", buildLabelFlag())
        if (BigTextUtils.isBigTextMode(this)) {
            p.putEncodedParam("isBigFontMode", "1")
        }
        // Stores a JSON snapshot of the final fresh-search parameters under "tempSearchParams",
        // replacing the last one; the load-more path returns before this line and never writes it.
        MmkvUtils.encodeValue("tempSearchParams", JsonUtils.toJson(p.urlParams))
        return p
    }

    /**
     * A network failure, an unsuccessful body or null rows all end in loadMoreFail. A successful
     * page first updates goods report params, list tracking and license status, without a
     * listener.
     */
    override fun loadMoreData() {
        val url = getSearchListUrl()
        val p = buildBaseParams(true)
        HttpClient.getInstance().request(url, p, object : BaseResponse<SearchResultOPBean>() {
            override fun onFailure(error: NetError?) {
                super.onFailure(error)
                detailAdapter.loadMoreFail()
            }

            override fun onSuccess(url: String?, baseBean: BaseBean<SearchResultOPBean>?, searchResult: SearchResultOPBean) {
                super.onSuccess(url, baseBean, searchResult)
                if (baseBean?.isSuccess == true) {
                    addGoodsReportParams(searchResult)
                    trackListCreate(
                        searchResult.scmId,
                        searchResult.searchSortStrategyCode,
                        searchResult.qtListData,
                        p.urlParams,
                        mDynamicLabelConfig,
                        selectedShopNames
                    )
                    updateLicenseStatus(searchResult.licenseStatus, null)
                    if (searchResult.rows != null) {
                        // The first argument is false here and true in loadSearchResults, which
                        // separates later pages from a fresh result. A null rows fails the
                        // load-more.
                        onSearchResult(
                            false,
                            searchResult,
                            true,
                            !isLicenseRequired,
                        )
                    } else {
                        detailAdapter.loadMoreFail()
                    }
                } else {
                    detailAdapter.loadMoreFail()
                }
            }
        })
    }


    /**
     * Failures are ignored, and a null bean on success is still passed to applyAggregations.
     */
    override fun loadAggregations() {
        HttpClient.getInstance().request(getAggsUrl(), buildAggsParams(false), object : BaseResponse<SearchAggsBean>() {
            override fun onSuccess(url: String?, baseBean: BaseBean<SearchAggsBean>?, bean: SearchAggsBean?) {
                applyAggregations(bean)
            }

            override fun onFailure(error: NetError?) {}
        })
    }

    /**
     * After the base handling, only the exact class pushes mDynamicLabelConfig into mClassifyPop2
     * as pending labels.
     */
    override fun applyAggregations(bean: SearchAggsBean?) {
        super.applyAggregations(bean)
        if (javaClass == SearchProductOPActivity::class.java) {
            mClassifyPop2?.setPendingDynamicLabels(mDynamicLabelConfig)
        }
    }

    override fun isBigTextModelPage(): Boolean {
        return true
    }

    override fun isTrackingEnabled(): Boolean {
        return true
    }

    /**
     * On failure it dismisses progress, signals that loading finished and fails load-more. On
     * success, searchType is set and onSearchLoadFinished and trackSearch run even when isSuccess
     * is false; all list changes happen only for a successful body.
     */
    override fun loadSearchResults() {
        val p = buildBaseParams(false)
        HttpClient.getInstance().request(getSearchListUrl(), p, object : BaseResponse<SearchResultOPBean>() {
            override fun onFailure(error: NetError?) {
                super.onFailure(error)
                dismissProgress()
                onSearchLoadFinished()
                detailAdapter.loadMoreFail()
            }

            override fun onSuccess(url: String?, baseBean: BaseBean<SearchResultOPBean>?, searchResult: SearchResultOPBean) {
                super.onSuccess(url, baseBean, searchResult)
                dismissProgress()
                hideSoftInput()
                searchType = searchResult.type
                if (baseBean?.isSuccess == true) {
                    val adapter = detailAdapter
                    if (adapter is SearchAdapter) {
                        // Tracking and the exposure record are reset before the new data arrives,
                        // so exposures from the previous result are not counted again.
                        adapter.resetTracking()
                    }
                    GoodsPlaceExposureRecord.release(this@SearchProductOPActivity)
                    addGoodsReportParams(searchResult)
                    val baseFlowData = BaseFlowData(
                        searchResult.sptype, searchResult.spid, searchResult.sid
                    )
                    // Flow data is updated from this response before analysis and tracking read
                    // it, and before the next buildBaseParams copies it for an unchanged keyword.
                    mFlowData.setFlowData(
                        searchResult.sptype,
                        searchResult.spid,
                        searchResult.sid,
                        searchResult.nsid
                    )
                    detailAdapter.presenter = baseFlowData
                    searchResult.setSearchSortStrategyCodeForAllRowsBean()
                    updateLicenseStatus(searchResult.licenseStatus, licenseListener)
                    analysisAfterGetListData(baseFlowData, p)
                    applySearchTips(searchResult, keyword)
                    reportSearchKeyword()
                    searchPagePv(keyword)
                    trackListCreate(
                        searchResult.scmId,
                        searchResult.searchSortStrategyCode,
                        searchResult.qtListData,
                        p.urlParams,
                        mDynamicLabelConfig,
                        selectedShopNames
                    )
                    applyActivityTag(searchResult)
                    // The second call can only turn the cart on. On the OP page both calls end up
                    // as false through the setRlCartVisible override.
                    setRlCartVisible(isMasterStandardProductSearch())
                    if (shouldShowCart()) {
                        setRlCartVisible(shouldShowCart())
                    }
                    // mData is the same list the adapter holds, so it is emptied and the list
                    // scrolled to the top before onSearchResult receives the first page.
                    mData.clear()
                    searchProductListView.scrollToPosition(0)
                    isSearchDataLoaded = true
                    onSearchResult(
                        true,
                        searchResult,
                        true,
                        !isLicenseRequired,
                    )
                    setSearchStartPageVisibility(false)
                    mBrandRg01.visibility = View.VISIBLE
                    mBrandRg02.visibility = View.GONE
                    searchProductListView.visibility = View.VISIBLE
                    updateTitleBarState(true)
                }
                onSearchLoadFinished()
                trackSearch(searchResult.count)
            }
        })
    }

    /**
     * Read by the lazy adapter on first access; only loadSearchResults clears it in this class.
     */
    val mData: MutableList<SearchRowsBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


    override fun getManufacturersParams(): RequestParams? {
        return null
    }

    /**
     * Trimmed title-bar text wins. Otherwise the keyword is used, unless it is blank or "all",
     * e.g. an empty field with keyword "ALL" returns "".
     */
    private fun getSearchText(): String {
        val editText = titleEt?.text?.toString()?.trim().orEmpty()
        if (editText.isNotEmpty()) return editText
        return keyword?.takeIf { it.isNotBlank() && !it.equals("all", ignoreCase = true) }.orEmpty()
    }

    /**
     * Only the OP layout has search_title_bar. The initial mode is result mode only when the start
     * page is hidden and the list is visible.
     */
    private fun initTitleBar() {
        if (!isOpPage()) {
            return
        }
        titleBarView = findViewById(R.id.search_title_bar)
        titleBarView?.setOnCartClickListener {
            openCart()
        }
        titleBarView?.setOnShowSearchStartPageListener {
            showSearchStartPage()
        }
        titleBarView?.updateCartBadge()
        updateTitleBarState(!isSearchStartPageVisible() && searchProductListView.visibility == View.VISIBLE)
    }

    /**
     * On the OP page the base cart view always stays hidden; the cart is reached through the title
     * bar's listener instead.
     */
    override fun setRlCartVisible(s: Boolean) {
        if (isOpPage()) {
            super.setRlCartVisible(false)
        } else {
            super.setRlCartVisible(s)
        }
    }

    /**
     * Keeps the title bar in step: result mode needs the results visible and the start page
     * hidden.
     */
    override fun setResultVisible(isVisible: Boolean) {
        super.setResultVisible(isVisible)
        if (isOpPage()) {
            updateTitleBarState(isVisible && !isSearchStartPageVisible())
        }
    }

    /**
     * Same rule as setResultVisible, checked from the start-page side together with the list's
     * current visibility.
     */
    override fun setSearchStartPageVisibility(isVisible: Boolean) {
        super.setSearchStartPageVisibility(isVisible)
        if (isOpPage()) {
            updateTitleBarState(!isVisible && searchProductListView.visibility == View.VISIBLE)
        }
    }

    override fun openCart() {
        if (isOpPage()) {
            RoutersUtils.open("ybmpage://cartactivity")
        } else {
            super.openCart()
        }
    }

    /**
     * The base badge is always updated; the OP title bar badge is updated as well when it exists.
     */
    override fun updateCartBadge() {
        super.updateCartBadge()
        if (isOpPage()) {
            titleBarView?.updateCartBadge()
        }
    }

    /**
     * Clears this class's label and near-effective state before super.resetFilters() runs,
     * including the label view's selection and mClassifyPop2's state.
     */
    override fun resetFilters() {
        // 清理动态标签筛选条件
        nearEffective = null
        mDynamicLabelSelectedMap.clear()
        dynamicLabelView.clearSelection()
        mClassifyPop2?.reset(false)
        mClassifyPop2?.resetNearEffective()
        filterStateHandler.sendEmptyMessage(20)
        super.resetFilters()
    }

    /**
     * False for the exact class and true for subclasses; applySelectedLabels passes it to
     * showProgress.
     */
    override fun shouldShowProgress(): Boolean {
        return javaClass != SearchProductOPActivity::class.java
    }

    private fun showKeyboardOnFocus(activity: SearchProductOPActivity) {
        activity.showSoftInput()
    }

    /**
     * toMutableMap copies the labels, so later changes inside the label view do not alter
     * mDynamicLabelSelectedMap, which buildBaseParams reads entry by entry.
     */
    private fun applySelectedLabels(labels: Map<String, String>) {
        // 1) 应用动态标签筛选值
        mDynamicLabelSelectedMap = labels.toMutableMap()
        searchViewModel.updateSelectedMap(labels)
        // 2) 发送筛选状态消息
        filterStateHandler.sendEmptyMessage(20)
        // 3) 显示加载进度
        showProgress(shouldShowProgress())
        // 4) 触发搜索列表数据刷新
        loadSearchResults()
        // 5) 刷新聚合数据
        loadAggregations()
    }

    /**
     * Does nothing for subclasses. In result mode the status bar takes the theme color; otherwise
     * it is white.
     */
    private fun updateTitleBarState(isShowing: Boolean) {
        if (!isOpPage()) {
            return
        }
        updateStatusBar(isShowing)
        titleBarView?.setSearchMode(isShowing, getSearchText())
    }

    /**
     * Builds the ImmersionBar with search_title_bar as the title bar and dark status bar text in
     * both states; init() applies the settings.
     */
    private fun updateStatusBar(isShowing: Boolean) {
        val bar = com.gyf.immersionbar.ImmersionBar.with(this, false)
        bar.titleBar(R.id.search_title_bar)
        bar.statusBarColor(if (isShowing) R.color.theme_color else R.color.white)
        bar.statusBarDarkFont(true)
        bar.init()
    }

    //<editor-fold desc="标题栏和直达入口">
    private fun showSearchStartPage() {
        // Hiding the results also switches the title bar out of result mode through the
        // setResultVisible override. The cursor is moved to the end of the text, and the keyboard
        // request is posted to run after the current message on the view's queue.
        setResultVisible(false)
        titleEt?.let {
            val len = it.text?.length ?: 0
            it.setSelection(len)
        }
        titleEt?.post {
            showKeyboardOnFocus(this)
        }
    }

    //</editor-fold>
}
