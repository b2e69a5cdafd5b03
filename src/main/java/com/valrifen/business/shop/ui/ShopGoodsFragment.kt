/*
 * Searches products within one shop and shows them in a paged list. onDataReceived sets up the
 * list, the refresh and load-more listeners and exposure reporting, then asks for the first page.
 * onSearch and setSearchKey change the keyword, which is kept in the fragment arguments. Every
 * request goes through request to shopSearchListProductsUrl, and a successful answer reaches
 * showResult, which reports the list, keeps the server's params for the next page and fills the
 * adapter. The shop, the search type and the first keyword come from the arguments set by
 * newInstance.
 */
package com.valrifen.business.shop.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseFlowData
import app.constant.ApiUrls
import app.coupon.CouponEntry
import app.net.HttpClient
import app.viewmodel.SearchHomeViewModel
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.adapter.SearchAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.SearchResultOPBean
import com.valrifen.bean.SearchRowsBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.UserUtils

/**
 * 店铺内搜索结果：在店铺（有 orgId 时按机构）内按关键字搜索商品，分页展示并上报埋点。
 */
class ShopGoodsFragment : ShopSearchGoodsFragment(), CouponEntry {

    override val viewModel: SearchHomeViewModel by viewModels()

    /**
     * These are read from the arguments on each access, so they are null when the arguments or the
     * key are absent.
     */
    private val orgId: String? get() = arguments?.getString(ARG_ORG_ID)
    private val shopCode: String? get() = arguments?.getString(ARG_SHOP_CODE)
    private val searchType: String? get() = arguments?.getString(ARG_SEARCH_TYPE)
    private val orgIdShopCode: String? get() = arguments?.getString(ARG_ORG_ID_SHOP_CODE)

    // Kept in the arguments so a key set before the view exists is used by the first request.
    private var currentSearchKey: String?
        get() = arguments?.getString(ARG_SEARCH_KEY)
        set(value) {
            // If the fragment has no arguments, the key is silently dropped.
            arguments?.putString(ARG_SEARCH_KEY, value)
        }

    // The server's params for the next page, taken from the last page received.
    private var nextPageParams: RequestParams? = null

    /**
     * Created on first use; requireActivity throws if the fragment is not attached at that moment.
     */
    private val adapter: SearchAdapter by lazy {
        SearchAdapter(this, requireActivity(), arrayListOf<SearchRowsBean>())
    }

    override fun onDataReceived(data: String?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.refreshLayout.setOnRefreshListener { requestFirstPage() }
        with(adapter) {
            val emptyView = View.inflate(context, R.layout.ybm_search_empty_view_item, null).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            setEmptyView(emptyView)
            setOnLoadMoreListener({ loadMore() }, binding.recyclerView)
        }
        binding.recyclerView.adapter = adapter
        // A product row is reported each time it comes on screen.
        binding.recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // A view not bound to the adapter gives position -1, so getOrNull returns null and
                // the row is skipped.
                val position = binding.recyclerView.getChildAdapterPosition(view)
                val row = adapter.data.getOrNull(position) ?: return
                // Only rows with cardType 1 that carry product info are reported; other card types
                // are ignored.
                if (row.cardType == 1) {
                    row.productInfo?.let { trackGoodsExposure(it, position) }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) = Unit
        })
        // The first page is requested once setup is done, using whatever key the arguments hold at
        // that point.
        requestFirstPage()
    }

    fun setSearchKey(key: String) {
        // Only stores the key; nothing is sent until the next first-page request.
        currentSearchKey = key
    }

    fun onSearch(keyword: String) {
        currentSearchKey = keyword
        requestFirstPage()
    }

    private fun requestFirstPage() {
        val key = currentSearchKey
        val params = RequestParams().apply {
            putEncodedParam("merchantId", UserUtils.getMerchantId())
            // isNextPage 0 marks a fresh search, while loadMore sends 1 on the params the server
            // returned.
            putEncodedParam("isNextPage", "0")
            putEncodedParam("sortStrategy", "1")
            // orgId is sent only when it is non-empty. shopCodes takes shopCode, or orgIdShopCode
            // when shopCode is null, so an empty shopCode is still sent.
            orgId?.takeIf { it.isNotEmpty() }?.let { putEncodedParam("orgId", it) }
            (shopCode ?: orgIdShopCode)?.let { putEncodedParam("shopCodes", it) }
            searchType?.let { putEncodedParam("searchType", it) }
            // With no keyword, queryWord is left out of the request.
            if (!key.isNullOrEmpty()) putEncodedParam("queryWord", key)
        }
        request(params, key, false)
    }

    private fun loadMore() {
        // Without params kept from an earlier page there is nothing to ask for, so load-more is
        // ended at once.
        val params = nextPageParams ?: return adapter.loadMoreEnd(false)
        // The params object returned by the server is changed in place and reused for this
        // request.
        params.putEncodedParam("isNextPage", "1")
        // The key at load time is passed for reporting; it may differ from the first page's key if
        // setSearchKey was called in between.
        request(params, currentSearchKey, true)
    }

    private fun request(params: RequestParams, key: String?, isLoadMore: Boolean) {
        HttpClient.getInstance().post(ApiUrls.shopSearchListProductsUrl, params, object : BaseResponse<SearchResultOPBean>() {
            override fun onSuccess(url: String?, bean: BaseBean<SearchResultOPBean>?, result: SearchResultOPBean?) {
                super.onSuccess(url, bean, result)
                // Uses bindingOrNull rather than binding, so an answer that arrives while it is
                // null does not touch the refresh layout.
                bindingOrNull?.refreshLayout?.finishRefresh()
                // A reply that is not a success, or that has no result, is handled like a failed
                // load.
                if (bean?.isSuccess == true && result != null) {
                    showResult(params, key, result, isLoadMore)
                } else {
                    adapter.loadMoreFail()
                }
            }

            override fun onFailure(error: NetError?) {
                super.onFailure(error)
                bindingOrNull?.refreshLayout?.finishRefresh()
                adapter.loadMoreFail()
            }
        })
    }

    private fun showResult(params: RequestParams, key: String?, result: SearchResultOPBean, isLoadMore: Boolean) {
        // Only a first page resets tracking, sets the flow data and reports a page view; later
        // pages keep these as they are.
        if (!isLoadMore) {
            adapter.resetTracking()
            adapter.presenter = BaseFlowData(result.sptype, result.spid, result.sid)
            trackResultPv(resolveSearchType(key), orgId, shopCode, key)
        }
        result.setSearchSortStrategyCodeForAllRowsBean()
        trackListCreate(params, result, isLoadMore, orgId, shopCode, null, null, null, emptyList())
        // The next page continues from the params this answer carries, replacing those of any
        // earlier page.
        nextPageParams = result.requestParams
        AdapterUtils.refreshAdapterData(result.rows, adapter, !isLoadMore, result.isEnd)
    }

    override fun getCouponEntryType() = "4103"

    companion object {
        private const val ARG_ORG_ID = "orgId"
        private const val ARG_SHOP_CODE = "shopCode"
        private const val ARG_SEARCH_KEY = "searchKey"
        private const val ARG_SEARCH_TYPE = "searchType"
        private const val ARG_ORG_ID_SHOP_CODE = "orgId_shopCode"

        /**
         * Puts every value into the arguments, where null values stay null when they are read
         * back.
         */
        fun newInstance(
            orgId: String?,
            shopCode: String?,
            searchKey: String?,
            searchType: String?,
            orgIdShopCode: String?
        ) = ShopGoodsFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ORG_ID, orgId)
                putString(ARG_SHOP_CODE, shopCode)
                putString(ARG_SEARCH_KEY, searchKey)
                putString(ARG_SEARCH_TYPE, searchType)
                putString(ARG_ORG_ID_SHOP_CODE, orgIdShopCode)
            }
        }
    }
}
