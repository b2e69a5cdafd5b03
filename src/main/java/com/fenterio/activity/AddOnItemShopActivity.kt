/*
 * Shows the shops and products that can be combined toward one voucher template, with a header
 * describing the voucher and a footer giving the cart subtotal and the amount still missing.
 * initData attaches four VoucherViewModel observers and then starts three fetches for the template
 * id. The tab observer picks shopPropertyCode ("self" or "pop"), builds the shop adapter and
 * starts the first list load. Each page of results goes through applyShopList, which keeps that
 * page's request params for load-more, refreshes the adapter and then requests per-SKU discounted
 * prices. A local broadcast receiver refetches the footer totals when products are added, and
 * onDestroy unregisters it.
 */
package com.fenterio.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.net.HttpClient
import app.analytics.AppTracker
import app.analytics.StoreTrackUtil
import app.util.ScreenUtils
import cart.VoucherViewModel
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.mzule.activityrouter.annotation.Router
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.RowsPriceDiscount
import com.valrifen.business.shop.ui.TabItem
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.DateUtils
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.PriceUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.StringUtil
import com.valrifen.utils.UserUtils
import com.valrifen.utils.setCouponTagByType
import com.fenterio.bean.ShopItemBean
import com.fenterio.bean.ShopListBean
import app.log.Logger
import org.json.JSONObject
import widget.DrawableCompat2

/**
 * 可凑单商品页
 */
@Router(value = ["YBMCollectOrdersVC"])
class AddOnItemShopActivity : BaseActivity() {

    /**
     * Read from the "templateId" extra in initData with an empty-string fallback, so it is
     * non-null once initData has run and the later !! uses do not throw there.
     */
    private var voucherTemplateId: String? = null

    /**
     * Set by the tab observer to "self" or "pop". It stays empty when the tab data reports neither
     * shop kind, and loadShopList then only ends the refresh and sends no request.
     */
    private var shopPropertyCode: String = "" // 自营 self pop 合作商家

    /**
     * Replaced by the request params of every page in applyShopList, and reused unchanged by
     * buildRequestParams for load-more requests.
     */
    private lateinit var loadMoreParams: RequestParams

    private lateinit var shopItemAdapter: ShopItemAdapter

    /**
     * Shared by every nested product grid, so product item views can be recycled across shop rows.
     * It is created in the tab observer before any row binds.
     */
    private lateinit var recyclerPool: RecyclerView.RecycledViewPool

    /**
     * The adapter's backing list. The same instance is passed to each ShopItemAdapter built by the
     * tab observer.
     */
    var shopList: MutableList<ShopItemBean> = arrayListOf()

    private lateinit var broadcastReceiver: BroadcastReceiver

    private lateinit var viewModel: VoucherViewModel

    /**
     * Cleared and refilled with two entries whenever the tab data reports both shop kinds.
     */
    var tabData = ArrayList<CustomTabEntity>()

    override fun getContentViewId(): Int {
        return R.layout.mall_activity_voucher_add_on_item_shop
    }

    /**
     * 获取商品的折后价并刷新列表
     */
    private fun fetchDiscountPrices(list: List<ShopItemBean>?, adapter: ShopItemAdapter) {
        // Prices come back asynchronously and are written straight into the adapter's items, so
        // there must be an adapter with data to update.
        if (list == null || adapter.data == null) {
            return
        }

        // Joins the id of every product of every shop in this page with commas. For example,
        // products 11 and 12 give "11,12," and, after the trim below, "11,12".
        val skuIds = StringBuffer()
        list.forEach { shop ->
            // 商品列表
            val productInfo = shop.productInfo
            productInfo?.forEach { product ->
                skuIds.append(product.getId()).append(",")
            }
        }

        // No products in the page means no price request.
        if (TextUtils.isEmpty(skuIds)) {
            return
        }

        // This line is reached only after at least one append, so the last character is always the
        // trailing comma left by the loop.
        skuIds.deleteCharAt(skuIds.length - 1)

        val params = RequestParams()
        params.putEncodedParam("skuIds", skuIds.toString())
        params.setUrl(ApiUrls.satisfactoryInHandPriceUrl)
        HttpClient.getInstance().request(params, object :
            BaseResponse<List<RowsPriceDiscount>?>() {
            override fun onSuccess(
                msg: String?,
                response: BaseBean<List<RowsPriceDiscount>?>?,
                list: List<RowsPriceDiscount>?
            ) {

                // A missing response or an empty price list leaves the current prices as they are
                // and skips the refresh.
                if (response == null || list == null || list.isEmpty()) {
                    return
                }
                // Each returned price is matched against all products in adapter.data, not just
                // this page, so products from earlier pages are updated too.
                list.forEach { it ->
                    it?.apply {
                        val targetId = skuId
                        val rightPrice = price
                        (adapter.data as MutableList<ShopItemBean>).forEach {
                            val products = it.productInfo ?: mutableListOf()
                            products.forEach {
                                val id = it.getId()
                                // A null skuId never matches. A product whose id equals skuId gets
                                // the price, which ShopProductItemAdapter shows only for price
                                // type 0.
                                if (targetId != null && targetId == id) {
                                    it.showPriceAfterDiscount = rightPrice
                                }
                            }
                        }
                    }
                }
                // The list is redrawn once, after all matches have been applied.
                adapter.notifyDataSetChanged()
            }

        })

    }

    override fun initData() {
        voucherTemplateId = intent.getStringExtra("templateId") ?: ""

        viewModel = ViewModelProvider(this).get(VoucherViewModel::class.java)

        // The receiver is registered here and unregistered in onDestroy.
        registerReceiver5()

        // Fills the voucher header card each time coupon data arrives.
        viewModel.couponLiveData.observe(this) {
            findViewById<TextView>(R.id.tv_coupon_to_use_des).text = it.voucherInstructions
            findViewById<TextView>(R.id.tv_coupon_subtitle).text = it.voucherTitle


            setCouponTagByType(
                mySelf, it.voucherType, it.shopName ?: "", it.voucherTypeDesc ?: "",
                findViewById<TextView>(R.id.tv_coupon_title)
            )

            val time =
                DateUtils.formatSlashDate(it.validDate) + "-" + DateUtils.formatSlashDate(it.expireDate)
            findViewById<TextView>(R.id.tv_coupon_to_use_date).text = time
            findViewById<TextView>(R.id.tv_coupon_full_reduce).text = it.minMoneyToEnableDesc

            // State 1 is handled as a discount coupon: the discount is shown with the "折" unit and
            // the ¥ unit is hidden. Any other state shows moneyInVoucher after a ¥ unit.
            if (it.voucherState == 1) {
                //折扣券处理
                findViewById<TextView>(R.id.tv_rice_unit).visibility = View.GONE
                findViewById<TextView>(R.id.tv_discount_unit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_coupon_amount).text =
                    StringUtil.createDecimalSpan(PriceUtils.formatDiscount(it.discount), 19)
                findViewById<TextView>(R.id.tv_discount_unit).text = "折"
            } else {
                findViewById<TextView>(R.id.tv_rice_unit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_discount_unit).visibility = View.GONE
                findViewById<TextView>(R.id.tv_coupon_amount).text =
                    PriceUtils.formatPrice(it.moneyInVoucher)
                findViewById<TextView>(R.id.tv_rice_unit).text = "¥"
            }
            // The cap line is shown only when the server sends a non-empty description.
            if (!it.maxMoneyInVoucherDesc.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_coupon_full_reduce_max).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_coupon_full_reduce_max).text =
                    it.maxMoneyInVoucherDesc
            } else {
                findViewById<TextView>(R.id.tv_coupon_full_reduce_max).visibility = View.GONE
            }
        }

        // The tab data decides which shop kind is listed. With both kinds, two tabs are shown, tab
        // 0 ("self") is the default, and switching tabs reloads page one for the new code.
        viewModel.tabLiveData.observe(this) {
            // 先请求分类，如果有自营和pop再筛选自营或POP，再请求列表
            if (it.havePopShop && it.haveSelfShop) {
                findViewById<CommonTabLayout>(R.id.ctl_coupon_to_use)?.visibility = View.VISIBLE

                tabData.clear()
                tabData.add(TabItem("自营"))
                tabData.add(TabItem("合作商家"))
                findViewById<CommonTabLayout>(R.id.ctl_coupon_to_use)?.setTabData(tabData)

                findViewById<CommonTabLayout>(R.id.ctl_coupon_to_use)?.currentTab = 0
                shopPropertyCode = "self"
                findViewById<CommonTabLayout>(R.id.ctl_coupon_to_use)?.setOnTabSelectListener(object :
                    OnTabSelectListener {
                    override fun onTabSelect(position: Int) {
                        when (position) {
                            0 -> {
                                shopPropertyCode = "self"
                            }
                            1 -> {
                                shopPropertyCode = "pop"
                            }
                        }
                        loadShopList(true)
                    }

                    // Reselecting the current tab only scrolls back to the top, with no reload.
                    override fun onTabReselect(position: Int) {
                        findViewById<RecyclerView>(R.id.rv_shop_list)?.scrollToPosition(0)
                    }
                })

            } else {
                findViewById<CommonTabLayout>(R.id.ctl_coupon_to_use)?.visibility = View.GONE

                if (it.haveSelfShop) {
                    shopPropertyCode = "self"
                }

                if (it.havePopShop) {
                    shopPropertyCode = "pop"
                }
            }
            // 加载列表
            loadShopList(true)

            // A new adapter is built each time tab data arrives, over the same shopList instance.
            shopItemAdapter = ShopItemAdapter(R.layout.mall_item_shop_list, shopList)
            val emptyView: View =
                layoutInflater.inflate(R.layout.mall_empty_view_no_collection, null)
            emptyView.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            shopItemAdapter.emptyView = emptyView
            // Load-more asks for the next page using loadMoreParams from the last response.
            shopItemAdapter.setOnLoadMoreListener({ loadShopList(false) }, findViewById<RecyclerView>(R.id.rv_shop_list))

            recyclerPool = RecyclerView.RecycledViewPool()

            // 外层蔟
            findViewById<RecyclerView>(R.id.rv_shop_list).adapter = shopItemAdapter
            findViewById<RecyclerView>(R.id.rv_shop_list).layoutManager = LinearLayoutManager(this@AddOnItemShopActivity)

            findViewById<SmartRefreshLayout>(R.id.smartrefresh).setOnRefreshListener { loadShopList(true) }
            findViewById<SmartRefreshLayout>(R.id.smartrefresh).autoRefresh()

            // Inside this lambda, `it` is still the tab data, because the click parameter is `_`.
            // Its shop codes are joined with ";", so ["A","B"] becomes "A;B" in the search link.
            findViewById<RelativeLayout>(R.id.rel_search)?.setOnClickListener { _ ->
                val shopCodes = it?.shopCodeList?.joinToString(";")
                Logger.d("dev shopcodes = $shopCodes")
                RoutersUtils.open("ybmpage://searchproduct?shopCodes=${it?.shopCodeList?.joinToString(";")}&&title=${it.searchRemindText ?: ""}&&isExcludePt=1")
            }

        }

        // A first page ends the refresh, dismisses the progress shown by loadShopList and clears
        // the exposure records, so re-shown rows report again. Every page is then applied.
        viewModel.shopListLiveData.observe(this) {
            if (it.isFirst) {
                findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishRefresh()
                // 清空曝光数据
                shopItemAdapter.clearExposureRecords()
                dismissProgress()
            }
            applyShopList(it.isFirst, it)
        }

        // 凑单明细
        viewModel.voucherLiveData.observe(this) {
            // Footer totals. A noEnoughMoney of zero or less means the threshold is met, and the
            // reducible amount is shown. Otherwise the missing amount is placed between two string
            // resources.
            val selectSkuAmount = "小计: ¥" + StringUtil.formatMoney(it.selectSkuAmount)

            val skuAmountDesText = if (it.noEnoughMoney <= 0) {
                resources.getString(R.string.mall_can_reduce_money) + StringUtil.formatMoney(it.moneyInVoucher)
            } else {
                resources.getString(R.string.mall_text_to_reduce_money) + StringUtil.formatMoney(it.noEnoughMoney) + resources.getString(
                    R.string.mall_text_to_reduce_money_2
                )
            }

            findViewById<TextView>(R.id.tv_coupon_to_use_amount).text = selectSkuAmount
            findViewById<TextView>(R.id.tv_coupon_to_use_amount_des).text = skuAmountDesText

        }

        // voucherTemplateId was set to a non-null value above, so this check always passes here.
        // All three fetches use the same merchant and template.
        if (voucherTemplateId != null) {
            viewModel.fetchCoupon(UserUtils.getMerchantid(), voucherTemplateId!!)
            viewModel.fetchCartVoucher(UserUtils.getMerchantid(), voucherTemplateId!!)
            viewModel.fetchVoucherTabs(UserUtils.getMerchantid(), voucherTemplateId!!)
        }

        // Opens main tab 2 with an encoded link back to this page for the same template id.
        findViewById<TextView>(R.id.tv_coupon_to_cart)?.setOnClickListener {
            RoutersUtils.open(
                "ybmpage://main?tab=2&name=凑单页&id=${
                    RoutersUtils.urlEncode("ybmpage://YBMCollectOrdersVC?templateId=$voucherTemplateId")
                }"
            )
        }
    }

    /**
     * Without a shop kind there is nothing to load, so only the refresh indicator is stopped.
     */
    private fun loadShopList(isFirst: Boolean) {
        if (TextUtils.isEmpty(shopPropertyCode)) {
            findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishRefresh()
            return
        }

        // A first page scrolls the list to the top and shows progress, which the shop list
        // observer dismisses.
        if (isFirst) {
            findViewById<RecyclerView>(R.id.rv_shop_list).smoothScrollToPosition(0)
            showProgress()
        }

        viewModel.fetchShopList(buildRequestParams(isFirst).paramsMap, isFirst)
    }

    /**
     * A first page builds fresh params from the shop kind, template and merchant. Later pages
     * reuse the params returned with the previous page unchanged.
     */
    private fun buildRequestParams(isFirst: Boolean): RequestParams {
        val requestParams: RequestParams?
        if (isFirst) {
            requestParams = RequestParams()
            requestParams.putEncodedParam("shopPropertyCode", shopPropertyCode)
            requestParams.putEncodedParam("voucherTemplateId", voucherTemplateId)
            requestParams.putEncodedParam("merchantId", UserUtils.getMerchantid())
        } else {
            requestParams = loadMoreParams
        }
        return requestParams!!
    }

    private fun applyShopList(isFirst: Boolean, bean: ShopListBean) {
        // Stored before the adapter refresh, so the next load-more uses the params from this
        // response.
        loadMoreParams = bean.requestParams!!
        // AdapterUtils gets isFirst and isEnd to decide between replacing and appending, and
        // whether more pages may load.
        AdapterUtils.refreshAdapterData(bean.dataList, shopItemAdapter, isFirst, bean.isEnd)
        // Prices are requested for shopListInfo after the adapter has its new rows, since the
        // response updates items already in adapter.data.
        fetchDiscountPrices(bean.shopListInfo, shopItemAdapter)

    }

    override fun onDestroy() {
        super.onDestroy()
        val broadcastManager = LocalBroadcastManager.getInstance(applicationContext)
        broadcastManager.unregisterReceiver(broadcastReceiver)
    }

    // 刷新凑单明细
    private fun registerReceiver5() {
        // The receiver reacts only to the two add-product actions; a null intent counts as no
        // match.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                val action = intent?.let {
                    return@let it.action == IntentKeys.addProductAction || it.action == IntentKeys.addProductFromDetailToCouponAction
                } ?: false

                if (action) {
                    // Only the footer totals are refetched; the shop list is not reloaded.
                    viewModel.fetchCartVoucher(UserUtils.getMerchantid(), voucherTemplateId!!)
                }
            }
        }

        val broadcastManager = LocalBroadcastManager.getInstance(applicationContext)
        val intentFilter = IntentFilter()
        intentFilter.addAction(IntentKeys.addProductAction)
        intentFilter.addAction(IntentKeys.addProductFromDetailToCouponAction)
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter)
    }

    // 店铺列表的数据
    inner class ShopItemAdapter(layoutResId: Int, data: MutableList<ShopItemBean>) :
        YBMBaseAdapter<ShopItemBean>(layoutResId, data) {

        // 记录已上报曝光的位置
        private val exposedOrgIds = SparseArray<String>()

        /**
         * Binds one shop row: name, logo, highlighted counts, activity tags, a grid of up to three
         * products, and a one-time exposure event per adapter position.
         */
        override fun convertItem(item: YBMBaseHolder?, bean: ShopItemBean?) {
            if (bean == null) {
                return
            }

            item?.setText(R.id.tv_shop_name, bean.showName)
            item?.getView<ImageView>(R.id.iv_shop_image)?.apply {
                GlideImageUtils.loadRoundedImage(
                    this@AddOnItemShopActivity,
                    ApiUrls.cdnUrl + bean.appLogo,
                    this,
                    4
                )
            }
            // The shelves count replaces the "xxx" placeholder in shelvesDesc and is colored red.
            val tvShopCollectCount = item?.getView<TextView>(R.id.tv_shop_num)
            tvShopCollectCount?.text = buildHighlightText(
                bean.shelvesDesc,
                bean.shelves.toString()
            )

            item?.getView<TextView>(R.id.tv_shop_tag1)?.apply {
                val tagStr = buildHighlightText(
                    bean.salesVolumeDesc, bean.salesVolume ?: ""
                )
                text = tagStr
            }
            item?.getView<TextView>(R.id.tv_shop_tag2)?.apply {
                val tagStr = bean.freightTips
                text = tagStr
            }

            val tvNoCommon = item?.getView<TextView>(R.id.tv_no_common)
            val tvIsCad = item?.getView<TextView>(R.id.tv_is_cad)

            // Both tags are hidden first, so a recycled row does not keep the tags of a previous
            // shop. Only activity types 1 and 4 make a tag visible again.
            tvNoCommon?.visibility = View.GONE
            tvIsCad?.visibility = View.GONE

            bean.activityInfo?.forEach {
                when (it.activityType) {
                    1 -> {
                        item?.getView<TextView>(R.id.tv_no_common)?.apply {
                            visibility = View.VISIBLE
                            text = it.activityContent
                            var drawable =
                                ContextCompat.getDrawable(mContext, R.drawable.icon_no_common)
                            // Bounds are set to the drawable's minimum size before it is attached
                            // as the tag's compound icon.
                            if (drawable != null) {
                                drawable.setBounds(
                                    0,
                                    0,
                                    drawable.minimumWidth,
                                    drawable.minimumHeight
                                );
                            }
                            DrawableCompat2.setDrawable(this, drawable, 0)
                            compoundDrawablePadding = ScreenUtils.dp2px(4)
                        }
                    }
                    4 -> {
                        item?.getView<TextView>(R.id.tv_is_cad)?.apply {
                            visibility = View.VISIBLE
                            text = it.activityContent
                            var drawable =
                                ContextCompat.getDrawable(mContext, R.drawable.icon_is_cad)
                            if (drawable != null) {
                                drawable.setBounds(
                                    0,
                                    0,
                                    drawable.minimumWidth,
                                    drawable.minimumHeight
                                );
                            }
                            DrawableCompat2.setDrawable(this, drawable, 0)
                            compoundDrawablePadding = ScreenUtils.dp2px(4)
                        }
                    }
                }
            }

            // Tapping the right icon opens the shop's link and records a click with the shop
            // pattern and org id.
            item?.setOnClickListener(R.id.iv_generalize_right_icon) {
                RoutersUtils.open(bean.newAppLink)
                StoreTrackUtil.trackStore("pgae_ShopsList_click", bean.shopPatternCode, bean.orgId)
            }

            val goodsList = item?.getView<RecyclerView>(R.id.rv_shop_goods)
            // At most the first three products are shown, matching the three-column grid below.
            val productList = bean.productInfo?.take(3)?.toMutableList()

            val adapter = ShopProductItemAdapter(
                R.layout.mall_item_shop_goods,
                productList
            )

            // A new product adapter is made on every bind, and the shared pool lets the grids
            // reuse item views.
            goodsList?.setRecycledViewPool(recyclerPool)
            goodsList?.adapter = adapter
            goodsList?.layoutManager = GridLayoutManager(mContext, 3)

            // 保存到数据埋点的曝光事件
            val position = item?.adapterPosition ?: -1
            if (item != null && exposedOrgIds.get(position) == null) {
                val jsonObject = JSONObject()
                jsonObject.put("storetype", bean.shopPatternCode)
                jsonObject.put("id", bean.orgId)
                AppTracker.trackWithProps("page_ShopsList_Exposure", jsonObject)
                exposedOrgIds.put(position, bean.orgId)
            }
        }

        /**
         * Replaces every "xxx" in the template (any case) with targetWords, then colors the first
         * occurrence red. For example, "xxx items" with "120" gives "120 items", colored from 0 to
         * 3.
         */
        private fun buildHighlightText(highlightText: String?, targetWords: String): CharSequence? {
            val ssb = SpannableStringBuilder()
            ssb.append(
                highlightText?.replace(
                    "xxx",
                    targetWords,
                    true
                ) ?: ""
            )

            // With no placeholder, indexOf gives -1 and no span is set. With a null template the
            // text is empty, and the span is kept only when targetWords is empty too.
            var start =
                highlightText?.indexOf("xxx", ignoreCase = true) ?: 0
            var end = start + targetWords.length
            if (start >= 0 && end <= ssb.length) {
                ssb.setSpan(
                    ForegroundColorSpan(ScreenUtils.getColor(R.color.red)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            return ssb
        }

        /**
         * Called when a first page arrives, so the rows of that page are reported again.
         */
        fun clearExposureRecords() {
            exposedOrgIds.clear()
        }
    }

    // 子商品列表
    inner class ShopProductItemAdapter(layoutResId: Int, data: List<RowsBean>?) :
        YBMBaseAdapter<RowsBean>(layoutResId, data) {
        /**
         * Binds one product tile: image, tap to open product detail by productId, and price
         * styling chosen by showPriceType.
         */
        override fun convertItem(item: YBMBaseHolder, bean: RowsBean?) {

            item.getView<ImageView>(R.id.iv_goods_pic)?.apply {
                GlideImageUtils.loadImage(
                    item.convertView.context,
                    ApiUrls.minProductImageBaseUrl + bean?.imageUrl,
                    this
                )
            }

            val tvExclusivePrice = item.getView<TextView>(R.id.tv_exclusive_price)
            val tvGoodsPrice = item.getView<TextView>(R.id.tv_goods_price)

            item.setOnClickListener(R.id.rel_whole) {
                RoutersUtils.open(
                    "ybmpage://productdetail/" + bean?.productId
                )
            }

            // Type -1 shows the regular price text with no exclusive price. Type 0 shows a smaller
            // bold price plus the discounted price once fetchDiscountPrices has filled it. Other
            // values leave the price views as the previous bind left them.
            when (bean?.showPriceType()) {
                -1 -> {
                    tvGoodsPrice?.typeface = Typeface.DEFAULT
                    tvGoodsPrice?.textSize = 13F

                    tvGoodsPrice?.text = bean?.showPriceStr

                    tvExclusivePrice?.visibility = View.GONE

                }
                0 -> {
                    tvGoodsPrice?.typeface = Typeface.DEFAULT_BOLD
                    tvGoodsPrice?.textSize = 10F

                    tvGoodsPrice?.text = bean?.showPriceStr

                    tvExclusivePrice?.visibility = View.VISIBLE

                    // Until the discount request returns, showPriceAfterDiscount is empty and the
                    // exclusive price stays hidden.
                    if (!TextUtils.isEmpty(bean?.showPriceAfterDiscount)) {
                        tvExclusivePrice?.text = bean?.showPriceAfterDiscount
                        tvExclusivePrice?.visibility = View.VISIBLE
                    } else {
                        tvExclusivePrice?.visibility = View.GONE
                    }
                }
            }
        }
    }
}
