/*
 * Shows the shopping cart in one RecyclerView whose ConcatAdapter chains the cart rows, a one-row
 * recommend header and a paged list of recommended goods. Setup runs in onDataReceived, which
 * builds the adapters and observes CartViewModel2. Many actions, broadcasts and resumes call
 * clearInvalidCart, and the wrappers arriving on cartUiLiveData and cartLiveData are rendered by
 * applyCartWrapper. That method rebuilds displayEntities from per-shop expand states saved per
 * merchant. A scroll listener pins a copy of the current shop header above the list.
 * Delivery-delay tips for third-party shops are fetched after each cartUiLiveData cart, with a
 * sequence number so only the newest response applies.
 */
package com.valrifen.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics.BaseFlowData
import app.analytics.createDefault
import app.analytics.setFlowData
import app.analytics.AppTracker
import cart.CartViewModel2
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.DeliveryDelayReportInfoBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchFilterBean
import com.valrifen.bean.TagBean
import com.valrifen.bean.cart.CartBean
import com.valrifen.bean.cart.CartBeanWraper
import com.valrifen.bean.cart.CartDiscountDataBean
import com.valrifen.bean.cart.CollectionInvalidGoodsInfo
import com.valrifen.bean.cart.CrossStoreVoucherDto
import com.valrifen.bean.cart.Level0ItemShopFooterBean
import com.valrifen.bean.cart.Level0ItemShopHeaderBean
import com.valrifen.bean.cart.Level0ItemWrapper
import com.valrifen.bean.cart.Level1InvalidItemGoodsBeanAbs
import com.valrifen.bean.cart.Level1ItemGoodsBeanAbs
import com.valrifen.bean.cart.Level1ItemGroupFooterBean
import com.valrifen.bean.cart.Level1ItemGroupGoodBean
import com.valrifen.bean.cart.Level1ItemGroupHeaderBean
import com.valrifen.bean.cart.Level1ItemWrapper
import com.valrifen.bean.cart.MarketingTipsBean
import com.valrifen.common.CommonDialog2
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ConvertUtils
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.RepeatingTimer
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.SpanUtils
import com.valrifen.utils.UserUtils
import com.valrifen.view.BaseFilterPopup
import com.valrifen.view.FreightTipDialog
import com.valrifen.view.GiftSelectDialogFragment
import com.valrifen.view.ShowBottomCartCouponDialog
import com.valrifen.view.ShowFreightPopWindow
import com.fenterio.adapter.GoodListAdapterNew
import app.constant.IntentKeys
import app.coupon.CouponEntry
import app.coupon.CouponEntry4105
import app.coupon.CouponEntry4106
import app.coupon.CouponEntry4120
import app.crypto.AptitudeTipBinder
import app.crypto.appendTags
import app.crypto.bindTags
import app.restock.BaseCartFragment
import app.restock.ShoppingCartTracker
import app.restock.TextViewRouteHelper
import app.util.MmkvUtils
import app.util.ScreenUtils
import app.viewmodel.BaseViewModel
import kotlin.math.abs
import androidx.fragment.app.Fragment
import com.valrifen.bean.cart.Level1ItemActivityGiftSelectBean
import com.valrifen.utils.UserSessionStore

class CartFragmentV3 : BaseCartFragment(), TextViewRouteHelper {
    /**
     * Scoped to this fragment by viewModels(), so the observers registered in onDataReceived and
     * every request share one instance for the fragment's life.
     */
    val cartViewModel: CartViewModel2 by viewModels()

    /**
     * Created on first use and reused for every click and settlement tracking call.
     */
    val shopActionHelper: ShoppingCartTracker by lazy {
        ShoppingCartTracker()
    }

    // flow data of the recommended goods under the cart, from the first recommend page
    private val analysisMarker: BaseFlowData = createDefault()

    /**
     * Each factory returns a new CouponEntry. The 4120 one supplies the entry type for cross-store
     * voucher checks. The 4106 one goes to the shop coupon dialog opened from a shop header, and
     * the 4105 one to the platform coupon dialog.
     */
    open fun createCouponEntryHelper(): CouponEntry = CouponEntry4120()
    open fun createShopActionHelper(): CouponEntry = CouponEntry4106()
    open fun createCartHelper(): CouponEntry = CouponEntry4105()
    private var title: String? = null
    private var titleAction: String? = null
    /**
     * May be called before the view exists, as the hosting activity does before committing. The
     * values are kept for onReload, and applied at once only when the title view is already
     * present.
     */
    fun setTitle(name: String, action: String) {
        this.title = name
        this.titleAction = action
        if (view?.findViewById<TextView>(R.id.tv_title_name) != null) {
            bindBackArrow(view?.findViewById(R.id.tv_title_name), titleAction)
        }
    }

    /**
     * Adapter positions of shop headers recorded as expanded. onExpandClick shifts later entries
     * by the number of rows added or removed, and applyCartWrapper clears the list unless a reload
     * is pending.
     */
    var expandedPositions: MutableList<Int> = mutableListOf()
        private set
    // 当前黏性头部的位置
    var stickyHeaderPosition = -1

    /**
     * Incremented for every delivery-delay request; a response whose captured value no longer
     * matches is dropped.
     */
    private var requestSeq = 0

    /**
     * Registered in onDataReceived for ACTION_REFRESH_CART. It hides the pinned shop header, since
     * the rows beneath it are about to change, shows progress and calls clearInvalidCart.
     */
    private val cartRefreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (IntentKeys.ACTION_REFRESH_CART == action) {
                try {
                    val header = view?.findViewById<FrameLayout>(R.id.header_layout)
                    header?.visibility = View.GONE
                    showHostProgress()
                    cartViewModel.clearInvalidCart(UserUtils.getMerchantid())
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Main setup, and the order matters: goodsAdapter and the other adapters must exist before the
     * observers below, because their callbacks read and notify them. The content argument is not
     * read here.
     */
    override fun onDataReceived(content: String?) {
        // The adapter is given displayEntities, the list applyCartWrapper rebuilds. Gift-row taps
        // go to GiftSelectHandler, and the needed-activities callback opens a multi-activity gift
        // dialog.
        goodsAdapter = CartItemAdapter3(displayEntities, this).apply {
            val emptyView = View.inflate(this@CartFragmentV3.context, R.layout.layout_empty_rv_cart_new, null)
            emptyView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setEmptyView(emptyView)
            onGiftSelect = GiftSelectHandler(this@CartFragmentV3)
            setGiftSelectCallback(object : CartItemAdapter3.GiftSelectCallback {
                override fun showGiftSelectDialog(model: CartBeanWraper) {
                    GiftSelectDialogFragment(
                        requireActivity(),
                        ArrayList(model.needToBePerfectedActList ?: emptyList()),
                        bizSource
                    ).showGiftSelectDialog()
                }
            })
        }
        // Expand states are stored as JSON under a key per merchant id, defaulting to an empty
        // object, and parsed into the adapter's map type. Keys are shop codes, and a false value
        // means the shop shows only its header.
        val expandStatusJson = MmkvUtils.decodeString("cachedShopExpandStatus_" + UserUtils.getMerchantid(), "{}")
        goodsAdapter.shopExpandStatus = Gson().fromJson(expandStatusJson, goodsAdapter.shopExpandStatus::class.java)
        recommendHeaderAdapter = RecommendHeaderAdapter(R.layout.layout_recommend_header, recommendHeaderData)
        recommondGoodsAdapter = GoodListAdapterNew(R.layout.layout_recommend_goods, recommendRows)
        // Cart rows come first, so ConcatAdapter positions below displayEntities.size equal
        // indexes into displayEntities, which the scroll listener relies on. Larger positions
        // belong to the recommend adapters.
        concatAdapter = ConcatAdapter(listOf(goodsAdapter, recommendHeaderAdapter, recommondGoodsAdapter))

        view?.findViewById<RecyclerView>(R.id.rv_shop_list)?.adapter = concatAdapter
        view?.findViewById<RecyclerView>(R.id.rv_shop_list)?.layoutManager = LinearLayoutManager(context)

        // 关闭条目变化动画
        view?.findViewById<RecyclerView>(R.id.rv_shop_list)?.itemAnimator?.changeDuration = 0
        (view?.findViewById<RecyclerView>(R.id.rv_shop_list)?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // 初始化头部逻辑和滚动监听
        initHeaderAndScrollListener()

        cartViewModel.cartUiLiveData.observe(this) { cartBeanWraper ->
            // a change made before this page observed the cart has no cart here to apply to
            if (cartBeanWraper == null) return@observe
            // The adapter's state is reset before the new wrapper is applied. The delay report
            // runs afterwards so it reads the shop headers of the new list.
            goodsAdapter.resetState()
            applyCartWrapper(cartBeanWraper)
            refreshDeliveryDelayReport()
            hideLoading()
        }
        // A success result refreshes the cart and shows its message in a long toast; a failure
        // only removes the progress indicator.
        cartViewModel.stringResultLiveData.observe(this) {
            if (it.isSuccess) {
                cartViewModel.clearInvalidCart(UserUtils.getMerchantid())
                ToastUtils.showLong(it.msg)
            } else {
                dismissHostProgress()
            }
        }
        // Edit mode turns the commit button into DELETE, which onCommitButtonClick matches to
        // route to deletion, and hides totals and tips. Leaving edit mode restores commitText from
        // the last applied cart.
        view?.findViewById<CheckBox>(R.id.tv_edit)?.setOnCheckedChangeListener { _, isChecked ->
            view?.findViewById<CheckBox>(R.id.tv_edit)?.text = if (isChecked) CartBeanWraper.ACCOMPLISH else CartBeanWraper.EDIT
            if (isChecked) {
                // 完成
                view?.findViewById<ConstraintLayout>(R.id.cl_bottom)?.setBackgroundColor(resources.getColor(R.color.color_FF9819))
                view?.findViewById<TextView>(R.id.cart_tv_edit)?.setTextColor(resources.getColor(R.color.white))
                view?.findViewById<Button>(R.id.btn_commit)?.setBackgroundColor(resources.getColor(R.color.title_color_red))
                view?.findViewById<Button>(R.id.btn_commit)?.text = CartBeanWraper.DELETE
                view?.findViewById<TextView>(R.id.tv_cart_total)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tv_cart_promotion_tips)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tv_cart_discount_detail)?.visibility = View.GONE
            } else {
                view?.findViewById<ConstraintLayout>(R.id.cl_bottom)?.setBackgroundColor(resources.getColor(R.color.white))
                view?.findViewById<TextView>(R.id.cart_tv_edit)?.setTextColor(resources.getColor(R.color.color_ff333333))
                view?.findViewById<Button>(R.id.btn_commit)?.setBackgroundColor(resources.getColor(R.color.color_FF0A3F))
                view?.findViewById<Button>(R.id.btn_commit)?.text = commitText
                view?.findViewById<TextView>(R.id.tv_cart_total)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_cart_promotion_tips)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_cart_discount_detail)?.visibility = View.VISIBLE
            }
        }

        // Select-all sends the checkbox's state after the click, so a tap that checks it passes
        // true.
        view?.findViewById<CheckBox>(R.id.shop_check)?.setOnClickListener {
            showHostProgress()
            cartViewModel.fetchCartData(view?.findViewById<CheckBox>(R.id.shop_check)?.isChecked == true)
        }
        // A true value shows progress unless already shown and refreshes the cart; false or null
        // hides progress.
        cartViewModel.selectedLiveData.observe(this) {
            if (it == true) {
                if (!isShowingProgress()) {
                    showHostProgress()
                }
                cartViewModel.clearInvalidCart(UserUtils.getMerchantid())
            } else {
                dismissHostProgress()
            }
        }
        cartViewModel.toastLiveData.observe(this) { msg ->
            ToastUtils.showShort(msg)
        }
        // Setting reloadPending here makes the next applyCartWrapper keep expandedPositions and
        // rebind the pinned header instead of clearing them.
        cartViewModel.getLoadingLiveData().observe(this) {
            if (it) {
                showHostProgress()
                reloadPending = true
                cartViewModel.clearInvalidCart(UserUtils.getMerchantid())
            } else {
                dismissHostProgress()
            }
        }
        view?.findViewById<SmartRefreshLayout>(R.id.smartrefresh)?.setOnRefreshListener {
            onPullDownRefresh()
        }
        view?.findViewById<SmartRefreshLayout>(R.id.smartrefresh)?.setOnLoadMoreListener {
            onLoadMore()
        }

        // Initial cart request with a progress indicator, which applyCartWrapper dismisses at its
        // end.
        showHostProgress()
        cartViewModel.clearInvalidCart(UserUtils.getMerchantid())
        // Opens the platform coupon dialog with the 4105 entry; dismissing it calls
        // clearInvalidCart.
        view?.findViewById<TextView>(R.id.tv_coupon_cross_shop)?.setOnClickListener { v ->
            trackCouponClick()
            shopActionHelper.trackPlatformCouponClick()
            ShowBottomCartCouponDialog(
                createCartHelper(), "", "", "", "2"
            ).apply {
                setFilterListener(object : BaseFilterPopup.OnFilterListener {
                    override fun onFilter(baseFilterBean: SearchFilterBean?) {
                    }

                    override fun onDismiss() {
                        cartViewModel.clearInvalidCart(UserUtils.getMerchantid())
                    }

                })
            }.showPopup(v)
        }
        // discountData is whatever the last applied cart set, which is null on a first setup;
        // applyCartWrapper rebinds the panel with each non-null promoAmountDto.
        discountUtils = CartDiscountUtils(
            requireView().findViewById(R.id.fl_cart_discount),
            requireView().findViewById(R.id.cl_bottom),
            requireView().findViewById(R.id.tv_cart_discount_detail),
            discountData
        )

        view?.findViewById<TextView>(R.id.tv_cart_discount_detail)
            ?.setOnClickListener {
                shopActionHelper.trackDetailsClick()
                discountUtils?.toggle()
            }

        // Must run before any settlement, since settleSelected uses the lateinit popWindowPackage.
        initFreightPopWindow()

        // Each page's rows are appended to recommendRows, all rows are flagged as cart items, and
        // the saved requestParam drives the next page. The first page records flow data for the
        // goods adapter. Only later pages close the load-more indicator, since the first page is
        // not started by that gesture.
        cartViewModel.pagerLiveData.observe(this) { pager ->
            pager?.let {
                recommendRows.addAll(pager.rows ?: arrayListOf())
                recommendRows.forEach {
                    it.isCart = true
                }
                AdapterUtils.loadPage(pager.licenseStatus, pager.rows ?: arrayListOf(), recommondGoodsAdapter, false, pager.isEnd)
                requestParams = pager.requestParam
                if (firstPageLoaded) {
                    view?.findViewById<SmartRefreshLayout>(R.id.smartrefresh)?.finishLoadMore()
                }
                if (!firstPageLoaded) {
                    firstPageLoaded = true
                    analysisMarker.setFlowData(pager.spType, pager.spId, pager.sid)
                    recommondGoodsAdapter.presenter = analysisMarker
                }

                recommondGoodsAdapter.notifyDataSetChanged()
            }
        }

        // For a package (packageState 1) with several ids, the user confirms before the whole
        // package is collected. Ids of "a,b" split into 2 and show the dialog. One id, null ids
        // (size 0) or any other package state go straight to deleteCollectionInvalid.
        cartViewModel.invalidGoodsLiveData.observe(this) {
            if (it.isSuccess) {
                if (it.data.packageState == 1) {
                    val size = it.data.ids?.split(",")?.size ?: 0
                    if (size > 1) {
                        dismissHostProgress()
                        CommonDialog2(context)
                            .setTitle("")
                            .setMessage("将收藏整个套餐中的商品，是否收藏")
                            .setCanceledOnTouchOutside2(false)
                            .addNegativeButton(
                                ""
                            ) { dialog, _ -> dialog.dismiss() }
                            .addPositiveButton("") { dialog, _ ->
                                dialog.dismiss()
                                showHostProgress()
                                cartViewModel.collectInvalidGoods(it.data)
                            }.show()
                    } else {
                        deleteCollectionInvalid(it.data)
                    }
                } else {
                    deleteCollectionInvalid(it.data)
                }
            } else {
                dismissHostProgress()
            }
        }

        // Unlike cartUiLiveData, this path shows the loading animation and marks a reload pending.
        // It does not reset the adapter state or fetch delivery-delay data.
        cartViewModel.cartLiveData.observe(this) {
            showLoadingAnimation()
            reloadPending = true
            it?.let {
                applyCartWrapper(it)
            }
        }

        // Loads the first recommend page. Unregistering before registering leaves one registration
        // of the receiver even if this setup runs again.
        loadCartData()
        LocalBroadcastManager.getInstance(requireActivity().applicationContext)
            .unregisterReceiver(cartRefreshReceiver)
        LocalBroadcastManager.getInstance(requireActivity().applicationContext)
            .registerReceiver(cartRefreshReceiver, IntentFilter().apply {
                addAction(IntentKeys.ACTION_REFRESH_CART)
            })
    }

    private fun refreshDeliveryDelayReport() {
        // The counter is bumped before the empty check, so a cart without third-party shops still
        // invalidates any response still on its way.
        val myRequestSeq = ++requestSeq
        // Collects the trimmed, non-empty orgIds of third-party shop headers; headers with " 12 ",
        // blank and null ids give just "12".
        val orgIds = goodsAdapter.data
            .filterIsInstance<Level0ItemShopHeaderBean>()
            .filter { it.isThirdCompany }
            .mapNotNull { it.orgId?.trim()?.toString()?.takeIf { id -> id.isNotEmpty() } }
            .toList()

        if (orgIds.isEmpty()) {
            return
        }

        val live = cartViewModel.fetchDeliveryDelayReport(orgIds.joinToString(","))
        // One-shot observer: it detaches on its first value and ignores it unless it belongs to
        // the newest request and carries data.
        live.observe(this, object : Observer<BaseBean<Map<String, DeliveryDelayReportInfoBean>>> {
            override fun onChanged(result: BaseBean<Map<String, DeliveryDelayReportInfoBean>>) {
                live.removeObserver(this)
                // 只处理最近一次请求的结果
                if (myRequestSeq != requestSeq) return
                val data = result.data
                if (result.isSuccess && data != null) {
                    updateDeliveryDelay(data)
                }
            }
        })
    }

    /**
     * Updates only shop headers whose reason or ship time differs, and notifies just those rows. A
     * header missing from the map gets both values cleared to null.
     */
    private fun updateDeliveryDelay(map: Map<String, DeliveryDelayReportInfoBean>) {
        val changedPositions = ArrayList<Int>()
        goodsAdapter.data.forEachIndexed { index, entity ->
            if (entity is Level0ItemShopHeaderBean && entity.isThirdCompany) {
                val key = entity.orgId?.trim()?.toString() ?: ""
                val info = map[key]
                val reasonText = info?.deliveryDelayReasonText
                val shipTime = info?.deliveryDelayExpectedShipTimeStr
                if (entity.deliveryDelayReasonText != reasonText
                    || entity.deliveryDelayExpectedShipTimeStr != shipTime
                ) {
                    entity.deliveryDelayReasonText = reasonText
                    entity.deliveryDelayExpectedShipTimeStr = shipTime
                    changedPositions.add(index)
                }
            }
        }
        changedPositions.forEach {
            goodsAdapter.notifyItemChanged(it)
        }
        // The pinned header is a separate view that notifyItemChanged does not refresh, so it is
        // rebound when its row changed.
        if (changedPositions.contains(stickyHeaderPosition)) {
            bindShopHeader(stickyHeaderPosition)
        }
    }

    /**
     * Asks for confirmation; only the positive button calls deleteCartItems, and the negative one
     * has no listener.
     */
    fun deleteCartItemsDialog(cartEntityList: List<MultiItemEntity>) {
        val dialog = CommonDialog2(requireActivity())
        dialog.setTitle("")
            .setMessage("")
            .addNegativeButton("", null)
            .setButtonTextColor(resources.getColor(R.color.color_ff333333))
            .addPositiveButton("") { _, _ ->
                deleteCartItems(
                    cartEntityList
                )
            }.show()
    }

    /**
     * Shop coupon dialog without a coupon entry and with fromAction false.
     */
    fun showCouponDialog(shopCode: String, shopName: String, skuids: String, token: View) {
        showCouponDialogWith(null, shopCode, shopName, skuids, token)
    }

    /**
     * Both this dialog and the platform one call clearInvalidCart when dismissed. The last
     * constructor argument differs: "1" here and "2" for the platform dialog.
     */
    fun showCouponDialogWith(
        couponEntry: CouponEntry?,
        shopCode: String,
        shopName: String,
        skuids: String,
        token: View,
        fromAction: Boolean = false,
    ) {
        ShowBottomCartCouponDialog(
            fromAction, couponEntry, skuids, shopCode, shopName, "1"
        ).apply {
            setFilterListener(object : BaseFilterPopup.OnFilterListener {
                override fun onFilter(baseFilterBean: SearchFilterBean?) {
                }

                override fun onDismiss() {
                    cartViewModel.clearInvalidCart(UserUtils.getMerchantid())
                }

            })
        }.showPopup(token)
    }

    /**
     * Chooses by the commit button's current text, which applyCartWrapper and the edit toggle set.
     * The two settlement texts track settlement with "2" or "1" and settle. DELETE asks to delete
     * the cart list, and any other text does nothing.
     */
    private fun onCommitButtonClick(buttonAction: CartBeanWraper) {
        val text = view?.findViewById<Button>(R.id.btn_commit)?.text
        if (text == CartBeanWraper.CLOSE_AN_ACCOUNT) {
            shopActionHelper.trackSettlementClick("2")
            settleSelected(buttonAction)
        } else if (text == CartBeanWraper.CLOSE_AN_ACCOUNT_COUPON) {
            shopActionHelper.trackSettlementClick("1")
            settleSelected(buttonAction)
        } else if (text == CartBeanWraper.DELETE) {
            deleteCartItemsDialog(buttonAction.cartEntityList)
        }
    }

    /**
     * Nothing selected shows a toast. With a selection, canSettle 2 or 3 gives the freight popup
     * the cart and opens it on the commit button; any other value checks out at once with no
     * excluded org ids.
     */
    private fun settleSelected(buttonAction: CartBeanWraper) {
        if (buttonAction.selectNum > 0) {
            popWindowPackage.setCart(buttonAction)
            when (buttonAction.canSettle) {
                2, 3 -> {
                    popWindowPackage.show(view?.findViewById<Button>(R.id.btn_commit))
                }

                else -> {
                    showHostProgress()
                    cartViewModel.checkout(null, context)
                }
            }
        } else {
            ScreenUtils.showToast("您还没有选择商品哦")
        }
    }

    lateinit var popWindowPackage: ShowFreightPopWindow
    /**
     * When the popup reports org ids to leave out, an empty string is turned into null before
     * checkout, then the popup closes.
     */
    private fun initFreightPopWindow() {
        popWindowPackage = context?.let { ShowFreightPopWindow(it) }!!
        popWindowPackage.setOutsideTouchable(false)
            .setOrgIdsListener(object : ShowFreightPopWindow.OrgIdsListener {
                override fun onOrgIdsSelected(notSubmitOrderOrgIds: String) {
                    showHostProgress()
                    cartViewModel.checkout(
                        if (notSubmitOrderOrgIds.isEmpty()) null else notSubmitOrderOrgIds, context
                    )
                    popWindowPackage.dismiss()
                }
            })
    }

    /**
     * Starts the frame animation only when the loading image is not already visible, so repeated
     * calls do not restart it; hideLoading only hides the image.
     */
    private fun showLoadingAnimation() {
        if (requireView().findViewById<ImageView>(R.id.iv_cart_loading).visibility != View.VISIBLE) {
            requireView().findViewById<ImageView>(R.id.iv_cart_loading).visibility = View.VISIBLE
            // 设置帧动画的资源文件
            requireView().findViewById<ImageView>(R.id.iv_cart_loading).setBackgroundResource(R.drawable.anim_loading)
            // 获取AnimationDrawable对象
            val animationDrawable =
                requireView().findViewById<ImageView>(R.id.iv_cart_loading).background as? AnimationDrawable
            // 启动动画
            animationDrawable?.start()
        }
    }

    private var pageIndex = 1
    private val pageSize = 10

    /**
     * Set by the first pager result; decides whether flow data is recorded or load-more is
     * finished.
     */
    private var firstPageLoaded = false

    /**
     * Parameters returned with the last recommend page; while null, buildRequestParams falls back
     * to its default pair.
     */
    private var requestParams: Map<String, String>? = null

    /**
     * Mirrors onHiddenChanged; onResume skips its refresh while this is true.
     */
    private var hidden = false

    /**
     * Assigned in onDataReceived. bindShopHeader, refreshDeliveryDelayReport and applyCartWrapper
     * read them and would throw if they ran before it.
     */
    lateinit var concatAdapter: ConcatAdapter
    lateinit var goodsAdapter: CartItemAdapter3
    lateinit var recommendHeaderAdapter: RecommendHeaderAdapter
    lateinit var recommondGoodsAdapter: GoodListAdapterNew

    private var discountUtils: CartDiscountUtils? = null

    /**
     * Promotion data from the last applied cart; it feeds CartDiscountUtils when that helper is
     * created.
     */
    private var discountData: CartDiscountDataBean? = null
    /**
     * Commit text from the last cart, restored when edit mode ends.
     */
    private var commitText: String? = null
    override fun getViewModel(): BaseViewModel {
        return cartViewModel
    }

    /**
     * Created on the first loading cart and reused; stopped by a finished cart and in onDestroy.
     */
    private var loadingHelper: RepeatingTimer? = null

    /**
     * No request data is supplied here; the cart's requests all go through cartViewModel.
     */
    override fun getRequestParams(): RequestParams? {
        return null
    }

    override fun getRequestUrl(): String? = null

    override fun initViews() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_cart_new_v3


    fun getLayoutParams(): ViewGroup.LayoutParams = ConstraintLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        1
    )

    fun getErrorView(): Nothing? {
        return null
    }

    /**
     * Inflates the shop-header layout into header_layout once and installs the listener that pins
     * it. The listener's fields persist across scroll events. layoutShown means the header is
     * moving with the list by dy, and headerTop holds its measured height. headerLayoutTop holds
     * its resting top, upScrollDistance the upward travel while following, and headerTopMarker the
     * furthest row checked under it.
     */
    private fun initHeaderAndScrollListener() {
        // 初始化固定header
        View.inflate(context, R.layout.layout_cart_shop_header, view?.findViewById<FrameLayout>(R.id.header_layout))
        headerView = view?.findViewById<FrameLayout>(R.id.header_layout)?.findViewById<ConstraintLayout>(R.id.cl_header_shop)

        // 添加RecyclerView的滚动监听
        requireView().findViewById<RecyclerView>(R.id.rv_shop_list)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                var layoutShown = false
                var headerTop = 0
                var headerLayoutTop = 0
                var upScrollDistance = 0
                var headerTopMarker = 0
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Positions only mean something inside the cart rows. An empty cart, a last
                    // footer at index 0, no shop wrappers or a first visible row in the recommend
                    // region end the callback.
                    val size = displayEntities.size
                    if (size == 0) return

                    val endEntity = displayEntities.findLast { it is Level0ItemShopFooterBean }
                    val endEntityPosition = if (endEntity != null) {
                        val position = displayEntities.indexOf(endEntity)
                        if (position <= 0) {
                            return
                        }
                        position
                    } else {
                        -1
                    }

                    val shopCount = displayEntities.filterIsInstance<Level0ItemWrapper>().size
                    if (shopCount <= 0) {
                        return
                    }
                    // absoluteAdapterPosition is the ConcatAdapter-wide index, equal to the
                    // displayEntities index inside the cart region; a missing first child ends the
                    // callback.
                    val firstVisibleItemPosition =
                        (recyclerView.getChildAt(0)?.layoutParams as? RecyclerView.LayoutParams)?.absoluteAdapterPosition
                            ?: return
                    if (firstVisibleItemPosition > size - 1 || firstVisibleItemPosition < 0) {
                        return
                    }

                    if (dy > 0) {
                        // 向下滚动
                        if (firstVisibleItemPosition > stickyHeaderPosition) {
                            // While the pinned header is shown, the row just under its bottom edge
                            // is probed. Once a shop footer reaches it, layoutShown starts so the
                            // header is pushed away with that shop's last rows. For a 120 px
                            // header and a footer at index 7 under y 120, headerTopMarker becomes
                            // 7 and following begins.
                            val header = view?.findViewById<FrameLayout>(R.id.header_layout)
                            if (header != null && header.visibility == View.VISIBLE && !layoutShown) {
                                headerTop = view?.findViewById<FrameLayout>(R.id.header_layout)?.height ?: 0
                                val firstVisibleView = findChildViewAt(
                                    requireView().findViewById(R.id.rv_shop_list), headerTop
                                )
                                val position = if (firstVisibleView != null) {
                                    requireView().findViewById<RecyclerView>(R.id.rv_shop_list).getChildAdapterPosition(firstVisibleView)
                                } else {
                                    -1
                                }

                                // headerTopMarker only grows, so a row checked once is not
                                // reconsidered until the header is hidden and the marker reset.
                                if (position > headerTopMarker && displayEntities.size > position) {
                                    headerTopMarker = position
                                    if (position > 0 && displayEntities[headerTopMarker] is Level0ItemShopFooterBean) {
                                        layoutShown = true
                                        headerTop = view?.findViewById<FrameLayout>(R.id.header_layout)?.height ?: 0
                                    }
                                }
                            }
                        }
                        // A footer at the top means the pinned shop has scrolled away: the header
                        // is hidden and the following state reset.
                        if (displayEntities[firstVisibleItemPosition] is Level0ItemShopFooterBean) {
                            if (requireView().findViewById<FrameLayout>(R.id.header_layout).visibility == View.VISIBLE) {
                                view?.findViewById<FrameLayout>(R.id.header_layout)?.requestLayout()
                                requireView().findViewById<FrameLayout>(R.id.header_layout).visibility = View.GONE
                                headerTopMarker = 0
                                layoutShown = false
                            }
                        }
                        // 向下滚动时的头部处理
                        val header = view?.findViewById<FrameLayout>(R.id.header_layout)
                        // A shop header at the top whose next row is not a shop footer becomes the
                        // pinned header and is recorded as expanded.
                        if (header?.visibility == View.GONE
                            && displayEntities[firstVisibleItemPosition] is Level0ItemShopHeaderBean
                            && displayEntities[firstVisibleItemPosition + 1] !is Level0ItemShopFooterBean
                        ) {
                            requireView().findViewById<FrameLayout>(R.id.header_layout).visibility = View.VISIBLE
                            stickyHeaderPosition = firstVisibleItemPosition
                            // 确保当前黏性头部位置被记录为展开状态
                            if (!expandedPositions.contains(stickyHeaderPosition)) {
                                expandedPositions.add(stickyHeaderPosition)
                            }

                            // 绑定数据到固定头部
                            bindShopHeader(stickyHeaderPosition)
                            // The resting top is read once, 50 ms later so the header has been
                            // laid out; the snap-back at the end of an upward follow measures
                            // against it.
                            if (requireView().findViewById<FrameLayout>(R.id.header_layout).visibility == View.VISIBLE && headerLayoutTop == 0) {
                                val delayTime = 50L
                                view?.findViewById<FrameLayout>(R.id.header_layout)?.postDelayed({
                                    headerLayoutTop = view?.findViewById<FrameLayout>(R.id.header_layout)?.top ?: 0
                                }, delayTime)
                            }

                            if (firstVisibleItemPosition >= size - 1) {
                                if (view?.findViewById<FrameLayout>(R.id.header_layout)?.visibility == View.VISIBLE) {
                                    requireView().findViewById<FrameLayout>(R.id.header_layout).visibility = View.GONE
                                    layoutShown = false
                                }
                            }
                        }

                        // 头部跟随列表一起滑动
                        if (layoutShown) {
                            // Shifting by -dy keeps the header attached to the list while it
                            // scrolls out.
                            ViewCompat.offsetTopAndBottom(requireView().findViewById<FrameLayout>(R.id.header_layout), -dy)
                        }
                    } else {
                        // 向上滚动
                        // 如果已经到达列表顶部，隐藏固定头部
                        if (firstVisibleItemPosition == 0 && !recyclerView.canScrollVertically(-1)) {
                            // Back at the very top, the header is dropped and stickyHeaderPosition
                            // is reset to -1, ending this callback.
                            val header = view?.findViewById<FrameLayout>(R.id.header_layout)
                            if (header != null && header.visibility == View.VISIBLE) {
                                requireView().findViewById<FrameLayout>(R.id.header_layout).visibility = View.GONE
                                headerTopMarker = 0
                                layoutShown = false
                                stickyHeaderPosition = -1
                                return
                            }
                        }
                        // Scrolling back into a shop from below starts when its last item row sits
                        // just above a footer. The header is shown transparent and bound to the
                        // nearest shop header above. After layout it is shifted up by its own
                        // height and made opaque, so it slides down with the list while
                        // layoutShown is set.
                        if (firstVisibleItemPosition < endEntityPosition
                            && stickyHeaderPosition >= 0
                            && displayEntities[firstVisibleItemPosition] is Level1ItemWrapper
                            && displayEntities[firstVisibleItemPosition + 1] is Level0ItemShopFooterBean
                        ) {
                            if (requireView().findViewById<FrameLayout>(R.id.header_layout).visibility == View.GONE && !layoutShown) {
                                requireView().findViewById<FrameLayout>(R.id.header_layout).visibility = View.VISIBLE
                                view?.findViewById<FrameLayout>(R.id.header_layout)?.alpha = 0f

                                val iteratorOfHeaderShop = displayEntities.findLast {
                                    it is Level0ItemShopHeaderBean
                                            && displayEntities.indexOf(it) < firstVisibleItemPosition
                                }
                                // indexOf of a null result is -1, which bindShopHeader ignores.
                                stickyHeaderPosition = displayEntities.indexOf(iteratorOfHeaderShop)

                                // 绑定头部数据
                                bindShopHeader(stickyHeaderPosition)
                                view?.findViewById<FrameLayout>(R.id.header_layout)?.post {
                                    val header = requireView().findViewById<FrameLayout>(R.id.header_layout)
                                    ViewCompat.offsetTopAndBottom(header, -header.height)
                                    view?.findViewById<FrameLayout>(R.id.header_layout)?.alpha = 1f
                                }
                                layoutShown = true
                                headerTop = requireView().findViewById<FrameLayout>(R.id.header_layout).height
                            }
                        }

                        // A footer between shops at the top hides the header and stops following.
                        if (firstVisibleItemPosition > 0 && firstVisibleItemPosition < endEntityPosition
                            && displayEntities[firstVisibleItemPosition] is Level0ItemShopFooterBean) {
                            if (requireView().findViewById<FrameLayout>(R.id.header_layout).visibility == View.VISIBLE) {
                                layoutShown = false
                                requireView().findViewById<FrameLayout>(R.id.header_layout).visibility = View.INVISIBLE
                                requireView().findViewById<FrameLayout>(R.id.header_layout).visibility = View.GONE
                            }
                        }

                        // 头部跟随列表一起滑动
                        if (layoutShown) {
                            // Upward travel is summed, and once it reaches the header height the
                            // header stops following and is moved back by its drift from the
                            // resting top. With a 120 px header starting at -120 and scrolls of
                            // 50, 50 and 30, its top reaches 10, so endDistance 10 moves it to 0.
                            ViewCompat.offsetTopAndBottom(requireView().findViewById<FrameLayout>(R.id.header_layout), -dy)
                            upScrollDistance += abs(dy)
                            if (upScrollDistance >= headerTop && headerTop > 0) {
                                layoutShown = false
                                println("xyd header_layout_top = ${
                                    view?.findViewById<FrameLayout>(
                                        R.id.header_layout)?.top} headerTop = $headerLayoutTop upScrollDistance=$upScrollDistance endSroll")
                                val endDistance = (view?.findViewById<FrameLayout>(R.id.header_layout)?.top ?: 0) - headerLayoutTop
                                println("xyd header_layout_top = endDistance = $endDistance")
                                ViewCompat.offsetTopAndBottom(
                                    requireView().findViewById<FrameLayout>(
                                        R.id.header_layout),
                                    -endDistance
                                )
                                upScrollDistance = 0
                            }
                        }
                    }
                }
            })
    }

    /**
     * Binds the pinned header copy from goodsAdapter.data at position; a negative, out-of-range or
     * non-header position leaves it as it was. Since one view serves every shop, each optional
     * part is hidden or reset before this shop's data may show it again.
     */
    private fun bindShopHeader(position: Int) {
        val clHeaderShop = view?.findViewById<FrameLayout>(R.id.header_layout)
        val tvShopName = clHeaderShop?.findViewById<TextView>(R.id.tv_shop_name)
        val view_shop_header_tag = view?.findViewById<FrameLayout>(R.id.header_layout)?.findViewById<RoundTextView>(R.id.tv_shop_header_tag)
        val cb_shop_goods_more = view?.findViewById<FrameLayout>(R.id.header_layout)?.findViewById<CheckBox>(R.id.cb_shop_goods_more)
        val tvVoucherTag = view?.findViewById<FrameLayout>(R.id.header_layout)?.findViewById<ImageView>(R.id.tv_voucher_tag)
        val checkboxShop = view?.findViewById<FrameLayout>(R.id.header_layout)?.findViewById<CheckBox>(R.id.checkbox_shop)
        val tvFreightTips = view?.findViewById<FrameLayout>(R.id.header_layout)?.findViewById<TextView>(R.id.tv_freight_tips)
        val tvFreightUrlText = view?.findViewById<FrameLayout>(R.id.header_layout)?.findViewById<TextView>(R.id.tv_freight_url_text)
        val tvReturnVoucherTips = view?.findViewById<FrameLayout>(R.id.header_layout)?.findViewById<TextView>(R.id.tv_return_voucher)
        val tvReturnVoucherUrlText =
            view?.findViewById<FrameLayout>(R.id.header_layout)?.findViewById<TextView>(R.id.tv_return_voucher_url_text)
        val tvShopTaskTips = requireView().findViewById<FrameLayout>(R.id.header_layout)
            .findViewById<TextView>(R.id.tv_shop_task_tips)
        val tvShopCouponTips = requireView().findViewById<FrameLayout>(R.id.header_layout)
            .findViewById<TextView>(R.id.tv_shop_coupon_tips)
        val tvShopDetailUrl = requireView().findViewById<FrameLayout>(R.id.header_layout)
            .findViewById<ImageView>(R.id.tv_shop_detail_url)
        val tv_delivery_delay_tips = view?.findViewById<FrameLayout>(R.id.header_layout)?.findViewById<TextView>(R.id.tv_delivery_delay_tips)

        if (position < 0) return

        if (goodsAdapter.data.size > position && goodsAdapter.data[position] is Level0ItemShopHeaderBean) {
            val shopHeader = goodsAdapter.data[position] as Level0ItemShopHeaderBean
            bindDeliveryDelayTips(tv_delivery_delay_tips, shopHeader)
            // The third-party tag differs from the other only in its border color.
            val headerTag = if (!shopHeader.isThirdCompany) {
                TagBean().apply {
                    uiStyle = 1
                    text = ""
                    textColor = ""
                    bgColor = ""
                    borderColor = ""
                }
            } else {
                TagBean().apply {
                    uiStyle = 1
                    text = ""
                    textColor = ""
                    bgColor = ""
                    borderColor = "#FDAC77"
                }
            }
            view_shop_header_tag?.bindTags(mutableListOf(headerTag))
            // 设置门店名称
            tvShopName?.text = shopHeader.shopName
            tvShopName?.setOnClickListener { v ->
                onShopNameClick(
                    shopHeader, v
                )
            }

            // 设置展开状态
            cb_shop_goods_more?.isChecked = shopHeader.isExpanded

            // 设置选中状态
            checkboxShop?.isChecked = shopHeader.selected

            checkboxShop?.setOnClickListener { v ->
                onSelectShopClick(
                    shopHeader, v
                )
            }

            tvVoucherTag?.setOnClickListener { v -> onShopCheckIconClick(shopHeader, tvVoucherTag, v) }
            // Freight tips appear only when showFreightTips is set. The icon gets 12 dp bounds and
            // opens the freight dialog; otherwise the drawable is removed.
            if (shopHeader.showFreightTips) {
                tvFreightTips?.visibility = View.VISIBLE
                val list = mutableListOf(TagBean().apply {
                    uiStyle = 1
                    text = ""
                    textColor = ""
                    bgColor = ""
                    borderColor = ""
                })
                shopHeader.freightTips?.let { tvFreightTips?.appendTags(list, it, 1) }

                if (shopHeader.showFreightIcon) {

                    val drawable = context?.let { context ->
                        ContextCompat.getDrawable(
                            context, R.drawable.icon_freight_tips
                        )
                    }
                    drawable?.setBounds(
                        0, 0, ConvertUtils.dp2px(12f), ConvertUtils.dp2px(12f)
                    )
                    tvFreightTips?.setCompoundDrawables(null, null, drawable, null)
                    tvFreightTips?.setOnClickListener { v -> onFreightTipClick(shopHeader, v) }
                } else {
                    tvFreightTips?.setCompoundDrawables(null, null, null, null)
                }

                // The link text shows only when non-empty, and its handler is replaced on each
                // bind with the current shop.
                tvFreightUrlText?.visibility =
                    if (!shopHeader.freightUrlText.isNullOrEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                tvFreightUrlText?.text = shopHeader.freightUrlText
                tvFreightUrlText?.setOnClickListener { v ->
                    onFreightUrlClick(
                        shopHeader, v
                    )
                }

            } else {
                tvFreightTips?.visibility = View.GONE
                tvFreightUrlText?.visibility = View.GONE
            }
            // Return-voucher tips follow the same pattern as freight tips, without an icon.
            if (shopHeader.showReturnVoucherInfo) {
                tvReturnVoucherTips?.visibility = View.VISIBLE
                val list = listOf(TagBean().apply {
                    uiStyle = 1
                    text = ""
                    textColor = ""
                    bgColor = ""
                    borderColor = ""
                })
                shopHeader.returnVoucherTips?.let { tvReturnVoucherTips?.appendTags(list, it, 1) }
                tvReturnVoucherUrlText?.visibility =
                    if (!shopHeader.returnVoucherUrlText.isNullOrEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                tvReturnVoucherUrlText?.text = shopHeader.returnVoucherUrlText
                tvReturnVoucherUrlText?.setOnClickListener { v ->
                    onReturnVoucherClick(
                        shopHeader, v
                    )
                }
            } else {
                tvReturnVoucherTips?.visibility = View.GONE
                tvReturnVoucherUrlText?.visibility = View.GONE
            }
            tvShopTaskTips?.visibility = View.GONE
            tvShopCouponTips?.visibility = View.GONE
            tvShopDetailUrl?.visibility = View.GONE
            // Task tip, coupon tip and detail icon were hidden just above, so a shop without
            // discounts shows none of them.
            val marketingActivitiesBean = shopHeader.shopDiscounts
            if (marketingActivitiesBean != null) {
                val tips = marketingActivitiesBean.tips
                if (tips != null) {
                    tvShopTaskTips?.visibility = View.VISIBLE
                    tvShopDetailUrl?.visibility = View.VISIBLE
                    tvShopTaskTips?.text = tips
                    // A null or unparseable color makes parseColor throw, and the fallback color
                    // is used instead.
                    try {
                        val color = marketingActivitiesBean.tipsFontColor
                        tvShopTaskTips.setTextColor(Color.parseColor(color ?: ""))
                    } catch (e: Exception) {
                        tvShopTaskTips.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_ff4280))
                    }
                }
                val titleUrlText = marketingActivitiesBean.titleUrlText
                if (titleUrlText != null) {
                    tvShopCouponTips?.visibility = View.VISIBLE
                    tvShopCouponTips?.text = titleUrlText
                    tvShopCouponTips?.setOnClickListener { v: View? ->
                        onShopCouponClick(
                            marketingActivitiesBean,
                            v
                        )
                    }
                }
            }
            // The expand click carries this position so onExpandClick can collapse or expand the
            // matching rows.
            cb_shop_goods_more?.setOnClickListener { v ->
                onExpandClick(
                    shopHeader, position, cb_shop_goods_more, v
                )
            }
            tvVoucherTag?.visibility = if (shopHeader.isHaveVoucher) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shows the tip only for a third-party header with a non-empty reason: the reason, then the
     * ship time, with a red foreground set after the ship time is appended. Otherwise the tip is
     * hidden and its text cleared, so a reused view shows nothing stale.
     */
    private fun bindDeliveryDelayTips(
        tvDeliveryDelayTips: TextView?,
        header: Level0ItemShopHeaderBean
    ) {
        val isThirdCompany = header.isThirdCompany
        val deliveryDelayReasonText = header.deliveryDelayReasonText
        if (tvDeliveryDelayTips != null
            && isThirdCompany
            && !deliveryDelayReasonText.isNullOrEmpty()
        ) {
            tvDeliveryDelayTips.visibility = View.VISIBLE
            tvDeliveryDelayTips.text = SpanUtils()
                .append(deliveryDelayReasonText)
                .append("")
                .append(header.deliveryDelayExpectedShipTimeStr ?: "")
                .setForegroundColor(ScreenUtils.getColor(R.color.color_red_FF0000))
                .append("")
                .create()
            return
        }
        tvDeliveryDelayTips?.visibility = View.GONE
        tvDeliveryDelayTips?.text = ""
    }

    /**
     * Each shop link handler tracks the tap for this shop and opens the header's URL through the
     * router.
     */
    private fun onShopNameClick(header: Level0ItemShopHeaderBean, v: View) {
        shopActionHelper.trackShopClick(header.shopCode, header.shopJumpUrl)
        RoutersUtils.open(header.shopJumpUrl)
    }

    /**
     * Asks the adapter to select the shop when it is unselected and the reverse; a null orgId is
     * sent as an empty string.
     */
    private fun onSelectShopClick(header: Level0ItemShopHeaderBean, v: View) {
        goodsAdapter.selectShop(
            !header.selected, header.orgId ?: "", header.isThirdCompany
        )
    }

    /**
     * Anchors the shop coupon dialog on the voucher icon with the 4106 entry and fromAction true;
     * null shop fields become empty strings.
     */
    private fun onShopCheckIconClick(
        header: Level0ItemShopHeaderBean,
        tagTv: ImageView?,
        v: View,
    ) {
        shopActionHelper.trackCouponClick(v.context, header.shopCode)
        showCouponDialogWith(
            createShopActionHelper(),
            header.shopCode ?: "",
            header.shopName ?: "",
            header.skuids ?: "",
            tagTv!!,
            true
        )
    }

    /**
     * Tracks the tap and, when a context exists, shows the freight tips for this shop.
     */
    private fun onFreightTipClick(header: Level0ItemShopHeaderBean, v: View) {
        shopActionHelper.trackPostClick(header.shopCode)
        context?.let {
            FreightTipDialog(it).loadFreightTipsForShop(header.shopCode)
        }
    }

    private fun onFreightUrlClick(header: Level0ItemShopHeaderBean, v: View) {
        shopActionHelper.trackPostItemClick(header.shopCode)
        RoutersUtils.open(header.freightJumpUrl)
    }

    private fun onReturnVoucherClick(header: Level0ItemShopHeaderBean, v: View) {
        shopActionHelper.trackReturnItemClick(
            header.shopCode, action = header.returnVoucherJumpUrl
        )
        RoutersUtils.open(header.returnVoucherJumpUrl)
    }

    /**
     * Requests a recommend page through loadPager; the result arrives on pagerLiveData.
     */
    private fun loadCartData() {
        val params = buildRequestParams()
        cartViewModel.loadPager(params.paramsMap)
    }

    /**
     * The first request uses the pageType and sptype defaults. After a page arrives, every
     * parameter comes from that page's requestParam instead.
     */
    private fun buildRequestParams(): RequestParams {
        val params = RequestParams()
        if (requestParams != null) {
            requestParams?.forEach { (key, value) ->
                params.putParam(key, value)
            }
        } else {
            params.putParam("pageType", "5")
            params.putParam("sptype", "3")
        }
        return params
    }

    /**
     * An already received coupon opens its link; otherwise claimVoucher is called with the
     * template id, link and bean.
     */
    private fun onShopCouponClick(
        it: MarketingTipsBean,
        v: View?,
    ) {
        if (it.haseReceived) {
            RoutersUtils.open(it.appUrl)
        } else {
            cartViewModel.claimVoucher(it.couponTemplateId, it.appUrl, it)
        }
    }

    /**
     * collapse and expand return how many rows they removed or added, and every recorded position
     * after the header shifts by that count. With [2, 9, 15], collapsing the shop at 9 by 4 rows
     * gives [2, 9, 11]. The new state is saved as JSON for this merchant, and applyCartWrapper
     * reads it on the next rebuild.
     */
    private fun onExpandClick(
        header: Level0ItemShopHeaderBean,
        position: Int,
        cb: CheckBox?,
        v: View,
    ) {
        if (header.isExpanded) {
            val collapseItemCoount = goodsAdapter.collapse(position, true)
            cb!!.isSelected = true
            val index = expandedPositions.indexOf(position)
            val iterator = expandedPositions.listIterator()
            while (iterator.hasNext()) {
                val element = iterator.next()
                if (element > position) {
                    iterator.set(element - collapseItemCoount)
                }
            }
            println("$expandedPositions adapter datasize = ${goodsAdapter.data.size}")
            // After collapsing, the list scrolls back to the shop header.
            view?.findViewById<RecyclerView>(R.id.rv_shop_list)?.smoothScrollToPosition(position)
            goodsAdapter.shopExpandStatus[header.shopCode] = false
            shopActionHelper.trackCollapseClick(header.shopCode)
        } else {
            val expandItemCount = goodsAdapter.expand(position, true)
            cb!!.isSelected = false
            val index = expandedPositions.indexOf(position)
            val iterator = expandedPositions.listIterator()
            while (iterator.hasNext()) {
                val element = iterator.next()
                if (element > position) {
                    iterator.set(element + expandItemCount)
                }
            }
            println("$expandedPositions adapter datasize = ${goodsAdapter.data.size}")
            goodsAdapter.shopExpandStatus[header.shopCode] = true
            shopActionHelper.trackExpandClick(header.shopCode)
        }
        val expandStatusJson = Gson().toJson(goodsAdapter.shopExpandStatus)
        MmkvUtils.encodeValue("cachedShopExpandStatus_" + UserUtils.getMerchantid(), expandStatusJson)
    }

    /**
     * Footers flagged as loading in the last loading cart; the timer writes its current text into
     * each of them.
     */
    var loadingFooters: List<Level0ItemShopFooterBean> = listOf()
        private set

    private fun updateLoadingFooters(it: CartBeanWraper) {
        loadingFooters = it.cartEntityList.filterIsInstance<Level0ItemShopFooterBean>()
            .filter { it.isLoading }
    }

    /**
     * Binds nothing; its single row only shows the header layout above the recommended goods.
     */
    inner class RecommendHeaderAdapter(layoutResId: Int, data: MutableList<Int>?) :
        YBMBaseAdapter<Int>(layoutResId, data) {
        override fun convertItem(
            baseViewHolder: YBMBaseHolder?,
            `object`: Int?,
        ) {

        }
    }

    /**
     * Flattened rows shown by the cart adapter: every entity in order, with a shop header followed
     * by its subItems when that shop is expanded.
     */
    private val displayEntities = mutableListOf<MultiItemEntity>()

    // 仅做 Header 占位
    private val recommendHeaderData = mutableListOf(1)

    private val recommendRows = mutableListOf<RowsBean>()
    /**
     * The first onResume does not refresh, since setup makes its own initial request.
     */
    private var isFirstLoad = true

    /**
     * Set by the loading and cartLiveData observers and consumed by the next applyCartWrapper.
     */
    private var reloadPending = false

    /**
     * Binds the aptitude tip each time the fragment becomes visible.
     */
    override fun onVisibleChanged(visible: Boolean) {
        super.onVisibleChanged(visible)
        if (visible) {
            AptitudeTipBinder.bind(
                requireActivity(),
                view?.findViewById<View>(R.id.layout_aptitude_tip) as ConstraintLayout,
                requireView().findViewById(R.id.tv_aptitude_tip),
                AppTracker.pageShoppingCart
            )
        }
    }

    /**
     * Renders one cart wrapper; both cart observers call it, and it ends by dismissing progress.
     */
    fun applyCartWrapper(cartBeanWraper: CartBeanWraper) {
        bizSource = cartBeanWraper.bizSource
        view?.findViewById<Button>(R.id.btn_commit)
            ?.let { btnCommit ->
                btnCommit.isEnabled = !cartBeanWraper.isLoading
            }
        // Any pull-to-refresh in progress ends here, whichever observer delivered the cart.
        view?.findViewById<SmartRefreshLayout>(R.id.smartrefresh)?.finishRefresh()

        // A header is expanded unless its shop's saved state is false, and a missing entry counts
        // as expanded. With saved {A: false}, shop A adds only its header. Shop B adds its header,
        // marked expanded, followed by its subItems.
        displayEntities.clear()
        cartBeanWraper.cartEntityList.forEach { entity ->
            if (entity !is Level0ItemShopHeaderBean
                || goodsAdapter.shopExpandStatus[entity.shopCode] == false) {
                displayEntities.add(entity)
                return@forEach
            }
            entity.isExpanded = true
            displayEntities.add(entity)
            displayEntities.addAll(entity.subItems)
        }

        if (displayEntities.isEmpty()) {
            // An empty cart hides the whole bottom bar.
            requireView().findViewById<ConstraintLayout>(R.id.cl_bottom).visibility = View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_bottom).visibility = View.VISIBLE
        }
        view?.findViewById<TextView>(R.id.tv_title_name)?.text = "${cartBeanWraper.varietyNum})"
        // While the cart is loading, the totals give way to a timer. Each tick cycles a text
        // chosen by its index into the total area and every loading footer, refreshing the whole
        // adapter.
        if (cartBeanWraper.isLoading) {
            view?.findViewById<LinearLayout>(R.id.ll_cart_total_loading)?.visibility =
                View.VISIBLE
            view?.findViewById<TextView>(R.id.tv_cart_total)?.visibility = View.GONE
            if (loadingHelper == null) {
                loadingHelper = RepeatingTimer()
            }
            updateLoadingFooters(cartBeanWraper)
            loadingHelper?.start { index ->
                val text = when (index) {
                    1 -> ""
                    2 -> ""
                    else -> ""
                }
                view?.findViewById<TextView>(R.id.tv_cart_total_loading)?.text =
                    text
                if (loadingFooters.isNotEmpty()) {
                    loadingFooters.forEach { item ->
                        item.loadingText = text
                    }
                    goodsAdapter.notifyDataSetChanged()
                }
            }
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_cart_total_loading)?.visibility =
                View.GONE
            view?.findViewById<TextView>(R.id.tv_cart_total)?.visibility = View.VISIBLE
            loadingHelper?.stop()
            view?.findViewById<TextView>(R.id.tv_cart_total)?.text =
                cartBeanWraper.totalAmount
        }
        view?.findViewById<TextView>(R.id.tv_cart_promotion_tips)?.text =
            cartBeanWraper.discountsStr
        commitText = cartBeanWraper.commitText
        // In edit mode the button keeps DELETE, so onCommitButtonClick still routes to deletion.
        view?.findViewById<Button>(R.id.btn_commit)?.let { btnCommit ->
            btnCommit.text =
                if (view?.findViewById<CheckBox>(R.id.tv_edit)?.isChecked == true) CartBeanWraper.DELETE else commitText
        }
        view?.findViewById<Button>(R.id.btn_commit)?.setBackgroundColor(
            resources.getColor(
                if (view?.findViewById<CheckBox>(R.id.tv_edit)?.isChecked == true) R.color.title_color_red else R.color.color_FF0A3F
            )
        )
        // The listener captures this wrapper, so a commit acts on the latest applied cart.
        view?.findViewById<Button>(R.id.btn_commit)
            ?.setOnClickListener { v -> onCommitClick(cartBeanWraper, v) }
        view?.findViewById<CheckBox>(R.id.shop_check)?.isChecked = cartBeanWraper.isSelected

        // After a pending reload, the pinned header is rebound at its old position from the new
        // data; otherwise the recorded expanded positions are cleared.
        if (reloadPending) {
            bindShopHeader(stickyHeaderPosition)
            reloadPending = false
        } else {
            expandedPositions.clear()
        }
        goodsAdapter.notifyDataSetChanged()

        // The cross-store tip bar shows only when its tip text is non-empty; its action checks the
        // next ladder voucher.
        if (TextUtils.isEmpty(cartBeanWraper.crossStoreVoucherDto?.crossStoreVoucherTips)) {
            view?.findViewById<ConstraintLayout>(R.id.cl_cart_bottom_tips)
                ?.visibility = View.GONE
        } else {
            view?.findViewById<ConstraintLayout>(R.id.cl_cart_bottom_tips)
                ?.visibility = View.VISIBLE
            cartBeanWraper.crossStoreVoucherDto?.let { crossStoreVoucherDto ->
                view?.findViewById<TextView>(R.id.tv_cart_bottom_tips)
                    ?.text = crossStoreVoucherDto.crossStoreVoucherTips
                view?.findViewById<TextView>(R.id.tv_bottom_tips_action)
                    ?.setOnClickListener { v ->
                        onCrossStoreVoucherClick(crossStoreVoucherDto, v)
                    }
            }
        }
        // Over-weight texts fall back to string resources when the cart omits them.
        view?.findViewById<LinearLayout>(R.id.ll_freight_over_weight_tips)?.visibility =
            if (cartBeanWraper.specialTipsShow) View.VISIBLE else View.GONE
        view?.findViewById<RoundTextView>(R.id.rtv_over_weight_look)?.text =
            cartBeanWraper.specialProductUrlTitle ?: getString(R.string.freight_over_weight_look)
        view?.findViewById<TextView>(R.id.tv_over_weight_tips)?.text =
            cartBeanWraper.specialProductTips ?: getString(R.string.freight_over_weight_tips)
        requireView().findViewById<RoundTextView>(R.id.rtv_over_weight_look)
            .setOnClickListener { v ->
                onOverWeightClick(v)
            }

        val promoAmountDto = cartBeanWraper.promoAmountDto
        discountData = promoAmountDto
        // Without promotion data the detail link is hidden. With it, the panel is rebound and the
        // link shown only outside edit mode.
        if (promoAmountDto == null) {
            view?.findViewById<TextView>(R.id.tv_cart_discount_detail)?.visibility =
                View.GONE
        } else {
            discountUtils?.bindData(promoAmountDto)
            if (view?.findViewById<CheckBox>(R.id.tv_edit)?.isChecked == false) {
                view?.findViewById<TextView>(R.id.tv_cart_discount_detail)?.visibility =
                    View.VISIBLE
            }
        }
        dismissHostProgress()
    }

    /**
     * Outside edit mode, the tap is tracked with the button text. Pending gift activities come
     * first: one activity opens a dialog with its selectable count and promo id, and several open
     * a list dialog. Confirming continues the commit; cancelling refreshes the cart.
     */
    private fun onCommitClick(it: CartBeanWraper, v: View?) {
        if (view?.findViewById<CheckBox>(R.id.tv_edit)?.isChecked != true) {
            trackPayClick(requireView().findViewById<Button>(R.id.btn_commit).text?.toString())
        }
        if (!it.needToBePerfectedActList.isNullOrEmpty()) {
            val dialog = if (it.needToBePerfectedActList.size == 1) {
                val bean = it.needToBePerfectedActList[0] as CartBean.NeedToBePerfectedActBean
                GiftSelectDialogFragment(
                    requireActivity(),
                    bean.giftPoolActTotalSelectedNum,
                    bean.promoId,
                    bizSource
                )
            } else {
                GiftSelectDialogFragment(
                    requireActivity(),
                    ArrayList(it.needToBePerfectedActList),
                    bizSource
                )
            }
            dialog.setConfirmListener {
                onCommitButtonClick(it)
            }
            dialog.setCancelListener {
                showLoadingAnimation()
                cartViewModel.clearInvalidCart(UserUtils.getMerchantid())
            }
            dialog.showGiftSelectDialog()
        } else {
            onCommitButtonClick(it)
        }
    }

    private var bizSource = 0
    private var headerView: ConstraintLayout? = null

    /**
     * The pinned header is hidden before the refresh because the rows beneath it will be rebuilt;
     * applyCartWrapper finishes the refresh indicator.
     */
    private fun onPullDownRefresh() {
        view?.findViewById<FrameLayout>(R.id.header_layout)?.visibility = View.GONE
        onCartVisible()
        trackExposure()
        cartViewModel.clearInvalidCart(UserUtils.getMerchantid())
    }

    /**
     * The next recommend page is requested with the parameters saved from the previous page.
     */
    private fun onLoadMore() {
        // 上拉加载更多PageIndex
        pageIndex++
        loadCartData()
    }

    /**
     * Reapplies the back arrow with the title action stored by setTitle.
     */
    override fun onReload() {
        bindBackArrow(view?.findViewById(R.id.tv_title_name), titleAction)
    }

    /**
     * Refreshes the cart whenever the fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
        println("$hidden")
        if (!hidden) {
            cartViewModel.clearInvalidCart(UserUtils.getMerchantid())
        }
    }

    /**
     * Refreshes the cart on each resume except the first and while hidden.
     */
    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this).statusBarDarkFont(true)
        if (!hidden && !isFirstLoad) {
            cartViewModel.clearInvalidCart(UserUtils.getMerchantid())
        }
        isFirstLoad = false
    }

    /**
     * Unregisters the refresh receiver and stops the loading timer so neither runs after the
     * fragment is gone.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(requireActivity().applicationContext)
            .unregisterReceiver(cartRefreshReceiver)
        loadingHelper?.stop()
        super.onDestroy()
    }

    /**
     * Gathers ids from a mixed list. Shop headers contribute their selected goods and selected
     * group headers. Standalone goods, invalid goods, group footers and group goods are added
     * without a selection check. A goods row s1 plus a group good and a group footer of package p1
     * sends groupIds "p1,p1" and skuids "s1"; null ids become empty entries.
     */
    private fun deleteCartItems(cartEntityList: List<MultiItemEntity>?) {
        showHostProgress()
        val groupIds = mutableListOf<String>()
        val skuids = mutableListOf<String>()
        cartEntityList?.forEach { entity ->
            if (entity is Level0ItemShopHeaderBean) {
                entity.subItems?.forEach { item ->
                    if (item is Level1ItemGoodsBeanAbs && item.selected) {
                        skuids.add((item.skuid) ?: "")
                    }
                    if (item is Level1ItemGroupHeaderBean && item.selected) {
                        groupIds.add((item.packageId) ?: "")
                    }
                }
            }
            if (entity is Level1ItemGoodsBeanAbs) {
                skuids.add((entity.skuid) ?: "")
            }
            if (entity is Level1ItemGroupFooterBean) {
                groupIds.add((entity.packageId) ?: "")
            }
            if (entity is Level1ItemGroupGoodBean) {
                groupIds.add((entity.packageId) ?: "")
            }
            if (entity is Level1InvalidItemGoodsBeanAbs) {
                skuids.add((entity.skuid) ?: "")
            }
        }
        cartViewModel.operateOnGoods(
            UserUtils.getMerchantid(),
            groupIds.joinToString(","),
            skuids.joinToString(",")
        )
    }

    private fun hideLoading() {
        if (requireView().findViewById<ImageView>(R.id.iv_cart_loading).visibility == View.VISIBLE) {
            requireView().findViewById<ImageView>(R.id.iv_cart_loading).visibility = View.GONE
        }
    }


    /**
     * Sends the package id and ids to operateOnGoods, the same call deleteCartItems ends with;
     * null ids become an empty string.
     */
    fun deleteCollectionInvalid(collectionInvalidInfo: CollectionInvalidGoodsInfo) {
        cartViewModel.operateOnGoods(
            UserUtils.getMerchantid(),
            collectionInvalidInfo.packageId,
            collectionInvalidInfo.ids ?: ""
        )
    }


    private fun onOverWeightClick(v: View?) {
        RoutersUtils.open("ybmpage://freightoverweightgoods")
    }

    /**
     * Checks the next ladder voucher, with the entry type taken from the 4120 coupon entry.
     */
    private fun onCrossStoreVoucherClick(
        dto: CrossStoreVoucherDto,
        v: View?,
    ) {
        cartViewModel.checkVoucher(
            dto.nextLadderVoucherId,
            dto.chooseUrl,
            createCouponEntryHelper().getCouponEntryType()
        )
    }

    /**
     * 根据纵向坐标查找覆盖该坐标的可见 ItemView
     */
    fun findChildViewAt(recyclerView: RecyclerView, position: Int): View? {
        val childCount = recyclerView.childCount
        if (childCount == 0) return null
        for (i in 0 until childCount) {
            val child = recyclerView.getChildAt(i)
            val translationY = child.translationY
            // Bounds are inclusive and shifted by translationY, so a view in mid-animation matches
            // where it is drawn. With top 100, bottom 220 and no translation, y 120 matches, and a
            // y on a shared edge returns the earlier child.
            if (position >= child.top + translationY && position <= child.bottom + translationY) {
                return child
            }
        }

        return null // 找不到匹配的视图
    }

    /**
     * Returns a new tracker on every call.
     */
    object ViewModelCreator : () -> ShoppingCartTracker {
        override fun invoke(): ShoppingCartTracker {
            return ShoppingCartTracker()
        }
    }


    /**
     * Casts the producer's result to ViewModelStoreOwner and returns its store; any other object
     * throws ClassCastException.
     */
    private class ViewModelStoreProvider(private val ownerProducer: () -> Any) :
        () -> androidx.lifecycle.ViewModelStore {
        override fun invoke(): androidx.lifecycle.ViewModelStore {
            return (ownerProducer() as androidx.lifecycle.ViewModelStoreOwner).viewModelStore
        }
    }

    /**
     * Assigned as the adapter's onGiftSelect. It opens the gift dialog with the group bean's
     * selectable count and promo id, falling back to 0 and an empty id when the group bean is
     * null.
     */
    private class GiftSelectHandler(private val fragment: CartFragmentV3) :
        (Level1ItemActivityGiftSelectBean) -> Unit {
        override fun invoke(bean: Level1ItemActivityGiftSelectBean) {
            showGiftDialog(bean)
        }

        private fun showGiftDialog(bean: Level1ItemActivityGiftSelectBean) {
            val activity = fragment.requireActivity()
            val maxNum = bean.cartShoppingGroupFrontBean?.giftPoolActTotalSelectedNum ?: 0
            val activityId = bean.cartShoppingGroupFrontBean?.promoId ?: ""
            val bizSource = fragment.bizSource
            val dialog = GiftSelectDialogFragment(activity, maxNum, activityId, bizSource)
            dialog.setConfirmListener(GiftDialogConfirm(fragment))
            dialog.setCancelListener(GiftDialogCancel(fragment))
            dialog.showGiftSelectDialog()
        }
    }

    /**
     * Both the confirm and cancel handlers show the loading animation and refresh the cart with
     * the session store's merchant id.
     */
    private class GiftDialogConfirm(private val fragment: CartFragmentV3) : () -> Unit {
        override fun invoke() {
            fragment.showLoadingAnimation()
            fragment.cartViewModel.clearInvalidCart(UserSessionStore.getMerchantid())
        }
    }

    private class GiftDialogCancel(private val fragment: CartFragmentV3) : () -> Unit {
        override fun invoke() {
            fragment.showLoadingAnimation()
            fragment.cartViewModel.clearInvalidCart(UserSessionStore.getMerchantid())
        }
    }

    private class DeliveryDelayObserver(
        private val liveData: androidx.lifecycle.LiveData<BaseBean<Map<String, DeliveryDelayReportInfoBean>>>,
        private val requestSeq: Int,
        private val fragment: CartFragmentV3
    ) : Observer<BaseBean<Map<String, DeliveryDelayReportInfoBean>>> {
        /**
         * This is a one-shot observer that detaches on the first value. It drops the value if a newer
         * request has changed requestSeq, so a late response cannot overwrite fresher data. Null data
         * becomes an empty map.
         */
        override fun onChanged(value: BaseBean<Map<String, DeliveryDelayReportInfoBean>>) {
            liveData.removeObserver(this)
            if (requestSeq != fragment.requestSeq) return
            fragment.updateDeliveryDelay(value?.data ?: emptyMap())
        }
    }

    /**
     * Always returns the fragment given at construction.
     */
    private class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }
}
