/*
 * Shows the goods a coupon applies to, together with the coupon's details, a price-range filter, a
 * search box, other filters and a running cart subtotal for that coupon. initData reads the coupon
 * id and flags from the launching intent and wires the observers and views. It then asks
 * CouponSearchViewModel for coupon info, cart voucher totals, price ranges and the first goods
 * page. Results come back through LiveData observers that render each part. Search text, filter
 * picks and price-range clicks all go through getGoodsListByAppendParam. Local broadcasts about
 * products added to the cart refresh only the cart subtotal.
 */
package com.valrifen.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.BaseViewModel
import app.viewmodel.CouponSearchViewModel
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CartVoucher
import com.valrifen.bean.CouponInfoBean
import com.valrifen.bean.CouponRelatedGoodsPriceBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchResultOPBean
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.DateUtils
import com.valrifen.utils.PriceUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.StringUtil
import com.valrifen.utils.UserUtils
import com.valrifen.utils.setCouponTagByType
import com.valrifen.view.couponrelatedgoods.CouponRelatedGoodsFilterView
import com.valrifen.view.couponrelatedgoods.CouponRelatedGoodsPriceFilterView
import com.fenterio.adapter.GoodListAdapterNew
import app.constant.IntentKeys

/**
 * Reachable by the router key shown. The class is shared state for the whole screen: dataList is
 * the one list that every goods adapter built here is backed by.
 */
@Router(value = ["coupoinrelatedgoods"])
class CouponRelatedGoodsActivity : CouponAnalysisGoodsActivity() {

    /** 优惠券id */
    private var voucherTemplateId: String? = null
    /**
     * Holds the adapter currently attached to the RecyclerView. showGoodsList replaces it on every
     * full result, so appendGoodsList always targets the adapter that is actually on screen.
     */
    private var goodsAdapter: GoodListAdapterNew? = null
    private val viewModel: CouponSearchViewModel by viewModels()

    /**
     * Backing list for the goods adapters. showGoodsList clears and refills it, and
     * appendGoodsList adds to the end, so its order is page order.
     */
    private val dataList: MutableList<RowsBean> = mutableListOf()
    /**
     * True only when the intent extra equals the string "1"; a missing extra or any other value
     * gives false.
     */
    private var isDesignateShop: Boolean = false

    // 是否领取过
    private var hasReceived: String = ""
    /**
     * Assigned in registerBroadcastReceiver; onDestroy unregisters it, so it relies on initData
     * having run first.
     */
    private lateinit var broadcastReceiver: BroadcastReceiver

    /**
     * Order matters here: observers are attached before any load is requested, and the adapter
     * exists before its own first goods request is sent. The filter view gets the list that
     * includes business items only for designated-shop coupons. Every filter result is forwarded
     * as extra request parameters.
     */
    override fun initData() {
        super.initData()
        voucherTemplateId = intent.getStringExtra("voucherTemplateId")
        isDesignateShop = intent.getStringExtra("isDesignateShop") == "1"
        hasReceived = intent.getStringExtra("hasReceived") ?: ""
        initObserver()
        initGoodsAdapter()
        initSearchView()
        registerBroadcastReceiver()
        initToCartClick()
        // 初始化基础数据
        loadCouponRelatedData()
        loadGoodsList()
        findViewById<CouponRelatedGoodsFilterView>(R.id.crgFilter).apply {
            val list =
                if (isDesignateShop) getFilterItemList() else getFilterItemListWithoutBusiness()
            bindFilterItems(list, voucherTemplateId, isDesignateShop)
            setOnResultCallback {
                getGoodsListByAppendParam(it)
            }
        }
    }

    /**
     * Requests coupon info and the cart voucher for the current merchant. hasReceived is forwarded
     * only when it is exactly "0" or "1". For example, an empty string or "2" sends just
     * templateIds.
     */
    private fun loadGoodsList() {
        viewModel.loadCouponInfo(mutableMapOf<String, String>().apply {
            put("templateIds", voucherTemplateId ?: "")
            if (hasReceived == "0") {
                put("hasReceived", "0")
            } else if (hasReceived == "1") {
                put("hasReceived", "1")
            }
        })
        viewModel.loadCartVoucher(UserUtils.getMerchantid(), voucherTemplateId ?: "")
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
    }

    override fun getLoadingViewModel(): BaseViewModel {
        return viewModel
    }

    override fun getContentViewId() = R.layout.coupon_related_goods_activity

    /**
     * Binds each LiveData to its renderer with this activity as lifecycle owner. relatedGoods
     * feeds the price filter, couponInfo the header, searchResult a full list reset, pagedResult a
     * page append, and cartVoucher the subtotal bar.
     */
    private fun initObserver() = with(viewModel) {
        relatedGoods.observe(this@CouponRelatedGoodsActivity) {
            showPriceFilter(it)
        }
        couponInfo.observe(this@CouponRelatedGoodsActivity) {
            showCouponInfo(it)
        }
        searchResult.observe(this@CouponRelatedGoodsActivity) {
            showGoodsList(it)
        }
        pagedResult.observe(this@CouponRelatedGoodsActivity) {
            appendGoodsList(it)
        }
        cartVoucher.observe(this@CouponRelatedGoodsActivity) {
            showCartVoucher(it)
        }
    }

    /**
     * Entry point for every filter and search change. It shows the progress indicator and hands
     * the map to the view model to merge. Only showGoodsList dismisses the indicator, so the
     * indicator stays up until a searchResult arrives.
     */
    fun getGoodsListByAppendParam(map: Map<String, String>) {
        showProgress()
        viewModel.mergeRequestParams(map)
    }

    /**
     * Called by the adapters' load-more listener to ask the view model for more search results.
     */
    private fun refreshGoodsList() {
        viewModel.reloadSearchResults()
    }

    /**
     * Listens for three product-added actions and reloads the cart voucher for the same merchant
     * and coupon, so the subtotal and shortfall text follow cart changes made elsewhere. Any other
     * action is ignored.
     */
    private fun registerBroadcastReceiver() {
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                when (intent?.action) {
                    IntentKeys.addProductAction,
                    IntentKeys.relatedGoodsAddGoodsAction,
                    IntentKeys.addProductFromDetailToCouponAction -> {
                        viewModel.loadCartVoucher(UserUtils.getMerchantid(), voucherTemplateId ?: "")
                    }
                }
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(IntentKeys.addProductAction)
        intentFilter.addAction(IntentKeys.relatedGoodsAddGoodsAction)
        intentFilter.addAction(IntentKeys.addProductFromDetailToCouponAction)
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(broadcastReceiver, intentFilter)
    }

    /**
     * Asks for the price ranges offered for this coupon. A null id is sent as an empty string.
     */
    private fun loadCouponRelatedData() {
        viewModel.loadRelatedGoods(mapOf("voucherTemplateId" to (voucherTemplateId ?: "")))
    }

    /**
     * Sets up the list with VIP prices, an empty-state view and load-more tied to
     * refreshGoodsList. It then sends the first request, which carries only voucherTemplateId.
     */
    private fun initGoodsAdapter() {
        goodsAdapter = GoodListAdapterNew(R.layout.search_result_item_layout, dataList).apply {
            setEmptyLayout(
                this@CouponRelatedGoodsActivity,
                R.layout.base_empty_view,
                com.valrifen.xyyreport.R.drawable.icon_empty,
                "暂无商品"
            )
        }
        findViewById<RecyclerView>(R.id.rv).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv).adapter = goodsAdapter
        goodsAdapter?.showVipPrice = true
        goodsAdapter?.setEnableLoadMore(true)
        goodsAdapter?.setOnLoadMoreListener({
            refreshGoodsList()
        }, findViewById<RecyclerView>(R.id.rv))
        getGoodsListByAppendParam(mapOf("voucherTemplateId" to (voucherTemplateId ?: "")))
    }

    /**
     * Wires the search box. Typing only toggles the clear icon. A search request is sent when the
     * IME search action fires, or when the text becomes empty, including through the clear icon;
     * the empty case sends queryWord "" to drop the keyword.
     */
    private fun initSearchView() {
        findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<ImageView>(R.id.ivEtClear).visibility =
                    if ("$s".isEmpty()) View.GONE else View.VISIBLE
                if (s?.toString().isNullOrEmpty()) {
                    getGoodsListByAppendParam(mutableMapOf("queryWord" to ""))
                }
            }
        })
        findViewById<ImageView>(R.id.ivEtClear).setOnClickListener {
            findViewById<EditText>(R.id.etSearch).setText("")
        }
        // Returning true consumes the search action after hiding the keyboard; any other action
        // returns false so default handling continues.
        findViewById<EditText>(R.id.etSearch).setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    getGoodsListByAppendParam(
                        mapOf("queryWord" to findViewById<EditText>(R.id.etSearch).text.toString())
                    )
                    hideSoftInput()
                    return@setOnEditorActionListener true
                }
                else -> return@setOnEditorActionListener false
            }
        }
    }

    /**
     * Uses only the first entry of the returned list; a null or empty list leaves the bar
     * unchanged. When noEnoughMoney is 0 or less, the text shows the enough message plus
     * moneyInVoucher. Otherwise it wraps the shortfall between two strings: with noEnoughMoney 30,
     * the middle part is the formatted 30.
     */
    private fun showCartVoucher(bean: BaseBean<CartVoucher>) {
        if (bean.isSuccess) {
            // 裹挟一层只返回一个的数据结构
            val data = bean.data?.list?.takeIf {
                it.size >= 1
            }?.get(0)
                ?: return
            val totalPrice = "小计: ¥${StringUtil.formatMoney(data.selectSkuAmount)}"
            // 不足金额
            val noEnoughMoney = if (data.noEnoughMoney <= 0) {
                // 满足条件
                resources.getString(R.string.cart_voucher_enough) + StringUtil.formatMoney(data.moneyInVoucher)
            } else {
                resources.getString(R.string.cart_voucher_no_enough_1) + StringUtil.formatMoney(data.noEnoughMoney) + resources.getString(R.string.cart_voucher_no_enough_2)
            }
            findViewById<TextView>(R.id.tvCouponRelatedGoodsAmount).text = totalPrice
            findViewById<TextView>(R.id.tvCouponRelatedGoodsDes).text = noEnoughMoney
        }
    }

    /**
     * Fills the coupon header from CouponInfoBean. The tag, validity range, threshold and amount
     * are set in turn. The optional maximum-saving line is hidden when its description is empty.
     */
    private fun showCouponInfo(bean: BaseBean<CouponInfoBean>) {
        if (bean.isSuccess) {
            val data = bean.data ?: return
            findViewById<TextView>(R.id.tv_coupon_to_use_des).text = data.voucherInstructions
            findViewById<TextView>(R.id.tv_coupon_subtitle).text = data.voucherTitle
            setCouponTagByType(
                mySelf,
                data.voucherType,
                data.shopName ?: "",
                data.voucherTypeDesc ?: "",
                findViewById(R.id.tv_coupon_title)
            )
            val validDate = data.validDate
            val expireDate = data.expireDate
            // If the formatted range contains "1970", an empty date line is shown instead.
            var useDate = DateUtils.formatSlashDate(data.validDate) + "-" + DateUtils.formatSlashDate(data.expireDate)
            useDate = if (useDate.contains("1970")) {
                ""
            } else {
                useDate
            }
            // 生效失效日期
            findViewById<TextView>(R.id.tv_coupon_to_use_date).text = useDate
            // 门槛
            findViewById<TextView>(R.id.tv_coupon_full_reduce).text = data.minMoneyToEnableDesc
            // voucherState 1 shows the discount value with one decimal and the discount unit. Any
            // other state shows moneyInVoucher as an integer with the currency unit, so only one
            // unit view is visible at a time.
            if (data.voucherState == 1) {
                // 折扣券
                findViewById<TextView>(R.id.tv_rice_unit).visibility = View.GONE
                findViewById<TextView>(R.id.tv_discount_unit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_coupon_amount).text =
                    StringUtil.createDecimalSpan(PriceUtils.formatOneDecimal(data.discount), 19)
                findViewById<TextView>(R.id.tv_discount_unit).text = "折"
            } else {
                // 非折扣券
                findViewById<TextView>(R.id.tv_rice_unit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_discount_unit).visibility = View.GONE
                // 金额
                findViewById<TextView>(R.id.tv_coupon_amount).text =
                    PriceUtils.formatInteger(data.moneyInVoucher)
                findViewById<TextView>(R.id.tv_rice_unit).text = "¥"
            }
            // 最高可省XX元
            if (TextUtils.isEmpty(data.maxMoneyInVoucherDesc)) {
                findViewById<TextView>(R.id.tv_coupon_full_reduce_max).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_coupon_full_reduce_max).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_coupon_full_reduce_max).text =
                    data.maxMoneyInVoucherDesc
            }
        }
    }

    /**
     * Handles a full result: refills dataList, builds a fresh adapter on it, reattaches load-more,
     * applies discount prices and enables further loading unless isEnd. Progress is dismissed even
     * when the response failed or had no data.
     */
    private fun showGoodsList(bean: BaseBean<SearchResultOPBean>) {
        if (bean.isSuccess) {
            if (null != bean.data) {
                dataList.clear()
                dataList.addAll(bean.data.dataList)
                AdapterUtils.markResponseTime(dataList)
                val goodListAdapter = GoodListAdapterNew(R.layout.search_result_item_layout, dataList).apply {
                    showVipPrice = true
                    setEmptyLayout(
                        this@CouponRelatedGoodsActivity,
                        R.layout.base_empty_view,
                        com.valrifen.xyyreport.R.drawable.icon_empty,
                        "暂无商品"
                    )
                }
                findViewById<RecyclerView>(R.id.rv).adapter = goodListAdapter
                goodListAdapter.setEnableLoadMore(true)
                goodListAdapter.setOnLoadMoreListener({
                    refreshGoodsList()
                }, findViewById<RecyclerView>(R.id.rv))
                AdapterUtils.getAfterDiscountPrice(bean.data.dataList.toMutableList(), goodListAdapter, true)
                goodListAdapter.notifyLoadMore(!bean.data.isEnd)
                this.goodsAdapter = goodListAdapter
            }
        }
        dismissProgress()
    }

    /**
     * Handles a page result: a success with non-null data and rows appends the page and updates
     * load-more from isEnd. A failure, null data or null rows each call loadMoreFail on the
     * current adapter.
     */
    private fun appendGoodsList(bean: BaseBean<SearchResultOPBean>) {
        if (bean.isSuccess) {
            if (null != bean.data) {
                if (null != bean.data.rows) {
                    dataList.addAll(bean.data.dataList)
                    AdapterUtils.markResponseTime(dataList)
                    goodsAdapter?.apply {
                        notifyLoadMore(!bean.data.isEnd)
                        AdapterUtils.getAfterDiscountPrice(bean.data.dataList.toMutableList(), this, true)
                    }
                } else {
                    goodsAdapter?.loadMoreFail()
                }
            } else {
                goodsAdapter?.loadMoreFail()
            }
        } else {
            goodsAdapter?.loadMoreFail()
        }
    }

    /**
     * A null list leaves the filter as it was, and an empty list hides it. Otherwise it shows the
     * ranges, and a click sends minPrice, maxPrice and priceRangeStatus, with any null value sent
     * as "".
     */
    private fun showPriceFilter(bean: BaseBean<List<CouponRelatedGoodsPriceBean>>) {
        if (bean.isSuccess) {
            bean.data ?: return
            if (bean.data.isEmpty()) {
                findViewById<CouponRelatedGoodsPriceFilterView>(R.id.crgPriceFilter).visibility = View.GONE
                return
            }
            findViewById<CouponRelatedGoodsPriceFilterView>(R.id.crgPriceFilter).setPriceList(bean.data)
            findViewById<CouponRelatedGoodsPriceFilterView>(R.id.crgPriceFilter).visibility = View.VISIBLE
            findViewById<CouponRelatedGoodsPriceFilterView>(R.id.crgPriceFilter).setOnItemClickListener {
                getGoodsListByAppendParam(
                    mapOf(
                        "minPrice" to (it.minPrice ?: ""),
                        "maxPrice" to (it.maxPrice ?: ""),
                        "priceRangeStatus" to (it.priceRangeStatus ?: "")
                    )
                )
            }
        }
    }

    /**
     * Opens the main page's cart tab with a URL-encoded inner route built from voucherTemplateId,
     * so the id becomes part of the route parameter.
     */
    private fun initToCartClick() {
        findViewById<TextView>(R.id.tvToCart).setOnClickListener {
            RoutersUtils.open(
                "ybmpage://main?tab=2&name=可用商品&id=" +
                    RoutersUtils.urlEncode("ybmpage://couponavailableactivity/$voucherTemplateId")
            )
        }
    }

}
