/*
 * Shows a paged product list for one-click restocking. A refresh comes from a pull, from becoming
 * visible or from a user-switch broadcast; it builds fresh query parameters and asks
 * RestockingViewModel for the first page, while load-more reuses the parameters the last response
 * returned. observeViewModel receives each result and either resets the list and tracking data
 * (refresh) or appends to it (load-more). bindRows then pushes rows into the SearchAdapter and
 * starts per-product price and timing work. setupViews must run before any request, because it
 * wires the adapter, listeners, observer and receiver that the other methods rely on.
 */
package com.valrifen.home

import app.analytics.BaseFlowData
import app.analytics.setFlowData
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.Bind
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.adapter.SearchAdapter
import com.valrifen.bean.BaseSearchResultBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchResultOPBean
import com.valrifen.bean.SearchRowsBean
import com.valrifen.common.RequestParams
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.UserSessionStore
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.restock.BaseReplenishFragment
import app.restock.ActivityTracker
import app.viewmodel.RestockingViewModel

class MainOneClickRestockingChildFragment : BaseReplenishFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_base_refresh_drug_retailer_main_one_click_restocking_child
    /**
     * Builds a configured fragment; the title is also stored on the field so getTitle has a
     * fallback when arguments carry no title.
     */
    fun newInstance(isGroupBuyingOrWholesale: String, title:String): MainOneClickRestockingChildFragment {
        val fragment = MainOneClickRestockingChildFragment()
        val args = Bundle()
        // isGroupBuyingOrWholesale and the title go into the arguments; setupViews and getTitle read them back.
        args.putString("isGroupBuyingOrWholesale", isGroupBuyingOrWholesale)
        args.putString("title", title)
        fragment.arguments = args
        fragment.title = title
        return fragment
    }



    private val restockingRows = mutableListOf<SearchRowsBean>()
    /**
     * Created on first use and calls requireContext, so it must not be touched before the fragment
     * is attached; it is handed the same list object that restockingRows holds.
     */
    private val restockingAdapter by lazy { SearchAdapter(ActivityTracker(), requireContext(), getRows(), 3) }
    private val oneClickRestockingViewModel by viewModels<RestockingViewModel>()
    /**
     * Paging parameters from the most recent response; load-more sends these back unchanged
     * instead of rebuilding them.
     */
    private var requestParams: Map<String, String>? = null
    private var title = ""
    override fun getTitle(): String {
        return arguments?.getString("title") ?: title
    }
    /**
     * This default is replaced in setupViews by the argument, or by an empty string when the
     * argument is missing.
     */
    private var isGroupBuyingOrWholesale =  "1"
    override fun getRequestParams(): RequestParams? = null

    fun getRows(): MutableList<SearchRowsBean> {
        return restockingRows
    }

    override fun getAdapter(): SearchAdapter? {
        return restockingAdapter
    }

    /**
     * Load-more returns the parameters stored by bindRows, so a response must have arrived first.
     * A fresh request sends recommendScene 3 for a SaaS login or 1 otherwise, a fixed sortStrategy
     * 1, and the current isGroupBuyingOrWholesale, e.g. {recommendScene=1, sortStrategy=1,
     * isGroupBuyingOrWholesale=1}.
     */
    fun buildRequestParams(isLoadMore:Boolean): Map<String, String> {
        if(isLoadMore){
            return requestParams!!
        }else{
            val map = HashMap<String, String>()
            val flag: Boolean = UserSessionStore.isLoginSaas()
            if (flag) {
                map["recommendScene"] = "3"
            } else {
                map["recommendScene"] = "1"
            }
            map["sortStrategy"] = "1"
            map["isGroupBuyingOrWholesale"] = isGroupBuyingOrWholesale
            return map
        }
    }

    override fun shouldShowLoading(): Boolean {
        return false
    }

    override fun createItemLayoutParams(): ViewGroup.LayoutParams {
        // Each item is full width with a height of 1 pixel.
        return ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            1
        )
    }

    @Bind(R.id.refresh_layout)
    lateinit var refresh: SmartRefreshLayout

    @Bind(R.id.recycler_view)
    lateinit var rlvGoods: RecyclerView

    override fun getPageId(): String {
        return ApiUrls.recommendV3ListProductsUrl
    }

    fun requestRestockingList() {
        loading()
        // The second argument is true here and false in the load-more listener set up in
        // setupViews.
        oneClickRestockingViewModel.loadRestockingList(buildRequestParams(false),true)
    }

    private fun observeViewModel() {
        oneClickRestockingViewModel.restockingList.observe(this) { result ->
            hideLoading()
            // On refresh, the pull indicator stops, old footers go and tracking data is recorded.
            // restockingRows is cleared before binding so the new page replaces the old list, and
            // missing data is reported to the adapter as a load-more failure.
            if (result.isRefresh) {
                refresh.finishRefresh()
                try {
                    result.data?.data?.let {
                        restockingAdapter.removeAllFooterView()
                        trackSearchResult(it)
                        bindSearchResult(it)
                        // 拼装流量数据
                        val flowData = BaseFlowData(
                            it.sptype,
                            it.spid,
                            it.sid
                        )
                        // pageFlowData also receives nsid, which the BaseFlowData given to the
                        // adapter does not carry.
                        pageFlowData.setFlowData(it.sptype, it.spid, it.sid, it.nsid)
                        restockingAdapter.presenter = flowData
                        restockingRows.clear()
                        bindRows(true, it)
                        rlvGoods.scrollToPosition(0)
                    } ?: restockingAdapter.loadMoreFail()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                refresh.finishLoadMore()
                // Load-more appends only when rows is non-null; otherwise, or when there is no
                // data at all, the adapter is told loading more failed.
                result.data?.data?.takeIf { it.rows != null }?.let {
                    bindRows(false, it)
                } ?: restockingAdapter.loadMoreFail()
            }
        }
    }

    fun bindRows(isRefresh: Boolean, rowsBeans: BaseSearchResultBean) {
        // Stored for the next load-more call; a null urlParams becomes an empty map.
        requestParams = rowsBeans.requestParams.urlParams ?: emptyMap()
        // Only SearchResultOPBean results reach the adapter; other result types just update
        // requestParams.
        if (rowsBeans is SearchResultOPBean) {
            val searchResultOPBean = rowsBeans
            AdapterUtils.refreshAdapterData(
                searchResultOPBean.rows, restockingAdapter,
                isRefresh, rowsBeans.isEnd
            )
            try {
                val list: MutableList<RowsBean> = mutableListOf()
                // Every row gets needLimitFullDiscountActInfo set, but only product cards
                // (cardType 1 with productInfo) are tagged with the response's sort strategy code
                // and collected for one discounted-price fetch, e.g. rows of types 1, 2, 1 give a
                // list of two.
                for (orgData in rowsBeans.rows) {
                    orgData.needLimitFullDiscountActInfo = true
                    if (orgData.productInfo != null && orgData.cardType == 1) {
                        orgData.productInfo!!.searchSortStrategyCode =
                            rowsBeans.searchSortStrategyCode
                        list.add(orgData.productInfo!!)
                    }
                }
                AdapterUtils.fetchAfterDiscountPrice(list, restockingAdapter)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Each product card is passed to markResponseTime on its own, in a one-element list.
            for (orgData in searchResultOPBean.rows) {
                if (orgData.cardType == 1 && orgData.productInfo != null) {
                    val list: MutableList<RowsBean> = mutableListOf()
                    if (orgData.productInfo != null) {
                        list.add(orgData.productInfo!!)
                    }
                    AdapterUtils.markResponseTime(list)
                }
            }
        }
    }

    override fun onRetry() {}
    override fun setupViews(data: String?) {
        // Reads the argument written by newInstance.
        isGroupBuyingOrWholesale = arguments?.getString("isGroupBuyingOrWholesale") ?: ""
        val emptyView = View.inflate(restockingAdapter.context, R.layout.item_restock_empty_normal, null);
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        restockingAdapter.setEmptyView(emptyView)
        // Load-more reuses the stored parameters and passes false as the second argument.
        restockingAdapter.setOnLoadMoreListener {
            loading()
            oneClickRestockingViewModel.loadRestockingList(buildRequestParams(true),false)
        }

        rlvGoods.adapter = restockingAdapter
        refresh.setOnRefreshListener {
            markRefresh(true)
            requestRestockingList()
        }
        observeViewModel()
        // A receiver left from an earlier setupViews call is unregistered first, so repeated setup
        // leaves only one receiver listening.
        switchUserReceiver?.let { LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).unregisterReceiver(it) }
        switchUserReceiver = object : BroadcastReceiver(){
            override fun onReceive(context: Context, intent: Intent) {
                // A user switch triggers a fresh first-page request, so buildRequestParams reads
                // the login type again.
                requestRestockingList()
            }

        }
        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).registerReceiver(switchUserReceiver!!, IntentFilter(IntentKeys.switchUserAction))
    }

    private var switchUserReceiver: BroadcastReceiver? = null

    private var firstLoad = true
    override fun onVisibleLoad() {
        super.onVisibleLoad()
        // Only the first visible load waits 500 ms, posted on the RecyclerView; later visible
        // loads request at once.
        if (firstLoad) {
            firstLoad = false
            rlvGoods.postDelayed({
                requestRestockingList()
            }, 500)
        }else{
            requestRestockingList()
        }
    }

    override fun onDestroy() {
        // The app-wide LocalBroadcastManager keeps registered receivers, so this one is removed
        // before the fragment goes away.
        switchUserReceiver?.let { LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).unregisterReceiver(it) }
        switchUserReceiver = null
        super.onDestroy()
    }
}
