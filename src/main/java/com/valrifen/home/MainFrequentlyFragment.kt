/*
 * Shows a paged product list from one fixed endpoint, with pull-to-refresh, load-more and a local
 * broadcast that all restart from page one. onInit sets up the adapter, empty view, listeners and
 * receiver, then calls loadFirstPage. A successful first page clears the rows and refills them
 * through bindRows. bindRows stores the response's requestParams, which loadMoreData reuses for
 * the next request. Load-more therefore depends on a prior successful bind, and onDestroyView
 * unregisters the receiver that onInit registered.
 */
package com.valrifen.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.Bind
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.calvaria.app.bean.NetError
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.adapter.SearchAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.BaseSearchResultBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchResultOPBean
import com.valrifen.bean.SearchRowsBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.AdapterUtils
import com.valrifen.xyyreport.page.mainFrequently.MainFrequentlyEvent
import com.valrifen.xyyreport.page.search.GoodsPlaceExposureRecord
import app.constant.ApiUrls
import constants.IntentConstants
import fragments.BaseProductListFragment
import app.net.HttpClient
import tracking.TrackInfo
import tracking.TrackInfoUtil

class MainFrequentlyFragment : BaseProductListFragment() {

    override fun getCouponEntryType() = "0"

    override fun getLayoutId() = R.layout.sr_main_frequently_fragment

    override fun onSetup() {
    }

    @Bind(R.id.rlv_goods)
    lateinit var rlvGoods: RecyclerView
    @Bind(R.id.refresh)
    lateinit var refresh: SmartRefreshLayout
    private var requestParams: RequestParams? = null
    private val searchRows: MutableList<SearchRowsBean> = ArrayList()
    /**
     * Built on first use, which must be after attachment because it calls requireActivity. It is
     * handed the same searchRows list that getRows returns, so loadFirstPage clearing that list
     * acts on the adapter's data.
     */
    private val adapter by lazy {
        SearchAdapter(
            this,
            requireActivity(),
            getRows(),
            2
        )
    }
    /**
     * Set to false by the first loadFirstPage. Every later call, from a pull-to-refresh or a
     * broadcast, first sends a page-view event and calls onReload.
     */
    private var isFirstLoad = true

    private var refreshReceiver: BroadcastReceiver? = null

    private fun getSearchAdapter(): SearchAdapter {
        return adapter
    }

    fun getRows():MutableList<SearchRowsBean>{
        return searchRows
    }

    fun loadFirstPage(){
        if(isFirstLoad){
            isFirstLoad = false
        }else{
            context?.run {
                MainFrequentlyEvent.pv(this)
            }
            onReload()
        }
        val params = buildRequestParams(false)
        // On failure the progress view and refresh indicator are stopped and load-more is marked
        // failed. On success the results are applied only when bean.isSuccess is true.
        HttpClient.getInstance().request(getPageId(), params, object : BaseResponse<SearchResultOPBean>() {
            override fun onFailure(error: NetError?) {
                super.onFailure(error)
                dismissProgress()
                refresh.finishRefresh()
                getSearchAdapter().loadMoreFail()
            }

            override fun onSuccess(
                code: String?,
                bean: BaseBean<SearchResultOPBean>?,
                searchResultBean: SearchResultOPBean
            ) {
                super.onSuccess(code, bean, searchResultBean)
                try {
                    dismissProgress()
                    refresh.finishRefresh()
                    if (bean != null && bean.isSuccess) {
                        getSearchAdapter().loadMoreComplete()
                        GoodsPlaceExposureRecord.release(this)
                        updateSearchInfo(searchResultBean)
                        handleSearchResult(searchResultBean)
                        val info = TrackInfo(searchResultBean.sptype,searchResultBean.spid,searchResultBean.sid)
                        // The existing trackInfo is updated in place, and a new TrackInfo carrying
                        // the same type and ids goes to the adapter.
                        TrackInfoUtil.updateTrackInfo(trackInfo, searchResultBean.sptype, searchResultBean.spid,searchResultBean.sid, searchResultBean.nsid)
                        getSearchAdapter().setTrackInfo(info)

                        // Existing rows are dropped before page one is bound with isRefresh true.
                        getRows().clear()
                        bindRows(true, searchResultBean)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

    }

    protected override fun onInit(content: String?) {
        val adapter = getSearchAdapter()
        adapter.emptyView =
            View.inflate(adapter.context, R.layout.b_search_result_empty, null).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        adapter.setOnLoadMoreListener {
            loadMoreData()
        }
        rlvGoods.adapter = getSearchAdapter()
        refresh.setOnRefreshListener {
            loadFirstPage()
        }
        // dismissProgress is called in both callbacks of loadFirstPage, so this spinner always
        // ends once the request answers.
        showProgress()
        loadFirstPage()
        refreshReceiver = object :
            BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                loadFirstPage()
            }
        }
        // Registered against the application context, so it must be removed in onDestroyView. Each
        // ACTION_REFRESH_FREQUENTLY broadcast reloads page one.
        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).registerReceiver(refreshReceiver!!, IntentFilter(IntentConstants.ACTION_REFRESH_FREQUENTLY))
    }

    override fun onDestroyView() {
        // Unregistering before super and clearing the field makes a repeated call a no-op.
        refreshReceiver?.let {
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).unregisterReceiver(it)
        }
        refreshReceiver = null
        super.onDestroyView()
    }

    /**
     * Uses the params stored by the last bindRows. The rows are appended with isRefresh false only
     * when the response succeeds and rows is non-null; otherwise load-more is marked failed.
     */
    fun loadMoreData() {
        val params = buildRequestParams(true)
        HttpClient.getInstance()
            .request(getPageId(), params, object :
                BaseResponse<SearchResultOPBean>() {
                override fun onFailure(error: NetError?) {
                    super.onFailure(error)
                    getSearchAdapter().loadMoreFail()
                }

                override fun onSuccess(
                    code: String?,
                    bean: BaseBean<SearchResultOPBean>?,
                    rowsBeans: SearchResultOPBean
                ) {
                    super.onSuccess(code, bean, rowsBeans)
                    if (bean != null && bean.isSuccess) {
                        handleSearchResult(rowsBeans)
                        updateSearchInfo(rowsBeans)
                        if (null != rowsBeans.rows) {
                            bindRows(false, rowsBeans)
                        } else {
                            getSearchAdapter().loadMoreFail()
                        }
                    } else {
                        getSearchAdapter().loadMoreFail()
                    }
                }
            })
    }

    /**
     * With isLoadMore true it returns the params carried by the last bound response, and the !!
     * throws if nothing has been bound yet. With false it builds fresh params with pageNum "1" and
     * fixed recommendScene and sortStrategy values.
     */
    fun buildRequestParams(isLoadMore: Boolean): RequestParams {
        return if (isLoadMore) {
            requestParams!!
        } else {
            RequestParams().apply {
                put("recommendScene", "1")
                put("sortStrategy", "1")
                put("pageNum", "1")
            }
        }
    }

    override fun getPageId(): String {
       return ApiUrls.MAIN_FREQUENTLY_LIST
    }

    /**
     * Requests here take their parameters from buildRequestParams instead.
     */
    override fun getDefaultParams(): RequestParams? {
        return null
    }

    protected fun bindRows(isRefresh: Boolean, rowsBeans: BaseSearchResultBean) {
        // Stored before the type check, so a response of any BaseSearchResultBean subtype still
        // replaces the next-page params.
        requestParams = rowsBeans.requestParams
        if (rowsBeans !is SearchResultOPBean) return
        // isEnd is passed so the adapter can tell whether more pages exist.
        AdapterUtils.fillRows(rowsBeans.rows, getSearchAdapter(), isRefresh, rowsBeans.isEnd)
        try {
            val tempList: MutableList<RowsBean> = ArrayList()
            // Each row is flagged, and rows with cardType 1 and a productInfo receive the
            // response's sort strategy code. Example: three rows with cardType 1, 2, 1, each with
            // productInfo, give updateProducts a two-item list.
            for (row in rowsBeans.rows) {
                row.needLimitFullDiscountActInfo = true
                if (row.productInfo != null && row.cardType == 1) {
                    row.productInfo!!.searchSortStrategyCode = rowsBeans.searchSortStrategyCode
                    tempList.add(row.productInfo!!)
                }
            }
            AdapterUtils.updateProducts(tempList, getSearchAdapter())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Each qualifying product is reported in its own one-element list. In the example above,
        // reportProducts runs twice.
        for (rowsBean in rowsBeans.rows) {
            if (rowsBean.cardType == 1 && rowsBean.productInfo != null) {
                val tempList: MutableList<RowsBean> = ArrayList()
                if (rowsBean.productInfo != null) {
                    tempList.add(rowsBean.productInfo!!)
                }
                AdapterUtils.reportProducts(tempList)
            }
        }
    }

   override fun createLayoutParams(): ViewGroup.LayoutParams {
       // Full width and a fixed height of one pixel.
       return ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1)
   }
}
