/*
 * Shows a paged, tracked list of recommended products on a home tab. setupRecyclerView builds the
 * adapter over recommendList and wires product clicks, load-more and a login broadcast. Each
 * load-more bumps pageNumber and calls loadNextPage, which posts to one of two endpoints, flattens
 * the response into typed wrappers and appends them. firstLoad decides both whether pageConfig
 * fields go into the request and when tracking flow data is recorded. recommendAdapter is
 * lateinit, so setupRecyclerView must run before loadNextPage or handleLicenseStatusChange touch
 * it, and onDestroyView undoes the receiver registration.
 */
package com.valrifen.fragments

import app.analytics.AppTracker
import app.analytics.fillParamsSimple
import app.analytics.setFlowData
import app.analytics.trackCommodityList
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calvaria.app.bean.NetError
import com.calvaria.app.common.BaseYBMApp
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.adapter.PreferredBrandMultiItemAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RecommendResultBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.WrapRecommendBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.UserUtils
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.account.fragments.LicenseAwareHomeFragment
import app.net.HttpClient
import org.json.JSONException
import org.json.JSONObject

class HomeRecommendFragment : LicenseAwareHomeFragment() {

    /**
     * Starts true and is cleared by the second non-empty batch, so the adapter's presenter is
     * assigned one extra time after the first load; paging does not read it.
     */
    private var canLoadMore: Boolean = true
    private var firstLoad = true
    private var loginReceiver: BroadcastReceiver? = null
    /**
     * Holds the displayed items; the adapter is built over this same list, so every change here
     * must be followed by a notify call.
     */
    val recommendList = arrayListOf<WrapRecommendBean>()
    lateinit var recommendAdapter: PreferredBrandMultiItemAdapter

    override fun setupRecyclerView() {
        recommendAdapter = PreferredBrandMultiItemAdapter(recommendList)
        val rv_home_tab = view?.findViewById<RecyclerView>(R.id.rv_home_tab)
        rv_home_tab?.layoutManager = WrapLinearLayoutManager(context)
        // Inflating with a null parent leaves the view without layout params, so they are set
        // explicitly to make the empty view fill the list.
        val view = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.empty_view_common_layout, null)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        recommendAdapter.setEmptyView(view)
        recommendAdapter.setOnProductClickListener(object : PreferredBrandMultiItemAdapter.OnProductClickListener {
            override fun onProductClick(bean: RowsBean?) {
                val objectDot = JSONObject()
                try {
                    objectDot.put("id", bean?.id)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Tracks the click with the product id, then opens the detail page for the same
                // id.
                AppTracker.trackRowsWithProps(AppTracker.actionHomeRProduct, objectDot, bean)
                openUrl("ybmpage://productdetail?${IntentKeys.productId}=${bean?.id}")
            }
        })
        recommendAdapter.setLoadMoreEnabled(
            pageSize.toLong(),
            true
        )
        recommendAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // The page number is advanced before the request so loadNextPage builds its
                // request for the following page.
                ++pageNumber
                loadNextPage()
            }
        })
        rv_home_tab?.adapter = recommendAdapter
        //收到广播后刷新列表
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                recommendAdapter.notifyDataSetChanged()
            }
        }
        loginReceiver = receiver
        // Registration uses the application context, so it outlives the fragment's context and
        // must be removed in onDestroyView.
        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).registerReceiver(receiver, IntentFilter(IntentKeys.loginAction))
    }

    /**
     * The raw body is ignored; responses are handled inside the callback in loadNextPage.
     */
    protected override fun onDataReceived(data: String?) {}

    /**
     * Every request carries the merchant id and fixed refresh counts of "1"; paging fields are
     * only added later by loadNextPage.
     */
    protected override fun buildRequestParams(): RequestParams? {
        val params = RequestParams()
        params.putEncodedParam("merchantId", UserUtils.getMerchantId())
        params.putEncodedParam("downFreshCount", "1")
        params.putEncodedParam("upFreshCount", "1")
        return params
    }

    /**
     * Set by the first successful response, so license changes before any data has loaded do not
     * trigger a reload.
     */
    private var hasLoadedData = false

    /**
     * Empties the list on screen and reloads.
     */
    override fun handleLicenseStatusChange(statusEnable: Int) {
        if (hasLoadedData) {
            recommendList.clear()
            recommendAdapter.notifyDataSetChanged()
            loadNextPage()
        }
    }

    override fun onLicenseStatusEnable(): Boolean = true

    override fun loadNextPage() {
        val requestParams = buildRequestParams()
        // The first request goes out without pageConfig fields; once a non-empty batch clears
        // firstLoad, later requests include them.
        if (!firstLoad) {
            fillParamsSimple(requestParams, pageConfig)
        }

        HttpClient.instance.post(
            if (UserUtils.isLegacyLogin()) ApiUrls.KaRecommendedSkuForFrontUrl
            else ApiUrls.RECOMMENDED_SKU_FOR_FRONT_URL,
            requestParams, object : BaseResponse<RecommendResultBean>() {
                override fun onSuccess(content: String, baseBean: BaseBean<RecommendResultBean>?, result: RecommendResultBean?) {
                    if (baseBean != null && baseBean.isSuccess) {
                        hasLoadedData = true
                        val rows = result?.rows
                        if (!rows.isNullOrEmpty()) {
                            // Only the first non-empty batch records sptype, spid and sid into
                            // pageConfig and sends the list tracking event.
                            if (firstLoad) {
                                result?.apply {
                                    setFlowData(pageConfig, sptype, spid, sid)
                                    pageConfig.trackCommodityList()
                                }
                                recommendAdapter.presenter = pageConfig
                                firstLoad = false
                            } else if (canLoadMore) {
                                recommendAdapter.presenter = pageConfig
                                canLoadMore = false
                            }
                            // Each sku becomes a type 0 item and a brand block becomes one type 1
                            // item; a row with two skus and a brand adds three items.
                            val newList = mutableListOf<WrapRecommendBean>()
                            for (rowBean in rows) {
                                if (rowBean == null) break
                                val skuDtoList = rowBean.skuDtoList
                                if (!skuDtoList.isNullOrEmpty()) {
                                    skuDtoList.forEach { recommendBean ->
                                        if (recommendBean != null) {
                                            recommendBean.zhugeEventName = AppTracker.actionHomeRProduct
                                            val wrapBean = WrapRecommendBean()
                                            wrapBean.setItemType(0)
                                            wrapBean.rowsBean = recommendBean
                                            newList.add(wrapBean)
                                        }
                                    }
                                    if (rowBean.preferredBrandBuineseDto != null) {
                                        val wrapBean = WrapRecommendBean()
                                        wrapBean.setItemType(1)//优选品牌
                                        wrapBean.isBrand = true
                                        // When the brand has no sku list, a new one is created and
                                        // stored back on the brand object, so the entry appended
                                        // below stays with it.
                                        val brandSkuList = rowBean.preferredBrandBuineseDto.skuVOList
                                            ?: ArrayList<RowsBean>().apply {
                                                rowBean.preferredBrandBuineseDto.skuVOList = this
                                            }
                                        brandSkuList.forEach { brandSkuBean ->
                                            brandSkuBean.zhugeEventName = AppTracker.actionHomeRProduct
                                            // Brand skus are marked 31 and one trailing entry
                                            // carrying only the brand's appUrl is marked 32; a
                                            // brand with three skus ends up with four entries.
                                            brandSkuBean.itemType = 31
                                        }
                                        val rowsBean = RowsBean()
                                        rowsBean.appUrl = rowBean.preferredBrandBuineseDto.appUrl
                                        rowsBean.itemType = 32
                                        brandSkuList.add(rowsBean)
                                        wrapBean.brandBean = rowBean.preferredBrandBuineseDto
                                        newList.add(wrapBean)
                                    }
                                }
                            }
                            // Only a batch that yields at least one item changes the list.
                            if (newList.size > 0) {
                                // If the inherited isLoadingMore flag is set, the current list is
                                // replaced by this batch rather than extended, and the flag is
                                // reset.
                                if (isLoadingMore) {
                                    recommendList.clear()
                                    isLoadingMore = false
                                }
                                recommendList.addAll(newList)
                                // Receives both the new items and the whole list along with the
                                // adapter, so discounted prices can be filled in for this batch
                                // after it has been added.
                                AdapterUtils.getAfterDiscountPriceForHomeRecommend(
                                    newList,
                                    recommendList,
                                    recommendAdapter
                                )
                            }
                        }
                        // More pages are signalled whenever the response had any rows, even if
                        // none of them produced an item.
                        recommendAdapter.notifyLoadMore(!rows.isNullOrEmpty())
                    } else {
                        // An unsuccessful or missing response ends load-more with no further pages
                        // signalled.
                        recommendAdapter.notifyLoadMore(false)
                    }
                }

                override fun onFailure(error: NetError) {
                    // A network failure ends load-more the same way an unsuccessful response does.
                    recommendAdapter.notifyLoadMore(false)
                }
            })
    }

    override fun onDestroyView() {
        // Removes the receiver registered in setupRecyclerView, which holds the adapter and would
        // otherwise stay registered with the application-wide manager.
        loginReceiver?.let {
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).unregisterReceiver(it)
        }
        loginReceiver = null
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_tab
}
