/*
 * Shows one shop's picker for add-on goods: a shop header, a category list, a sortable and paged
 * goods list, and a slide-up cart panel that ends in checkout. initData wires everything in a
 * fixed order. First it gets the shared cart view model, then it binds the shop header, then it
 * builds the goods list and fetches categories, and only after that does it bind the cart panel on
 * a posted runnable. The cart LiveData is the state shared across the screen: both goods adapters
 * and the cart summary read it, and goods edits write back to it through addGoodsToCart. Settling
 * goes through SettleViewModel, and a successful result is routed onward with the cart's sku and
 * count values.
 */
package com.valrifen.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mzule.activityrouter.annotation.Router
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.adapter.AddCartCallback
import com.valrifen.adapter.SpellGroupCommendSelectedGoodsCategoryAdapter
import com.valrifen.adapter.SpellGroupRecommendSelectedGoodsAdapter
import com.valrifen.adapter.SpellGroupRecommendSelectedGoodsCartsAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchResultBean
import com.valrifen.bean.SettleBean
import com.valrifen.bean.ShopBasicInfoBean
import com.valrifen.bean.ShopHomeIndexBean
import com.valrifen.bean.SpellGroupGoodsItem
import com.valrifen.bean.SpellGroupRecommendGoodsBean
import com.valrifen.bean.SuiXinPinProductCategoriesData
import com.valrifen.bean.TagBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.CommonDialog2
import com.valrifen.common.util.ConvertUtils
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.PriceUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import com.valrifen.view.ShopNameWithTagView
import com.fenterio.bean.ShopBaseInfo
import com.valrifen.xyyreport.R as XyyR
import app.constant.ApiUrls
import app.net.HttpClient
import app.core.ViewModelStoreHolder
import app.analytics.AppTracker
import app.analytics.BaseFlowData
import app.viewmodel.SettleViewModel
import app.viewmodel.ShopInfoViewModel
import app.viewmodel.SpellGroupCartViewModel

/**
 * Registered under the same route name that the search, voice and capture URLs below pass as their
 * originating page.
 */
@Router(value = ["spellgrouprecommendselectedgoodsactivity"])
class SpellGroupRecommendSelectedGoodsActivity : BaseActivity(), View.OnClickListener {

    /**
     * Taken from the ViewModelStoreHolder store rather than this activity's own, so the cart it
     * holds is not tied to this screen alone; nullable, so most reads fall back through ?. and
     * defaults.
     */
    private var viewModel: SpellGroupCartViewModel? = null
    private lateinit var mShopInfoModel: ShopInfoViewModel
    /**
     * Filled only on the non-third-company path, while shopBasicInfo is filled only on the
     * third-company path; getShopName and openImChat pick between them with isThirdCompany.
     */
    private var shopBaseInfo: ShopBaseInfo? = null
    private var shopBasicInfo: ShopBasicInfoBean? = null
    /**
     * Set only by the shop view model's IM pack LiveData and read only by openImChat on the
     * third-company path.
     */
    private var imPackUrl: String? = null
    /**
     * Holds the request parameters returned with the last goods page, so loadMoreGoods can ask for
     * the next page with them unchanged.
     */
    private var requestParams: RequestParams? = null

    private val settleViewModel: SettleViewModel by viewModels()

    /**
     * Backs categoryAdapter directly, so it is mutated in place and then followed by
     * notifyDataSetChanged; at most one entry has isSelect set.
     */
    var floorData: MutableList<ShopHomeIndexBean.Floor> = mutableListOf()
    private lateinit var categoryAdapter: SpellGroupCommendSelectedGoodsCategoryAdapter
    var floorId: String? = null
    /**
     * Backs goodlistAdapter; loadGoods clears it, and AdapterUtils.refreshAdapterData fills or
     * extends it.
     */
    var goodsData: MutableList<RowsBean> = mutableListOf()
    var goodlistAdapter: SpellGroupRecommendSelectedGoodsAdapter? = null
    /**
     * Sort field sent as "property"; it starts on the same value as the rb_saleCount button and is
     * switched by the radio group.
     */
    var property: String? = "smsr.sale_num"
    var cartsAdapter: SpellGroupRecommendSelectedGoodsCartsAdapter? = null

    /**
     * True while the cart panel slide animation runs; toggleCartDetail ignores taps until it is
     * cleared in onAnimationEnd.
     */
    var isInAnimation = false

    private var pgbyFlag: String? = ""//拼购标识

    override fun initData() {
        mShopInfoModel = ViewModelProvider(this).get(ShopInfoViewModel::class.java)
        // Must run before initGoodsList, because the goods adapter is built with the cart LiveData
        // and its main row, and the first goods request reads selectedSkuId from this model.
        viewModel = ViewModelProvider(ViewModelStoreHolder.getInstance().getViewModelStore(), SavedStateViewModelFactory(application, this)).get(
            SpellGroupCartViewModel::class.java)

        pgbyFlag = intent.getStringExtra("isPgby")
        // The event map is filled from the view model's continueUrl, finishUrl and paymentUrl,
        // each replaced by an empty string when the model is null; checkout and cart-toggle send
        // the same three values.
        AppTracker.trackMapEvent("action_freeBuy", mapOf(
            "shop_code" to (viewModel?.continueUrl ?: ""),
            "org_id" to (viewModel?.finishUrl ?: ""),
            "sku_id" to (viewModel?.paymentUrl ?: ""))
        )
        bindClickListeners()
        initShopInfo()
        initGoodsList()
        // Queued on the view's message queue so it runs after the current initialization, when the
        // cart panel has a chance to have a measured height.
        findViewById<ImageView>(R.id.iv_back).post {
            bindViewModel()
        }
    }

    /**
     * Wires the header and the settle button to onClick; bindViewModel sets tv_settle again, which
     * is harmless because the listener is replaced, not added.
     */
    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_scan_qrcode).setOnClickListener(this)
        findViewById<EditText>(R.id.et_search).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_clear).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_service).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_settle).setOnClickListener(this)
    }

    private fun initShopInfo() {
        mShopInfoModel.run {
            mutableShopBasicInfo.observe(this@SpellGroupRecommendSelectedGoodsActivity) {
                shopBasicInfo = it
                bindShopBasicInfo()
            }
            mutableShopBaseInfo.observe(this@SpellGroupRecommendSelectedGoodsActivity) {
                shopBaseInfo = it
                bindShopBaseInfo()
            }
            mutableImPackUrl.observe(this@SpellGroupRecommendSelectedGoodsActivity) {
                imPackUrl = it?.IM_PACK_URL
            }
            // Third-company shops load by loginShopId (finishUrl) and fill shopBasicInfo; the
            // others load by getShopCode (continueUrl) and fill shopBaseInfo. A null id becomes an
            // empty string.
            if (isThirdCompany()) {
                loadShopBasicInfo(UserUtils.getMerchantid(), loginShopId() ?: "", true)
            } else {
                loadShopBaseInfo(UserUtils.getMerchantid(), getShopCode() ?: "")
            }
        }
        // Only a successful settle does anything here: the cart is pruned first, then the continue
        // URL is built with the transaction number from the SettleBean plus the sku and count
        // values that were sent to loadSettle.
        settleViewModel.settleData.observe(this) {
            if (it.isSuccess) {
                viewModel?.pruneCartGoods()
                RoutersUtils.open(viewModel?.buildContinueUrl(
                    1,
                    mapOf(
                        "tranNo" to (it.data as SettleBean).tranNo,
                        "skuId" to viewModel!!.paymentUrl,
                        "productNum" to viewModel!!.buySomethingInfo,
                        "isPgby" to (pgbyFlag ?: ""),
                        "isSupportOldSxp" to "1"
                    )
                ))
            }
        }
    }

    /**
     * Runs once, posted from initData, and binds the cart panel controls and the cart observer.
     */
    private fun bindViewModel() {
        findViewById<View>(R.id.v_cart_bg).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_settle).setOnClickListener(this)
        findViewById<View>(R.id.v_mask).setOnClickListener(this)
        // If the panel already has a height, it is made visible but shifted down by its full
        // height, so it starts hidden. toggleCartDetail uses this translation to tell open from
        // closed. With a height of 0, the layout's own visibility is kept.
        findViewById<View>(R.id.v_cart_bg).post {
            if (findViewById<View>(R.id.ll_carts_detail).height != 0) {
                findViewById<View>(R.id.ll_carts_detail).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_carts_detail).translationY =
                    findViewById<View>(R.id.ll_carts_detail).height.toFloat()
            }
        }
        // Each cart change redraws both the bottom summary and the panel contents.
        viewModel?.cartGoodsLiveData?.observe(this) {
            updateCartSummary(it)
            refreshMainGoods()
        }
        // Draws the summary and panel once right away, from whatever value the LiveData holds now,
        // including null, which shows zeros and placeholders.
        updateCartSummary(viewModel?.cartGoodsLiveData?.value)
        refreshMainGoods()
    }

    private fun initGoodsList() {
        findViewById<RadioGroup>(R.id.rg_property)?.setOnCheckedChangeListener { group, checkedId ->
            property = when (checkedId) {
                R.id.rb_saleCount -> {
                    "smsr.sale_num"
                }
                R.id.rb_sales -> {
                    "spa.sale_num"
                }
                else -> {
                    property
                }
            }
            loadGoods()
        }
        categoryAdapter = SpellGroupCommendSelectedGoodsCategoryAdapter(R.layout.item_floor_index, floorData)
        findViewById<RecyclerView>(R.id.rv_floor_index)?.run {
            layoutManager = LinearLayoutManager(this@SpellGroupRecommendSelectedGoodsActivity)
            adapter = categoryAdapter
        }
        // A tap on the category already selected is ignored. Any other tap clears every flag,
        // marks the tapped floor, stores its id as floorId for the next request, and reloads page
        // one.
        categoryAdapter.setOnItemClickListener { adapter, _, position ->
            if (!floorData[position].isSelect) {
                floorData.forEach {
                    it.isSelect = false
                }
                floorData[position].isSelect = true
                floorId = floorData[position].floorId
                categoryAdapter.notifyDataSetChanged()
                loadGoods()
            }
        }
        // Plus/minus on a goods row goes to addGoodsToCart; a favorite tap goes to checkCollect
        // with the row's position so only that row is redrawn.
        goodlistAdapter = SpellGroupRecommendSelectedGoodsAdapter(goodsData, viewModel?.cartGoodsLiveData, viewModel?.cartGoodsLiveData?.value?.mainRowsBean, object : AddCartCallback {
            override fun onCartCountChanged(goodsItem: SpellGroupGoodsItem, modifyCart: Boolean, currNum: Int) {
                viewModel?.addGoodsToCart(
                    goodsItem,
                    modifyCart,
                    currNum
                )
            }

            override fun onRowsItemChanged(rowsBean: RowsBean, position: Int, adapter: RecyclerView.Adapter<*>) {
                checkCollect(
                    rowsBean,
                    position,
                    adapter
                )
            }
        })
        goodlistAdapter?.initEmptyView(
            this, R.layout.layout_empty, XyyR.drawable.icon_empty, "哇哦，没有找到相关商品"
        )
        // Paging goes through loadMoreGoods, while pull-to-refresh restarts from page one with
        // loadGoods.
        goodlistAdapter?.setOnLoadMoreListener({
            loadMoreGoods()
        }, findViewById(R.id.rv_goodslist))
        findViewById<SmartRefreshLayout>(R.id.smartrefresh)?.setOnRefreshListener {
            loadGoods()
        }
        // With no item animator, the frequent notifyDataSetChanged and notifyItemChanged calls
        // redraw rows without change animations.
        findViewById<RecyclerView>(R.id.rv_goodslist).itemAnimator = null
        findViewById<RecyclerView>(R.id.rv_goodslist).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_goodslist).adapter = goodlistAdapter
        // Categories are fetched last; their success handler selects the first floor and issues
        // the first goods request.
        loadCategories()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_spell_group_recommend_selected_goods
    }

    /**
     * An open panel (translation 0 or less and visible) is closed instead of leaving. Otherwise
     * the screen leaves by routing to the finish URL built with code 1 and no extra parameters,
     * and super is not called.
     */
    override fun onBackPressed() {
        if (findViewById<View>(R.id.ll_carts_detail).translationY <= 0 && findViewById<View>(R.id.ll_carts_detail).visibility == View.VISIBLE) {
            toggleCartDetail()
        } else {
            RoutersUtils.open(viewModel!!.buildFinishUrl(
                1,
                HashMap()
            ))
        }
    }

    /**
     * The search field and the clear icon open different routes: the field opens the goods search,
     * and the icon opens voice search.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.iv_service -> {
                openImChat()
            }
            R.id.iv_scan_qrcode -> {
                openCapture()
            }
            R.id.tv_settle -> {
                trackCheckOut()
            }
            R.id.et_search -> {
                openSearch()
            }
            R.id.iv_clear -> {
                openSearchVoice()
            }
            R.id.v_mask -> {
                toggleCartDetail()
            }
            R.id.v_cart_bg -> {
                toggleCartDetail()
            }
        }
    }

    /**
     * The inner search URL ends with an empty keyword and is URL-encoded so it travels as one
     * query value for the voice page to open next.
     */
    private fun openSearchVoice() {
        RoutersUtils.open(
            "ybmpage://searchvoiceactivity" +
                "?fromPage=spellgrouprecommendselectedgoodsactivity" +
                "&openNextPageUrl=${RoutersUtils.urlEncode("ybmpage://searchspellgrouprecommendgoods?shopName=" + getShopName() + "&keyword=")}"
        )
    }

    private fun openSearch() {
        RoutersUtils.open("ybmpage://searchspellgrouprecommendgoods?shopName=" + getShopName())
    }

    /**
     * Same encoded next-page URL as voice search, passed to the capture page under current_page
     * instead of fromPage.
     */
    private fun openCapture() {
        RoutersUtils.open(
            "ybmpage://captureactivity" +
                "?current_page=spellgrouprecommendselectedgoodsactivity" +
                "&openNextPageUrl=${RoutersUtils.urlEncode("ybmpage://searchspellgrouprecommendgoods?shopName=" + getShopName() + "&keyword=")}"
        )
    }

    private fun trackCheckOut() {
        AppTracker.trackMapEvent("action_freeBuy_checkOut", mapOf(
            "shop_code" to (viewModel?.continueUrl ?: ""),
            "org_id" to (viewModel?.finishUrl ?: ""),
            "sku_id" to (viewModel?.paymentUrl ?: ""))
        )
        // Settling starts when either paymentUrl or buySomethingInfo is non-empty; when both are
        // empty, the tap only sends the tracking event.
        if (!viewModel?.paymentUrl.isNullOrEmpty() || !viewModel?.buySomethingInfo.isNullOrEmpty()) {
            settleViewModel.loadSettle(viewModel!!.paymentUrl, viewModel!!.buySomethingInfo)
        }
    }


    /**
     * The tracking event is sent before the animation guard, so a tap during a slide is still
     * reported but does not move the panel.
     */
    private fun toggleCartDetail() {
        AppTracker.trackMapEvent("action_freeBuy_cmmodity", mapOf(
            "shop_code" to (viewModel?.continueUrl ?: ""),
            "org_id" to (viewModel?.finishUrl ?: ""),
            "sku_id" to (viewModel?.paymentUrl ?: ""))
        )
        if (isInAnimation) {
            return
        }
        // Open means fully in place and visible. In that case the panel slides from 0 down to its
        // height over 200 ms; otherwise it is refreshed, made visible and slid up from its height
        // to 0.
        if (findViewById<View>(R.id.ll_carts_detail).translationY <= 0 && findViewById<View>(R.id.ll_carts_detail).visibility == View.VISIBLE) {
            val oa: ObjectAnimator = ObjectAnimator.ofFloat(
                findViewById<View>(R.id
                    .ll_carts_detail),
        "translationY",
                0f,
                findViewById<View>(R.id.ll_carts_detail).height.toFloat()
            ).setDuration(200)
            oa.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    isInAnimation = true
                }

                // Counts may have changed inside the panel, so the main goods list is redrawn once
                // the panel has closed.
                override fun onAnimationEnd(animation: Animator) {
                    isInAnimation = false
                    goodlistAdapter?.notifyDataSetChanged()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            oa.start()
        } else {
            // The panel contents are rebuilt before it becomes visible, so it never slides in
            // showing stale rows.
            refreshMainGoods()
            findViewById<View>(R.id.ll_carts_detail).visibility = View.VISIBLE
            val oa: ObjectAnimator = ObjectAnimator.ofFloat(
                findViewById<View>(R.id
                    .ll_carts_detail),
        "translationY",
                findViewById<View>(R.id.ll_carts_detail).height.toFloat(),
                0f
            ).setDuration(200)
            oa.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    isInAnimation = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    isInAnimation = false
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            oa.start()
        }
    }

    /**
     * Returning to the screen redraws the panel and the goods list, so cart changes made on other
     * screens that share the cart model show here.
     */
    override fun onResume() {
        super.onResume()
        refreshMainGoods()
        goodlistAdapter?.notifyDataSetChanged()
    }

    /**
     * Fills the panel's main item from mainRowsBean, using "--" for a missing title, price or unit
     * and 0 for the count, then fills the list of other cart rows.
     */
    private fun refreshMainGoods() {
        val value = viewModel?.cartGoodsLiveData?.value
        GlideImageUtils.loadImage(
            this,
            ApiUrls.IMAGE_URL_PREFIX + value?.mainRowsBean?.goodsUrl,
            getView<ImageView>(R.id.iv_main_logo)
        )
        (getView(R.id.tv_title) as TextView).text = value?.mainRowsBean?.goodsTitle ?: "--"
        (getView(R.id.tv_quantity) as TextView).text =
            "x${value?.mainRowsBean?.goodsSelectedCount ?: 0}"
        (getView(R.id.tv_price) as TextView).text =
            buildPriceSpan("¥${value?.mainRowsBean?.goodsPrice ?: "--"}/${value?.mainRowsBean?.goodsUnit ?: "--"}")
        (getView(R.id.rv_goods) as RecyclerView).run {
            // 只保留映射数量不为 0 的商品
            val rowsBeanList = value?.rowsBean?.filter {
                value.goodsIdMapping.get(it.skuId.toString()) != 0
            }
            // A null cart and a list that becomes empty after filtering are both shown as the
            // no-product image.
            if (rowsBeanList == null || rowsBeanList.isEmpty()) {
                visibility = View.GONE
                getView<View>(R.id.iv_no_product).visibility = View.VISIBLE
            } else {
                visibility = View.VISIBLE
                getView<View>(R.id.iv_no_product).visibility = View.GONE
                // On the first non-empty pass the adapter is created and bound to the cart
                // LiveData; later passes replace its data with the filtered list.
                if (adapter == null) {
                    layoutManager = LinearLayoutManager(
                        this@SpellGroupRecommendSelectedGoodsActivity)
                    cartsAdapter = SpellGroupRecommendSelectedGoodsCartsAdapter(viewModel?.cartGoodsLiveData, object : AddCartCallback {
                        override fun onRowsItemChanged(rowsBean: RowsBean, position: Int, adapter: RecyclerView.Adapter<*>) {

                        }

                        override fun onCartCountChanged(goodsItem: SpellGroupGoodsItem, modifyCart: Boolean, currNum: Int) {
                            // The keyboard is hidden before the count change is applied, since the
                            // row's count can be typed.
                            hideSoftInput()
                            viewModel?.addGoodsToCart(
                                goodsItem,
                                modifyCart,
                                currNum
                            )
                        }
                    })
                    adapter = cartsAdapter
                } else {
                    cartsAdapter?.setNewData(rowsBeanList)
                    cartsAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Sizes and styles a price written as "¥<price>/<unit>". For "¥12.50/box", the point index is
     * 3 and the slash index is 6. Index 0 gets 12 dp bold, 1 to 3 gets 20 dp, 3 to 6 gets 14 dp, 1
     * to 6 is bold, and 6 to the end is normal weight, gray and 12 dp. The caller always includes
     * the slash.
     */
    private fun buildPriceSpan(priceText: String): SpannableString {
        val s = SpannableString(priceText)
        s.setSpan(
            AbsoluteSizeSpan(ConvertUtils.dp2px(12f)),
            0,
            1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        s.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val pointIndex = priceText.indexOf(".")
        val unitIndex = priceText.indexOf("/")
        // With no point, as in "¥--/--", the integer and fraction sizes are skipped and only the
        // bold and unit spans apply.
        if (pointIndex != -1) {
            s.setSpan(
                AbsoluteSizeSpan(ConvertUtils.dp2px(20f)),
                1,
                pointIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            s.setSpan(
                AbsoluteSizeSpan(ConvertUtils.dp2px(14f)),
                pointIndex,
                unitIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        s.setSpan(
            StyleSpan(Typeface.BOLD),
            1,
            unitIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        s.setSpan(
            StyleSpan(Typeface.NORMAL),
            unitIndex,
            s.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        s.setSpan(
            ForegroundColorSpan(Color.parseColor("#575766")),
            unitIndex,
            s.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        s.setSpan(
            AbsoluteSizeSpan(ConvertUtils.dp2px(12f)),
            unitIndex,
            s.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return s
    }

    /**
     * Shows the category count, the formatted total price with a smaller yen sign, and the total
     * item count; each value falls back to 0, or to "0.00" for the price, when the cart or its
     * summary is null.
     */
    private fun updateCartSummary(it: SpellGroupRecommendGoodsBean?) {
        findViewById<TextView>(R.id.tv_cart_count).text =
            "${it?.getCartInfoWithMainRowsBean()?.goodsCategoriesCount ?: 0}"
        findViewById<TextView>(R.id.tv_cart_price).run {
            val s = PriceUtils.formatPrice(
                it?.getCartInfoWithMainRowsBean()?.totalPrice ?: "0.00"
            )
            val spannable = SpannableString("¥$s")
            spannable.setSpan(
                AbsoluteSizeSpan(ConvertUtils.dp2px(10f)),
                0,
                1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            text = spannable
        }
        findViewById<TextView>(R.id.tv_cart_count_text).text =
            "共${it?.getCartInfoWithMainRowsBean()?.goodsTotalCount ?: 0}件商品"
    }

    /**
     * Replaces floorData with the returned categories, one Floor per row, copying the id and name.
     */
    private fun loadCategories() {
        HttpClient.getInstance().request(
            ApiUrls.SUI_XIN_PIN_CATEGORIES,
            RequestParams(),
            object : BaseResponse<SuiXinPinProductCategoriesData>() {
                override fun onSuccess(
                    url: String?,
                    baseBean: BaseBean<SuiXinPinProductCategoriesData>?,
                    obj: SuiXinPinProductCategoriesData?
                ) {
                    super.onSuccess(
                        url,
                        baseBean,
                        obj
                    )
                    if (baseBean?.isSuccess == true) {
                        obj?.run {
                            rows?.let {
                                floorData.clear()
                                it.forEach {
                                    floorData.add(ShopHomeIndexBean.Floor().also { f ->
                                        f.floorId = it.id
                                        f.floorName = it.name
                                    })
                                }
                                // An empty category list leaves floorId as it was and issues no
                                // goods request; the adapter is still refreshed so the list shows
                                // empty.
                                if (floorData.isNotEmpty()) {
                                    floorData[0].isSelect = true
                                    floorId = floorData[0].floorId
                                    loadGoods()
                                }
                                categoryAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Always builds fresh parameters for page one, so the current floor, sort and excluded skus
     * are used.
     */
    private fun loadGoods() {
        showProgress()
        val params = buildRequestParams(false)
        HttpClient.getInstance().request(
            ApiUrls.SEARCH_GOODS,
            params,
            object : BaseResponse<SearchResultBean?>() {
                override fun onSuccess(
                    url: String?,
                    baseBean: BaseBean<SearchResultBean?>,
                    searchResultBean: SearchResultBean?
                ) {
                    // The paging tracking data from this first page is handed to the adapter
                    // before any rows are applied.
                    val flowData = BaseFlowData(
                        searchResultBean?.sptype,
                        searchResultBean?.spid, searchResultBean?.sid
                    )
                    goodlistAdapter?.setFlowData(flowData)
                    dismissProgress()
                    findViewById<SmartRefreshLayout>(R.id.smartrefresh)?.finishRefresh()
                    // The old rows are dropped before the new page is applied. A null result then
                    // leaves goodsData empty, and the adapter is told of the change.
                    goodsData.clear()
                    goodlistAdapter?.notifyDataSetChanged()
                    searchResultBean?.let {
                        applySearchResult(true, it)
                    }
                }

                // A failed first page only stops the spinner and the refresh; the previous rows
                // stay on screen.
                override fun onFailure(error: NetError) {
                    dismissProgress()
                    findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishRefresh()
                }
            }
        )
    }

    /**
     * Continues from the parameters saved by applySearchResult, so a category or sort change
     * between pages has no effect until loadGoods runs again.
     */
    private fun loadMoreGoods() {
        HttpClient.getInstance().request(
            ApiUrls.SEARCH_GOODS,
            buildRequestParams(true),
            object : BaseResponse<SearchResultBean?>() {
                override fun onSuccess(
                    url: String?,
                    baseBean: BaseBean<SearchResultBean?>?,
                    searchResultBean: SearchResultBean?
                ) {
                    // A null result leaves the list unchanged.
                    searchResultBean?.let {
                        applySearchResult(false, it)
                    }
                }
            }
        )
    }

    /**
     * A load-more request reuses the stored parameters exactly. A fresh request sends the
     * merchant, the shop code when present, the category (-1 when no floor is selected), the sort
     * field with descending order, a fixed activity tag, 1 or 0 for third-company, and the
     * selected sku as excludeIds.
     */
    private fun buildRequestParams(loadMore: Boolean): RequestParams? {
        return if (loadMore) {
            requestParams
        } else {
            RequestParams().apply {
                put("merchantId", UserUtils.getMerchantid())
                getShopCode()?.let { put("shopCodes", it) }
                put("displayCategoryId", "${floorId ?: -1}")
                put("property", property)
                put("direction", "desc")
                put("tagList", "YBM_ACT_SUI_XIN_PIN")
                put("isThirdCompany", "${if (isThirdCompany()) 1 else 0}")
                viewModel?.selectedSkuId?.let {
                    put("excludeIds", it)
                }
                // sptype is added as "3" only when the map does not already hold one.
                if (!getParamsMap().containsKey("sptype")) {
                    put("sptype", "3")
                }
                viewModel?.selectedSkuId?.let {
                    put("excludeIds", it)
                }
            }
        }
    }

    /**
     * Always stores the returned parameters for the next page, even when rows is null; only
     * non-null rows reach the adapter.
     */
    private fun applySearchResult(resetData: Boolean, searchResultBean: SearchResultBean) {
        requestParams = searchResultBean.requestParams
        searchResultBean.rows?.let {
            AdapterUtils.markResponseTime(it)
            goodlistAdapter?.let { adapter ->
                AdapterUtils.refreshAdapterData(
                    searchResultBean.rows,
                    adapter,
                    resetData,
                    searchResultBean.isEnd
                )
            }
            // Discounted prices are fetched after the rows are in the adapter, for the rows of
            // this page.
            goodlistAdapter?.let { adapter ->
                AdapterUtils.fetchAfterDiscountPrice(searchResultBean.rows, adapter)
            }
        }
    }

    /**
     * Third-company header: a rounded logo with radius 4, the org name or "--", and the
     * shipping-location tag.
     */
    private fun bindShopBasicInfo() {

        GlideImageUtils.loadRoundedImage(
            this,
            shopBasicInfo?.orgLogo,
            findViewById(R.id.iv_shop_logo),
            4
        )

        findViewById<TextView>(R.id.tv_shop_name).text = shopBasicInfo?.orgName ?: "--"

        // An empty or null delivery address hides the tag; otherwise the tag shows the address
        // followed by a fixed suffix.
        shopBasicInfo?.deliveryAddress.run {
            if (this.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_tag_shipping_location).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_tag_shipping_location).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tag_shipping_location).text =
                    "${shopBasicInfo?.deliveryAddress}发货"
            }
        }
        showShopTags(shopBasicInfo?.shopPropTags, shopBasicInfo?.shopServiceQualityTags)
    }

    /**
     * Non-third-company header; this model has no delivery address, so the location tag is always
     * hidden.
     */
    private fun bindShopBaseInfo() {
        GlideImageUtils.loadRoundedImage(
            this,
            shopBaseInfo?.shopLogoUrl,
            findViewById(R.id.iv_shop_logo),
            4
        )

        findViewById<TextView>(R.id.tv_shop_name).text = shopBaseInfo?.shopName ?: "--"

        findViewById<TextView>(R.id.tv_tag_shipping_location).visibility = View.GONE

        showShopTags(shopBaseInfo?.shopPropTags, shopBaseInfo?.shopServiceQualityTags)
    }

    // 显示店铺属性标签及质量服务资质
    private fun showShopTags(
        shopPropTags: List<TagBean>?,
        qualificationInfoShopPropTags: List<TagBean>?
    ) {
        // Empty or null lists leave their views as they were; the tag row is not hidden here.
        // Int.MAX_VALUE puts no cap on the number of tags shown.
        if (shopPropTags?.isNotEmpty() == true) {
            findViewById<ShopNameWithTagView>(R.id.sntv_tag_list).setTagsWithLimit(
                shopPropTags,
                "",
                Int.MAX_VALUE
            )
            findViewById<ShopNameWithTagView>(R.id.sntv_tag_list).visibility = View.VISIBLE
        }

        if (qualificationInfoShopPropTags?.isNotEmpty() == true) {
            findViewById<TextView>(R.id.tv_shop_desc).visibility = View.VISIBLE
            val qualificationInfoStringBuild = SpannableStringBuilder("")
            // Joins the tag texts with a light-colored separator between neighbors only, so
            // ["A","B","C"] becomes "A | B | C" with no trailing separator.
            qualificationInfoShopPropTags.forEachIndexed { index, info ->
                qualificationInfoStringBuild.append(info.text)
                if (index != qualificationInfoShopPropTags.size - 1) {
                    val split = SpannableStringBuilder("|")
                    split.setSpan(
                        ForegroundColorSpan(Color.parseColor("#EEEEEE")),
                        0,
                        1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    qualificationInfoStringBuild.append(" ").append(split).append(" ")
                }
            }
            findViewById<TextView>(R.id.tv_shop_desc).text = qualificationInfoStringBuild
        }
    }

    // 关注或取消收藏
    private fun checkCollect(
        rowsBean: RowsBean,
        potion: Int,
        adapter: RecyclerView.Adapter<*>
    ) {
        val goodId = rowsBean.id
        // A favoriteStatus of 1 means the item is already saved, so the cancel endpoint and cancel
        // text are used; any other value goes to the collect endpoint.
        val collectStr = if (1 == rowsBean.favoriteStatus) {
            "取消收藏"
        } else {
            "收藏成功"
        }
        val temp = if (1 == rowsBean.favoriteStatus) {
            ApiUrls.CANCEL_COLLECT
        } else {
            ApiUrls.COLLECT
        }
        val requestParams = RequestParams()
        requestParams.put("merchantId", UserUtils.getMerchantid())
        requestParams.put("skuId", "$goodId")
        HttpClient.getInstance().request(
            temp,
            requestParams,
            object : BaseResponse<EmptyBean>() {
                override fun onSuccess(
                    url: String?,
                    baseBean: BaseBean<EmptyBean>?,
                    obj: EmptyBean?
                ) {
                    // The status follows the request sent, only on success: 2 after a cancel, 1
                    // after a subscribe with the dialog. On failure the row is left unchanged.
                    if (baseBean?.isSuccess == true) {
                        // The branch is chosen by comparing the chosen URL, so it always matches
                        // the request that was actually sent.
                        if (temp == ApiUrls.CANCEL_COLLECT) {
                            rowsBean.setFavoriteStatus(2)
                        } else {
                            rowsBean.setFavoriteStatus(1)
                            CommonDialog2(this@SpellGroupRecommendSelectedGoodsActivity)
                                .setMessage("订阅成功")
                                .addPositiveButton("我知道了",
                                    CommonDialog2.SimpleDialogListener { dialog, which ->
                                        dialog?.dismiss()
                                    }).show()
                        }
                        ToastUtils.showLong(collectStr)
                        // Only the tapped row is redrawn, using the position passed in from the
                        // adapter callback.
                        adapter.notifyItemChanged(potion)
                    }
                }
            }
        )
    }

    /**
     * Third-company shops build an H5 URL from the IM pack URL, loginShopId and the org name.
     * Others open the shop's own IM pack URL directly. When the needed URL is null, the tap does
     * nothing.
     */
    private fun openImChat() {
        if (isThirdCompany()) {
            imPackUrl?.run {
                RoutersUtils.open(
                    RoutersUtils.buildPopMerchantH5Url(
                        this,
                        loginShopId(), "", shopBasicInfo?.orgName
                    )
                )
            }
        } else {
            shopBaseInfo?.iMPackUrl?.run {
                RoutersUtils.open(this)
            }
        }
    }

    /**
     * Used in the search URLs; it is empty until the matching shop info has loaded.
     */
    private fun getShopName(): String {
        return if (isThirdCompany()) {
            shopBasicInfo?.orgName ?: ""
        } else {
            shopBaseInfo?.shopName ?: ""
        }
    }

    private fun getShopCode(): String? {
        return viewModel?.continueUrl
    }

    private fun loginShopId(): String? {
        return viewModel?.finishUrl
    }

    private fun isThirdCompany(): Boolean {
        // True only when currentPage is 1; a null view model counts as 0, so it is false.
        return 1 == (viewModel?.currentPage ?: 0)
    }
}
