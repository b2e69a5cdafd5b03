/*
 * Shows a shop's goods as two panes: a left column of category floors from the aggregation
 * endpoint, and a paged product list on the right from the product-list endpoint. requestData
 * fetches the categories, and that callback selects the first floor and triggers the first
 * refresh. Floor clicks, sort radio changes, filter checkbox toggles and pull-to-refresh all
 * funnel into refreshGoodsList, which rebuilds the parameters from the current selection.
 * Load-more instead reuses the parameters echoed back by the last result. A generation counter
 * lets a pending load-more response be dropped once a refresh has started.
 */
package com.valrifen.business.shop.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.FlowData
import app.banner.ShopSearchFragment
import app.constant.ApiUrls
import app.coupon.CouponEntry
import app.net.HttpClient
import app.ui.binding.FilterListBinding
import com.calvaria.app.bean.NetError
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchAggsBean
import com.valrifen.bean.SearchResultBean
import com.valrifen.bean.ShopHomeIndexBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.UserUtils
import com.valrifen.xyyreport.R
import com.valrifen.xyyreport.page.shop.ShopTabReport
import com.fenterio.adapter.GoodsListAdapterNewCategory

class ShopGoodsTabFragment : ShopSearchFragment(), CouponEntry {

    private var orgId: String? = null
    private var shopCode: String? = null
    private var binding: FilterListBinding? = null
    private var categoryFirstId: String? = null
    private var lastRequestParams: RequestParams? = null
    private var selectedFloorIndex: Int = 0
    /**
     * Incremented by every refreshGoodsList. requestGoodsList captures it and discards its
     * response if it changed, so an older load-more cannot append rows to a list that has since
     * been reset.
     */
    private var listGeneration: Int = 0
    private var floorName: String? = null
    private var goodsAdapter: GoodsListAdapterNewCategory? = null
    private val viewCache = mutableMapOf<Int, View>()

    //综合（smsr.sale_num） 销量（spa.sale_num）
    private var sortProperty: String = "smsr.sale_num"

    //智能排序，1 综合，2 销量
    private var sortType: Int = 1
        /**
         * Readable from outside, but only the sort radio listener writes it. Value 1 always pairs
         * with smsr.sale_num and 2 with spa.sale_num.
         */
        private set

    private var sortName: String = "综合"

    private var anchorCsuId: String? = null
    private val floors = mutableListOf<ShopHomeIndexBean.Floor>()
    private val goodsRows = mutableListOf<RowsBean>()

    /**
     * Only the exact value "1" counts (see isFromSource); it turns on showSubscribe for the goods
     * adapter.
     */
    private var source: String? = ""
    /**
     * Forwarded unchanged as isFilterUnableAddCart on every fresh goods request, including when
     * the argument is absent and this is null.
     */
    private var filterUnableAddCart: String? = ""

    /**
     * 筛选视图是否显示
     */
    private var showFilter: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.filter_list
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initViews() {
        // Missing arguments leave these fields null, and the request builders then omit the
        // matching parameters.
        orgId = arguments?.getString("orgId")
        shopCode = arguments?.getString("shopCode")
        anchorCsuId = arguments?.getString("anchorCsuId")
        source = arguments?.getString("source")
        filterUnableAddCart = arguments?.getString("isFilterUnableAddCart")

        // 左边分类列表
        floorAdapter = FloorAdapter(com.valrifen.xyyreport.R.layout.item_ybm_home_index_left, floors)
        requireBinding().recyclerFirst.adapter = floorAdapter
        requireBinding().recyclerFirst.layoutManager = LinearLayoutManager(context)

        // Clicking the floor that is already selected does nothing, so it does not refetch.
        // Otherwise the selection is made exclusive by clearing every floor before marking this
        // one.
        floorAdapter?.setOnItemClickListener { _, _, position ->
            if (!floors[position].isSelect) {
                // The floor's flag decides whether sort and checkbox parameters are sent and
                // whether layoutFirst is shown after the next refresh.
                showFilter = floors[position].isShowFilter
                for (floor in floors) {
                    floor.isSelect = false
                }

                // 选中类目，"全部"没有类目id，不传
                floors[position].isSelect = true
                categoryFirstId = floors[position].floorId
                selectedFloorIndex = position
                floorName = floors[position].floorName
                floorAdapter?.notifyDataSetChanged()
                refreshGoodsList()
            }
        }

        // 商品列表
        goodsAdapter = GoodsListAdapterNewCategory(this, goodsRows, isFromSource()).apply {
            setEmptyLayout(requireActivity(), com.valrifen.xyyreport.R.layout.item_goods_list, R.drawable.icon_empty, "哇哦，没有找到相关商品")
            exposureTrackingEnabled = true
        }.also {
            it.showBadge = false
            it.showSkuTag = false
            it.showSubscribe = isFromSource()
        }

        requireBinding().recyclerSecond.itemAnimator = null
        requireBinding().recyclerSecond.adapter = goodsAdapter
        requireBinding().recyclerSecond.layoutManager = LinearLayoutManager(context)
        // Load-more goes through requestGoodsList, which reuses the server-echoed
        // lastRequestParams instead of rebuilding them from the current UI state.
        goodsAdapter?.setOnLoadMoreListener({
            requestGoodsList()
        }, requireBinding().recyclerSecond)
        requireBinding().refreshLayout.setOnRefreshListener {
            refreshGoodsList()
        }
        // The first radio is checked before the listener is attached, so this initial check does
        // not trigger a refresh.
        requireBinding().radioGroup.check(requireBinding().radioFirst.id)
        requireBinding().radioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == -1) {
                group.check(requireBinding().radioFirst.id)
                return@setOnCheckedChangeListener
            }

            if (checkedId == requireBinding().radioFirst.id) {
                sortProperty = "smsr.sale_num"
                sortType = 1
                sortName = "综合"
            } else if (checkedId == requireBinding().radioSecond.id) {
                sortProperty = "spa.sale_num"
                sortType = 2
                sortName = "销量"
            }
            refreshGoodsList()
        }
        // 综合 / 销量 点击埋点
        requireBinding().radioFirst.setOnClickListener { trackSortClick(1, "综合") }
        requireBinding().radioSecond.setOnClickListener { trackSortClick(2, "销量") }
        // 可用券 / 常买/常搜 / 一盒起购 复选框点击埋点
        val onFilterCheckedChanged = CompoundButton.OnCheckedChangeListener { buttonView, _ ->
            trackFilterClick(buttonView)
            refreshGoodsList()
        }
        requireBinding().checkBoxThird.setOnCheckedChangeListener(onFilterCheckedChanged)
        requireBinding().checkBoxFirst.setOnCheckedChangeListener(onFilterCheckedChanged)
        requireBinding().checkBoxSecond.setOnCheckedChangeListener(onFilterCheckedChanged)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FilterListBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With binding null, refreshGoodsList returns early and late network callbacks touch no
        // views.
        binding = null
        clearViews()
    }

    /**
     * Only the categories are fetched here; the goods list follows from the aggregation callback
     * once a floor is selected.
     */
    override fun requestData() {
        requestAggregations()
    }

    override fun getCouponEntryType(): String {
        return "4103"
    }

    /**
     * Returns null; the requests here are assembled by buildRequestParams.
     */
    override fun getUrl(): String? {
        return null
    }

    override fun onVisibleLoad() {

    }

    override fun getRequestParams(): RequestParams? {
        return null
    }

    override fun clearViews() {
        super.clearViews()
        viewCache.clear()
    }

    override fun getGoodsAdapter(): GoodsListAdapterNewCategory? {
        return goodsAdapter
    }

    fun setCategoryFirstIdProperty(categoryFirstId: String?) {
        this.categoryFirstId = categoryFirstId
    }

    fun getFloorName(): String? = floorName

    fun setFloorName(value: String?) {
        floorName = value
    }

    fun getFloors(): MutableList<ShopHomeIndexBean.Floor> = floors

    fun getGoodsRows(): MutableList<RowsBean> = goodsRows

    var floorAdapter: FloorAdapter? = null
        private set

    /**
     * 商品类目
     */
    private fun requestAggregations() {
        // shopCodes and orgId are added only when present; isShopPage is always "1".
        val requestParams = RequestParams().apply {
            shopCode?.let {
                putEncodedParam("shopCodes", it)
            }
            orgId?.let {
                putEncodedParam("orgId", it)
            }
            putEncodedParam("isShopPage", "1")
        }

        HttpClient.getInstance().post(ApiUrls.SEARCH_V1_AGGS_URL, requestParams, object : BaseResponse<SearchAggsBean>() {

            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(url: String?, bean: BaseBean<SearchAggsBean>?, searchAggsBean: SearchAggsBean?) {
                // If the response has no catStats, the floor list and selection stay as they were.
                // Example: three catStats give four floors, with "全部" at index 0 and no floorId
                // assigned here.
                searchAggsBean?.aggregations?.catStats?.let {
                    // 重新拉取类目时在列表首位插入 "全部" floor
                    floors.clear()
                    floors.add(ShopHomeIndexBean.Floor().apply {
                        floorName = "全部"
                    })
                    for (catStatsBean in it) {
                        floors.add(ShopHomeIndexBean.Floor().apply {
                            floorId = catStatsBean.key
                            floorName = catStatsBean.showName
                            // Only showFilter == 1 enables the filter bar for a category; any
                            // other value hides it.
                            isShowFilter = catStatsBean.showFilter == 1
                        })
                    }

                    // Selects "全部" and refreshes. Its showFilter, category id and name become the
                    // active state, replacing whatever was selected before.
                    if (floors.size > 0) {
                        floors[0].isSelect = true
                        selectedFloorIndex = 0
                        showFilter = floors[0].isShowFilter
                        categoryFirstId = floors[0].floorId
                        floorName = floors[0].floorName
                        refreshGoodsList();
                    }

                    floorAdapter?.notifyDataSetChanged()
                }
            }
        })
    }


    /**
     * 商品列表
     */
    private fun requestGoodsList() {
        // Snapshot of the generation current when this page was requested.
        val generation = listGeneration
        HttpClient.getInstance().post(ApiUrls.SEARCH_V1_PRODUCT_LIST_URL, buildRequestParams(true), object : BaseResponse<SearchResultBean>() {
            override fun onSuccess(url: String?, bean: BaseBean<SearchResultBean>?, searchResultBean: SearchResultBean?) {
                // A refresh has happened since this load-more began, so these rows belong to the
                // previous list and are ignored.
                if (generation != listGeneration) return
                searchResultBean?.let {
                    bindSearchResult(it, selectedFloorIndex, floorName, sortType, sortName, showFilter)
                    applySearchResult(isRefresh = false, result = it)
                }
            }
        })
    }

    /**
     * For load-more, returns the params saved from the last applied result; this is null until one
     * has been applied.
     */
    private fun buildRequestParams(isLoadMore: Boolean): RequestParams? {
        if (isLoadMore) {
            return lastRequestParams
        }
        return RequestParams().apply {
            // On floors that hide filters, neither sort nor checkbox parameters are sent. Example:
            // 销量 with checkBoxFirst checked sends property=spa.sale_num, direction=desc and
            // galsaRixSearch=1.
            if (showFilter) {
                putEncodedParam("property", sortProperty)
                if (sortProperty.equals("spa.sale_num")) {
                    putEncodedParam("direction", "desc")
                }
                if (binding?.checkBoxThird?.isChecked == true) {
                    putEncodedParam("isAvailableCouponsNotWarehousing", "1")
                }
                if (binding?.checkBoxFirst?.isChecked == true) {
                    putEncodedParam("galsaRixSearch", "1")
                }
                if (binding?.checkBoxSecond?.isChecked == true) {
                    putEncodedParam("oneBoxMinPurchase", "1")
                }
            }

            putEncodedParam("merchantId", UserUtils.getMerchantId())
            orgId?.let { putEncodedParam("orgId", it) }
            shopCode?.let { putEncodedParam("shopCodes", it) }
            categoryFirstId?.let { putEncodedParam("categoryFirstId", it) }
            putEncodedParam("spFrom", "2")
            putEncodedParam("sptype", "14")
            putEncodedParam("isFilterUnableAddCart", filterUnableAddCart)//是否过滤不可加购商品

            // The anchor product is sent only while no category id is active, such as on the "全部"
            // floor.
            if (!anchorCsuId.isNullOrEmpty()) {
                if (categoryFirstId.isNullOrEmpty()) {
                    putEncodedParam("anchorCsuId", anchorCsuId)
                }
            }
        }
    }

    private fun refreshGoodsList() {
        // Also covers calls made before onCreateView or after onDestroyView.
        if (binding == null) {
            return
        }

        // Bumped before sending, so any load-more already in flight is discarded when it returns.
        listGeneration++
        showHostProgress()
        val requestParams = buildRequestParams(false)

        HttpClient.getInstance().post(ApiUrls.SEARCH_V1_PRODUCT_LIST_URL, requestParams, object : BaseResponse<SearchResultBean>() {
            override fun onSuccess(url: String?, obj: BaseBean<SearchResultBean>, searchResultBean: SearchResultBean?) {
                dismissHostProgress()
                binding?.refreshLayout?.finishRefresh()

                // Rows are cleared only on success, even if the result is null. On failure the old
                // rows stay visible.
                goodsRows.clear()
                searchResultBean?.let {
                    bindSearchResult(it, selectedFloorIndex, floorName, sortType, sortName, showFilter)
                    applySearchResult(isRefresh = true, result = it)
                    // The filter bar's visibility is updated only when a result arrives, following
                    // the showFilter of the floor that was active.
                    binding?.layoutFirst?.visibility = if (showFilter) View.VISIBLE else View.GONE
                }
            }

            override fun onFailure(error: NetError) {
                dismissHostProgress()
                binding?.refreshLayout?.finishRefresh()
            }
        })
    }

    private fun applySearchResult(isRefresh: Boolean, result: SearchResultBean) {
        // Each applied page replaces the adapter's flow data with this result's sptype, spid and
        // sid.
        goodsAdapter?.presenter = FlowData(result.sptype, result.spid, result.sid, "", "", null)
        // Saved after both refresh and load-more, so each next page uses the parameters the server
        // returned with the previous one.
        lastRequestParams = result.requestParams
        // When the result has no rows, the adapter data is left untouched, though presenter and
        // lastRequestParams have already been updated.
        result.rows?.let { rows ->
            AdapterUtils.markResponseTime(rows)
            goodsAdapter?.run {
                AdapterUtils.refreshAdapterData(result.rows, this, isRefresh, result.isEnd)
            }
            goodsAdapter?.let { adapter ->
                AdapterUtils.fetchAfterDiscountPrice(result.rows, adapter)
            }
        }
    }

    private fun requireBinding(): FilterListBinding {
        // Throws if called outside the view's lifetime. Only initViews, onCreateView and view
        // listeners use it.
        return binding!!
    }

    private fun trackSortClick(property: Int, name: String) {
        // Reports the floor index and name current at the moment of the click, before any refresh
        // completes.
        ShopTabReport.trackShopGoodsSortClick(requireActivity(), selectedFloorIndex, floorName, property, name)
    }

    /**
     * 三个复选框点击埋点：
     *  - 可用券      → property=1, name="可用券"
     *  - 常买/常搜   → property=2, name="常买/常搜"
     *  - 一盒起购    → property=3, name="一盒起购"
     */
    private fun trackFilterClick(buttonView: CompoundButton) {
        val filterInfo = when (buttonView.id) {
            R.id.checkBoxThird -> 1 to "可用券"
            R.id.checkBoxFirst -> 2 to "常买/常搜"
            R.id.checkBoxSecond -> 3 to "一盒起购"
            else -> return
        }
        ShopTabReport.trackShopGoodsFilterClick(requireActivity(), selectedFloorIndex, floorName, sortType, sortName, filterInfo.first, filterInfo.second)
    }

    private fun isFromSource(): Boolean {
        return source == "1"
    }

    companion object
}
