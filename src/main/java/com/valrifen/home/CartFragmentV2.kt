/*
 * Drives a shopping-cart screen: one RecyclerView concatenates the cart rows, a single
 * recommendation header row and a paged list of recommended goods, above a bottom bar for totals,
 * settling, deleting and coupons. CartViewModel supplies all data, and most user actions end in
 * viewModel.loadShopCart, whose cartBeanLiveData emission rebuilds displayEntities and refreshes
 * the bottom bar. A scroll listener pins a floating shop header over the list, and bindShopHeader
 * fills it from the shop-header row at stickyHeaderPosition. Per-shop expand state lives in
 * goodsAdapter.shopExpandStatus and is saved as JSON in MMKV under a key that includes the
 * merchant id. viewModel is lateinit and assigned in onDataReceived, so onHiddenChanged, onResume
 * and the broadcast receiver depend on that having run first.
 */
package com.valrifen.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppTracker
import app.analytics.trackCommodityList
import app.crypto.AptitudeTipBinder
import app.crypto.appendTags
import app.restock.ShoppingCartTracker
import app.restock.TextViewRouteHelper
import app.util.MmkvUtils
import app.util.ScreenUtils
import cart.CartViewModel
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchFilterBean
import com.valrifen.bean.TagBean
import com.valrifen.bean.cart.CartBeanWraper
import com.valrifen.bean.cart.CartDiscountDataBean
import com.valrifen.bean.cart.CollectionInvalidGoodsInfo
import com.valrifen.bean.cart.Level0ItemShopFooterBean
import com.valrifen.bean.cart.Level0ItemShopHeaderBean
import com.valrifen.bean.cart.Level0ItemWrapper
import com.valrifen.bean.cart.Level1InvalidItemGoodsBeanAbs
import com.valrifen.bean.cart.Level1ItemGoodsBeanAbs
import com.valrifen.bean.cart.Level1ItemGroupFooterBean
import com.valrifen.bean.cart.Level1ItemGroupHeaderBean
import com.valrifen.bean.cart.Level1ItemWrapper
import com.valrifen.common.CommonDialog2
import com.valrifen.common.LoadingFragment
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ConvertUtils
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserSessionStore
import com.valrifen.view.BaseFilterPopup
import com.valrifen.view.FreightTipDialog
import com.valrifen.view.ShowBottomCartCouponDialog
import com.valrifen.view.ShowFreightPopWindow
import com.fenterio.adapter.GoodListAdapterNew
import app.constant.IntentKeys
import kotlinx.android.synthetic.main.fragment_cart_v2.*
import kotlin.math.abs

class CartFragmentV2 : LoadingFragment(), TextViewRouteHelper {

    /**
     * Shared between the cross-shop coupon button (type "2") and the per-shop voucher icon (type
     * "1"); each use resets it before showing, and closing it reloads the cart.
     */
    lateinit var couponDialog: ShowBottomCartCouponDialog

    /**
     * Last settle-button label from the server, kept so it can be restored when edit mode is
     * switched off.
     */
    private var commitText: String? = null

    lateinit var viewModel: CartViewModel

    /**
     * False until the first recommendation page arrives; this picks between first-page tracking
     * setup and ending a load-more.
     */
    private var listLoaded = false

    lateinit var recommendGoodsAdapter: GoodListAdapterNew

    /**
     * Starts at 1 and is raised by each load-more pull.
     */
    private var pageNo = 1

    private val pageSize = 10

    /**
     * Lets onResume skip the first resume, because onDataReceived already triggers the first load
     * through autoRefresh.
     */
    private var isFirstResume = true

    lateinit var recommendHeaderAdapter: RecommendHeaderAdapter

    lateinit var concatAdapter: ConcatAdapter

    private var title: String? = null

    lateinit var goodsAdapter: CartItemAdapter

    /**
     * 呈现的列表数据
     */
    private val displayEntities: MutableList<MultiItemEntity> = mutableListOf()

    /**
     * Holds one element, so RecommendHeaderAdapter draws exactly one header row between the cart
     * rows and the recommended goods.
     */
    private val headerIds = mutableListOf(1)

    /**
     * Created on first access through cartPresenter, so every tracking call shares one
     * ShoppingCartTracker.
     */
    private val presenterLazy by lazy {
        ShoppingCartTracker()
    }

    /**
     * Grows with each recommendation page; rows are appended and never cleared here.
     */
    private val recommendRows: MutableList<RowsBean> = mutableListOf()

    /**
     * Adapter position of the shop-header row shown in the floating header; -1 means none is
     * pinned.
     */
    var stickyHeaderPosition = -1

    /**
     * 缓存的展开的组
     */
    var expandedPositions: MutableList<Int> = mutableListOf()
        /**
         * Holds adapter positions of shop headers that have been pinned. Expanding or collapsing a
         * shop shifts the later entries by the number of rows added or removed, so they keep
         * pointing at the same shops.
         */
        private set

    lateinit var freightWindow: ShowFreightPopWindow

    /**
     * Null hides the discount-detail button; set from each cart emission's promoAmountDto.
     */
    private var discountData: CartDiscountDataBean? = null

    private var discountUtils: CartDiscountUtils? = null

    override fun getRequestUrl() = null

    override fun getRequestParams(): RequestParams? = null

    override fun initViews() {
        tv_title_name?.text = title
    }

    override fun getLayoutId() = R.layout.fragment_cart_v2

    override fun onDataReceived(result: String?) {
        // viewModel and goodsAdapter are lateinit and created here, so every observer, listener
        // and the broadcast receiver below rely on this method having run.
        viewModel = ViewModelProvider(this).get(CartViewModel::class.java)
        goodsAdapter = CartItemAdapter(displayEntities, this)

        val emptyView = View.inflate(context, R.layout.empty_cart_v2, null)
        emptyView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The adapter shows this view when displayEntities is empty, for example after every item
        // has been removed.
        goodsAdapter.setEmptyView(emptyView)

        // 1、获取缓存的展开状态
        val cachedShopExpandStatusStr = MmkvUtils.decodeString(
            "cachedShopExpandStatus_" + UserSessionStore.getMerchantid(), "{}"
        )

        // 2、解析缓存的JSON字符串到Map中
        val cachedShopExpandStatus = Gson().fromJson(
            cachedShopExpandStatusStr, goodsAdapter.shopExpandStatus.javaClass
        )
        // The JSON is parsed into the runtime class of the adapter's current map, then replaces
        // it. The default "{}" gives an empty map, so a merchant with nothing cached sees every
        // shop expanded.
        goodsAdapter.shopExpandStatus = cachedShopExpandStatus

        // 3、推荐商品
        recommendHeaderAdapter = RecommendHeaderAdapter(R.layout.item_recommend_header, headerIds)
        recommendGoodsAdapter = GoodListAdapterNew(R.layout.item_home_goods2, recommendRows)
        concatAdapter = ConcatAdapter(listOf(goodsAdapter, recommendHeaderAdapter, recommendGoodsAdapter))

        rv_shop_list?.adapter = concatAdapter
        rv_shop_list?.layoutManager = LinearLayoutManager(context)

        initScrollListener()
        // Rebuilds the visible cart list on every cart emission. A shop header whose cached status
        // is anything but false (true or absent) is marked expanded and followed by its subItems;
        // a shop cached as false adds only its header. Example: with {"A": false}, shop A shows
        // one row while an uncached shop B shows its header plus all its goods.
        viewModel.cartBeanLiveData.observe(this, Observer {
            smartrefresh?.finishRefresh()
            displayEntities.clear()
            it?.cartEntityList?.let { itList ->
                for (item in itList) {
                    if (item is Level0ItemShopHeaderBean) {
                        if (goodsAdapter.shopExpandStatus[item.shopCode] != false) {
                            item.isExpanded = true
                            displayEntities.add(item)
                            displayEntities.addAll(item.subItems)
                        } else {
                            displayEntities.add(item)
                        }
                    } else {
                        displayEntities.add(item)
                    }
                }
            }

            tv_title_name?.text = "购物车(${it.varietyNum})"
            tv_cart_total?.text = it.totalAmount
            tv_cart_promotion_tips?.text = it.discountsStr
            commitText = it.commitText
            // Edit mode wins over the server label, so a reload while editing keeps the button on
            // delete.
            btn_commit?.text = if (tv_edit?.isChecked == true) {
                CartBeanWraper.DELETE
            } else {
                commitText
            }
            btn_commit?.setBackgroundColor(resources.getColor(if (tv_edit?.isChecked == true) R.color.cart_delete else R.color.common_red))
            // The handler compares the label shown at click time with the CartBeanWraper
            // constants, so the same button settles or deletes depending on edit mode. The plain
            // settle label is tracked as "2" and the coupon variant as "1", and both go through
            // settleCart with this emission's cart.
            btn_commit?.setOnClickListener { _ ->
                val text = btn_commit?.text
                if (text == CartBeanWraper.CLOSE_AN_ACCOUNT) {
                    cartPresenter.trackSettlementClick("2")
                    settleCart(it)
                } else if (text == CartBeanWraper.CLOSE_AN_ACCOUNT_COUPON) {
                    cartPresenter.trackSettlementClick("1")
                    settleCart(it)
                } else if (text == CartBeanWraper.DELETE) {
                    confirmDelete(it.cartEntityList)
                }
            }
            shop_check?.isChecked = it.isSelected

            // pendingShopRefresh is set only by loadingLiveData. After such a reload the pinned
            // header is rebound at the same position; any other reload drops the pin and the
            // cached positions, because rows may have moved.
            if (pendingShopRefresh) {
                bindShopHeader(stickyHeaderPosition)
                pendingShopRefresh = false
            } else {
                stickyHeaderPosition = -1
                expandedPositions.clear()
            }
            goodsAdapter.notifyDataSetChanged()
            val cartBeanWraper = it
            val newStoreTips = cartBeanWraper.crossStoreVoucherDto
            // The cross-store voucher bar shows only when the tips text is non-empty; its action
            // button passes that voucher's next ladder id and choose URL to loadSettle.
            if (TextUtils.isEmpty(newStoreTips?.crossStoreVoucherTips)) {
                cl_cart_bottom_tips?.visibility = View.GONE
            } else {
                cl_cart_bottom_tips?.visibility = View.VISIBLE
                cartBeanWraper.crossStoreVoucherDto?.let { voucherDto ->
                    tv_cart_bottom_tips?.text = voucherDto.crossStoreVoucherTips
                    tv_bottom_tips_action?.setOnClickListener {
                        viewModel.loadSettle(voucherDto.nextLadderVoucherId, voucherDto.chooseUrl)
                    }
                }
            }

            ll_freight_over_weight_tips?.visibility = if (cartBeanWraper.specialTipsShow) View.VISIBLE else View.GONE
            rtv_over_weight_look?.text = cartBeanWraper.specialProductUrlTitle ?: getString(R.string.look_now)
            tv_over_weight_tips?.text = cartBeanWraper.specialProductTips ?: getString(R.string.freight_over_weight_tips)
            rtv_over_weight_look.setOnClickListener {
                RoutersUtils.open("ybmpage://freightoverweightgoods")
            }

            // discountUtils gets new data on every emission, but the detail button appears only
            // outside edit mode, which hides it.
            discountData = cartBeanWraper.promoAmountDto
            if (discountData == null) {
                tv_cart_discount_detail?.visibility = View.GONE
            } else {
                discountUtils?.bindData(discountData!!)
                if (tv_edit?.isChecked == false) {
                    tv_cart_discount_detail?.visibility = View.VISIBLE
                }
            }
            // The cart emission is where the progress started by selection, edit and reload
            // actions gets dismissed.
            dismissHostProgress()
        })
        // On success the toast shows and the cart reloads, and the next cart emission dismisses
        // the progress; on failure the progress is dismissed at once.
        viewModel.resultLiveData.observe(this){
            if (it?.isSuccess == true){
                viewModel.loadShopCart(UserSessionStore.getMerchantid())
                ToastUtils.showLong(it.msg)
            }else {
                dismissHostProgress()
            }
        }
        // Entering edit mode turns the button into delete and hides the total, promotion tips and
        // discount detail. Leaving it restores commitText and shows the discount detail only if
        // discountData is non-null.
        tv_edit?.setOnCheckedChangeListener { buttonView, isChecked ->
            tv_edit?.text = if (isChecked) CartBeanWraper.ACCOMPLISH else CartBeanWraper.EDIT
            if (isChecked) {
                cl_bottom?.setBackgroundColor(resources.getColor(R.color.color_common_99))
                cart_tv_edit?.setTextColor(resources.getColor(R.color.white))
                btn_commit?.setBackgroundColor(resources.getColor(R.color.cart_delete))
                btn_commit?.setText(CartBeanWraper.DELETE)
                tv_cart_total?.visibility = View.GONE
                tv_cart_promotion_tips?.visibility = View.GONE
                tv_cart_discount_detail?.visibility = View.GONE
            } else {
                cl_bottom?.setBackgroundColor(resources.getColor(R.color.white))
                cart_tv_edit?.setTextColor(resources.getColor(R.color.color333))
                btn_commit?.setBackgroundColor(resources.getColor(R.color.common_red))
                btn_commit?.text = commitText
                tv_cart_total?.visibility = View.VISIBLE
                tv_cart_promotion_tips?.visibility = View.VISIBLE
                tv_cart_discount_detail?.visibility = if (discountData == null) View.GONE else View.VISIBLE
            }
        }
        // By the time the click listener runs, the checkbox has already toggled, so its new state
        // is sent as the select-all value.
        shop_check?.setOnClickListener {
            showHostProgress()
            viewModel.selectAll(shop_check?.isChecked == true)
        }
        // A true value means the edit went through and the cart must be fetched again, with
        // progress shown until the cart emission arrives.
        viewModel.editModeLiveData.observe(this){
            if (it == true){
                showHostProgress()
                viewModel.loadShopCart(UserSessionStore.getMerchantid())
            }else {
                dismissHostProgress()
            }
        }
        viewModel.messageLiveData.observe(this){
            ToastUtils.showShort(it)
        }
        // Reloads the cart and marks pendingShopRefresh so the next emission keeps the pinned shop
        // header instead of resetting it.
        viewModel.loadingLiveData.observe(this){
            if (it == true){
                showHostProgress()
                pendingShopRefresh = true
                viewModel.loadShopCart(UserSessionStore.getMerchantid())
            }else{
                dismissHostProgress()
            }
        }
        // 上拉加载下拉刷新
        smartrefresh?.setOnRefreshListener {
            // The floating header is hidden first because a pull-to-refresh scrolls the list back
            // to its top.
            header_layout?.visibility = View.GONE
            viewModel.loadShopCart(UserSessionStore.getMerchantid())
        }
        // Load-more asks for the next recommendation page; pageNo is incremented before the
        // request.
        smartrefresh?.setOnLoadMoreListener {
            pageNo++
            loadCartData()
        }
        // Starts a refresh on open, which fires the refresh listener and so the first cart load.
        smartrefresh.autoRefresh()
        couponDialog = ShowBottomCartCouponDialog().apply {
            setFilterListener(object : BaseFilterPopup.OnFilterListener {
                override fun onFilter(filterBean: SearchFilterBean?) = Unit

                override fun onDismiss() {
                    //关闭刷新
                    viewModel.loadShopCart(UserSessionStore.getMerchantid())
                }

            })
        }
        tv_coupon_cross_shop?.setOnClickListener {
            cartPresenter.trackPlatformCouponClick()
            couponDialog.apply {
                setType("2")
                reset()
                showPopup(it)
            }
        }
        // discountData is still null here; CartDiscountUtils gets real data later through bindData
        // in the cart observer.
        discountUtils = CartDiscountUtils(fl_cart_discount, cl_bottom, tv_cart_discount_detail, discountData)
        tv_cart_discount_detail?.setOnClickListener {
            cartPresenter.trackDetailsClick()

            discountUtils?.toggle()
        }
        initFreightPopWindow()
        AptitudeTipBinder.bind(
            notNullActivity, layout_aptitude_tip as ConstraintLayout, tv_aptitude_tip, AppTracker.pageShoppingCart
        )
        // Each page is appended to recommendRows. The first page sets the tracker's sid, spId and
        // spType, reports the list and hands the tracker to the adapter; later pages only end the
        // load-more spinner.
        viewModel.pagerLiveData.observe(this, Observer {
            it?.apply {
                recommendRows.addAll(rows ?: arrayListOf())
                AdapterUtils.fetchAfterDiscountPrice(rows, recommendGoodsAdapter)
                if (listLoaded) {
                    smartrefresh?.finishLoadMore()
                }
                if (listLoaded == false) {
                    listLoaded = true
                    tracker.sId = it.sid
                    tracker.spId = it.spId
                    tracker.spType = it.spType
                    tracker.trackCommodityList()
                    recommendGoodsAdapter.presenter = tracker
                }
                recommendGoodsAdapter.notifyDataSetChanged()
            }

        })
        // When the invalid item belongs to a package (packageState 1) and ids lists more than one
        // id, the user must confirm collecting the whole package. Example: ids "11,12" splits into
        // 2 entries and opens the dialog; "11" alone goes straight to collectInvalidGoods.
        viewModel.collectionResultLiveData.observe(this){
            if (it?.isSuccess == true){
                val data = it.data as CollectionInvalidGoodsInfo
                if(data.packageState == 1){
                    val ids = data.ids?.split(",")
                    if((ids?.size?:0)>1) {
                        // Progress is dismissed while the dialog waits and shown again only if the
                        // user confirms.
                        dismissHostProgress()
                        CommonDialog2(context)
                            .setTitle("提示")
                            .setMessage("将收藏整个套餐中的商品，是否收藏")
                            .setCanceledOnTouchOutside2(false)
                            .addNegativeButton("我再想想"){d,_->
                                d.dismiss()
                            }
                            .addPositiveButton("确认"){d,_->
                                d.dismiss()
                                showHostProgress()
                                viewModel.collectInvalidGoods(data)
                            }.show()
                    }else{
                        collectInvalidGoods(data)
                    }

                }else{
                    collectInvalidGoods(data)
                }

            } else{
                dismissHostProgress()
            }
        }
        // Requests the first recommendation page; the receiver is registered here and removed in
        // onDestroyView.
        loadCartData()
        registerMerchantReceiver()
    }

    private fun initFreightPopWindow() {
        // Fails with a NullPointerException if the fragment has no context, so this must run while
        // attached.
        freightWindow = context?.let { ShowFreightPopWindow(it) }!!
        freightWindow.setOutsideTouchable(false).setOrgIdsListener(object : ShowFreightPopWindow.OrgIdsListener {
            override fun onOrgIdsSelected(notSubmitOrderOrgIds: String) {
                showHostProgress()
                // An empty org-id string from the popup is sent as null, the same value settleCart
                // uses when no popup is needed.
                viewModel.queryVoucher(if (notSubmitOrderOrgIds.isEmpty()) null else notSubmitOrderOrgIds)
                freightWindow.dismiss()
            }

        })
    }

    /**
     * Requires at least one selected item. canSettle 2 or 3 first shows the freight popup anchored
     * to the settle button, which queries vouchers after the user picks; any other value queries
     * vouchers straight away.
     */
    private fun settleCart(cartBean: CartBeanWraper) {
        if (cartBean.getSelectNum() > 0) {
            freightWindow.setCart(cartBean)
            val canSettle = cartBean.canSettle
            if (canSettle == 2 || canSettle == 3) {
                freightWindow.show(btn_commit)
            } else {
                showHostProgress()
                viewModel.queryVoucher(null)
            }
        } else {
            ScreenUtils.showToast("您还没有选择商品哦")
        }
    }

    override fun onDestroyView() {
        // Uses the application-context LocalBroadcastManager, the same instance
        // registerMerchantReceiver registers with.
        activity?.applicationContext?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(merchantReceiver)
        }
        super.onDestroyView()
    }

    private var isHidden = false

    /**
     * Showing the fragment again reloads the cart; isHidden is remembered so onResume does not
     * reload while hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isHidden = hidden
        println("cartfragment hidden = $hidden")
        if (!hidden) {
            viewModel.loadShopCart(UserSessionStore.getMerchantid())
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when visible and not on the first resume, whose data comes from
        // autoRefresh.
        if (!isHidden &&!isFirstResume) {
            viewModel.loadShopCart(UserSessionStore.getMerchantid())
        }
        isFirstResume = false
        println("cartfragment hidden = $isHidden" +" first = $isFirstResume")
    }

    val cartPresenter: ShoppingCartTracker
        get() = presenterLazy

    /**
     * Asks for confirmation first; only the positive button removes anything.
     */
    fun confirmDelete(cartEntityList: List<MultiItemEntity>) {
        CommonDialog2(notNullActivity)
            .setTitle("提示")
            .setMessage("你确定删除该商品吗?")
            .addNegativeButton("我再想想", null)
            .setButtonTextColor(resources.getColor(R.color.color333))
            .addPositiveButton("确定"
            ) {_, _ ->
                removeSelectedItems(cartEntityList)
            }
            .show()
    }

    /**
     * Sets up the shared coupon dialog for one shop with type "1" and the shop's sku ids, then
     * shows it anchored to the tapped view.
     */
    fun showShopShareDialog(shopCode: String, shopName: String?, skuids: String, token: View) {
        couponDialog.apply {
            setShopCode(shopCode)
            setShopName(shopName)
            setType("1")
            setSkuIds(skuids)
            reset()
            showPopup(token)
        }
    }

    /**
     * Builds two comma-joined id lists and hands them to requestSettle. Inside a shop header only
     * selected goods and selected group headers are taken; top-level goods, group footers and
     * invalid goods are added without a selected check. A null id adds an empty entry. Example:
     * skus "a" and "b" plus package "p" give skuId "a,b" and packageId "p".
     */
    fun removeSelectedItems(cartEntityList: List<MultiItemEntity>?) {
        val packageIds = mutableListOf<String>()
        val skuids = mutableListOf<String>()
        cartEntityList?.forEach {
            if (it is Level0ItemShopHeaderBean) {
                it.subItems?.forEach {
                    if (it is Level1ItemGoodsBeanAbs && it.selected) {
                        skuids.add(it.skuid ?: "")
                    }
                    if (it is Level1ItemGroupHeaderBean && it.selected) {
                        packageIds.add(it.packageId ?: "")
                    }
                }
            }
            if (it is Level1ItemGoodsBeanAbs) {
                skuids.add(it.skuid ?: "")
            }
            if (it is Level1ItemGroupFooterBean) {
                packageIds.add(it.packageId ?: "")
            }
            if (it is Level1InvalidItemGoodsBeanAbs) {
                skuids.add(it.skuid ?: "")
            }
        }
        val packageId = packageIds.joinToString(",")
        val skuId = skuids.joinToString(",")
        viewModel.requestSettle(UserSessionStore.getMerchantid(), packageId, skuId)
    }

    /**
     * Set by loadingLiveData and cleared by the next cart emission after rebinding the pinned
     * header.
     */
    private var pendingShopRefresh = false

    /**
     * 把 position 处的店铺头数据绑定到悬浮的店铺头上
     */
    private fun bindShopHeader(position: Int) {
        // The views are looked up before the position check, so a negative position returns with
        // nothing bound.
        val header = view?.findViewById<FrameLayout>(R.id.header_layout)
        val shopName = header?.findViewById<TextView>(R.id.tv_shop_name)
        val shopCheck
                = header?.findViewById<CheckBox>(R.id.shop_expand_check
        )
        val voucher = header?.findViewById<ImageView>(R.id.iv_cart_share)
        val selfCheck = header?.findViewById<CheckBox>(R.id.shop_check)
        val freight = header?.findViewById<TextView>(R.id.tv_freight)
        val cartUrl = header?.findViewById<TextView>(R.id.tv_cart_url)
        val returnVoucher = header?.findViewById<TextView>(R.id.tv_return_voucher)
        val returnVoucherUrl = header?.findViewById<TextView>(R.id.tv_returnVoucherUrl)
        if (position < 0) return

        // Only binds when the position exists in the adapter data and holds a shop header, so a
        // stale position after a reload leaves the header as it was.
        if (goodsAdapter.data.size > position && goodsAdapter.data[position] is Level0ItemShopHeaderBean) {
            val itemShopHeaderBean = goodsAdapter.data[position] as Level0ItemShopHeaderBean
            //自营，商业
            val newArrayList = listOf(
                if (!itemShopHeaderBean.isThirdCompany) TagBean().apply {
                    uiStyle = 1
                    text = "自营"
                    textColor = "#00B377"
                    bgColor = "#1A00B377"
                    borderColor = "#A0E1CC"
                } else TagBean().apply {
                    uiStyle = 1
                    text = "商业"
                    textColor = "#FC6B0B"
                    bgColor = "#FFFFFBF8"
                    borderColor = "#FDAC77"
                })
            shopName?.run {
                appendTags(newArrayList, itemShopHeaderBean.shopName, 1)
                setOnClickListener {
                    cartPresenter.trackShopClick(itemShopHeaderBean.shopCode, itemShopHeaderBean.shopJumpUrl)
                    RoutersUtils.open(itemShopHeaderBean.shopJumpUrl)
                }
            }

            shopCheck?.isChecked = itemShopHeaderBean.isExpanded
            selfCheck?.isChecked = itemShopHeaderBean.selected
            // Sends the inverse of the shop's current selection for its orgId; the result comes
            // back through the view model and a cart reload.
            selfCheck?.setOnClickListener {
                goodsAdapter.updateOrgSelection(
                    !itemShopHeaderBean.selected, itemShopHeaderBean.orgId
                        ?: "", itemShopHeaderBean.isThirdCompany
                )
            }
            voucher?.setOnClickListener {
                cartPresenter.trackCouponClick(it.context, itemShopHeaderBean.shopCode)
                showShopShareDialog(itemShopHeaderBean.shopCode ?: "",
                    itemShopHeaderBean.shopName ?: "", itemShopHeaderBean.skuids ?: "", voucher)
            }

            // Freight tips, the tag-prefixed text and the optional icon are shown only when
            // showFreightTips is set; the link text is hidden when empty.
            if (itemShopHeaderBean.showFreightTips) {
                freight?.visibility = View.VISIBLE
                val freightArrayList = listOf(TagBean().apply {
                    uiStyle = 1
                    text = " 邮 "
                    textColor = "#F82324"
                    bgColor = "#FFF7F7"
                    borderColor = "#FFC7C8"
                })
                val freightSpan = freightArrayList
                if (itemShopHeaderBean.freightTips != null) {
                    freight?.run {
                        appendTags(freightSpan, itemShopHeaderBean.freightTips, 1)
                    }
                }
                if (itemShopHeaderBean.showFreightIcon) {
                    val freightIcon = context?.let {
                        ContextCompat.getDrawable(it, R.drawable.ic_posttip)
                    }
                    // Compound drawables need bounds set explicitly; the icon is sized to a 12dp
                    // square.
                    freightIcon?.setBounds(
                        0, 0, ConvertUtils.dp2px(
                            12f
                        ), ConvertUtils.dp2px(12f)
                    )
                    freight?.setCompoundDrawables(null, null, freightIcon, null)
                    freight?.setOnClickListener {
                        cartPresenter.trackPostClick(itemShopHeaderBean.shopCode)
                        context?.apply {
                            FreightTipDialog(this).loadFreightTipsForShop(itemShopHeaderBean.shopCode)
                        }
                    }
                } else {
                    freight?.setCompoundDrawables(null, null, null, null)
                }

                cartUrl?.visibility =
                    if (itemShopHeaderBean.freightUrlText.isNullOrEmpty()) View.GONE else View.VISIBLE
                cartUrl?.text = itemShopHeaderBean.freightUrlText
                cartUrl?.setOnClickListener {
                    cartPresenter.trackPostItemClick(itemShopHeaderBean.shopCode)
                    RoutersUtils.open(itemShopHeaderBean.freightJumpUrl)
                }

            } else {
                freight?.visibility = View.GONE
                cartUrl?.visibility = View.GONE
            }
            //returnVoucher
            if (itemShopHeaderBean.showReturnVoucherInfo == true) {
                returnVoucher?.visibility = View.VISIBLE

                val returnArrayList = listOf(TagBean().apply {
                    uiStyle = 1
                    text = " 返 "
                    textColor = "#F82324"
                    bgColor = "#FFF7F7"
                    borderColor = "#FFC7C8"
                })
                val returnSpan = returnArrayList
                if (itemShopHeaderBean.returnVoucherTips != null) {
                    returnVoucher?.run {
                        appendTags(returnSpan, itemShopHeaderBean.returnVoucherTips, 1)
                    }

                }

                returnVoucherUrl?.visibility =
                    if (itemShopHeaderBean.returnVoucherUrlText.isNullOrEmpty()) View.GONE else View.VISIBLE
                returnVoucherUrl?.text = itemShopHeaderBean.returnVoucherUrlText
                returnVoucherUrl?.setOnClickListener {
                    cartPresenter.trackReturnItemClick(
                        itemShopHeaderBean.shopCode,
                        action = itemShopHeaderBean.returnVoucherJumpUrl
                    )
                    RoutersUtils.open(itemShopHeaderBean.returnVoucherJumpUrl)
                }
            } else {
                returnVoucher?.visibility = View.GONE
                returnVoucherUrl?.visibility = View.GONE
            }
            // Expanding or collapsing changes how many rows follow this shop, so cached pinned
            // positions after it must be shifted. The new state is saved in shopExpandStatus and
            // written to MMKV so later cart emissions and later sessions for this merchant keep
            // it.
            shopCheck?.setOnClickListener {
                if (itemShopHeaderBean.isExpanded) {
                    // collapse returns how many rows it removed, used below to move the later
                    // cached positions up.
                    val itemRemoved = goodsAdapter.collapse(position, true)
                    shopCheck.isSelected = true

                    val collapsingPosition = expandedPositions.indexOf(position)

                    // 折叠后，排在该店铺之后的缓存位置都前移
                    val iterator = expandedPositions.listIterator()
                    while (iterator.hasNext()) {
                        val value = iterator.next()
                        val posInList = expandedPositions.indexOf(value)
                        if (posInList > collapsingPosition) {
                            iterator.set(value - itemRemoved)
                        }
                    }
                    println("cache position = $expandedPositions" + " adapter datasize = ${goodsAdapter.data.size}")
                    // Scrolls back to the collapsed shop's header, since the rows under the pinned
                    // header have just gone.
                    rv_shop_list?.smoothScrollToPosition(position)
                    goodsAdapter.shopExpandStatus[itemShopHeaderBean.shopCode] =
                        false
                    cartPresenter.trackCollapseClick(itemShopHeaderBean.shopCode)
                } else {

                    // expand returns the number of rows inserted; later cached positions move down
                    // by that amount, the mirror of the collapse case.
                    val itemAdded = goodsAdapter.expand(position, true)
                    shopCheck.isSelected = false
                    val shopExpandPosition = expandedPositions.indexOf(position)

                    // 展开后，排在该店铺之后的缓存位置都后移
                    val iterator = expandedPositions.listIterator()
                    while (iterator.hasNext()) {
                        val value = iterator.next()
                        val posInList = expandedPositions.indexOf(value)
                        if (posInList > shopExpandPosition) {
                            iterator.set(value + itemAdded)
                        }
                    }
                    println("cache position = $expandedPositions" + " adapter datasize = ${goodsAdapter.data.size}")
                    goodsAdapter.shopExpandStatus[itemShopHeaderBean.shopCode] =
                        true
                    cartPresenter.trackExpandClick(itemShopHeaderBean.shopCode)
                }
                // The whole map is saved on each toggle, under the same merchant-scoped key that
                // onDataReceived reads.
                val cacheJson = Gson().toJson(goodsAdapter.shopExpandStatus)
                MmkvUtils.encodeValue(
                    "cachedShopExpandStatus_" + UserSessionStore.getMerchantid(), cacheJson)
            }
            // The voucher icon follows isHaveVoucher on every bind, so a reused header never keeps
            // an icon from another shop.
            voucher?.visibility = if(itemShopHeaderBean.isHaveVoucher) View.VISIBLE else View.GONE
        }
    }

    /**
     * Set from the inflated floating header layout.
     */
    private var headerLayout: ConstraintLayout? = null

    /**
     * The floating header layout is inflated once into header_layout. The listener then switches
     * it between hidden, pinned at the top, and "stuck", where it is moved by the scroll delta so
     * it slides with the content as a shop's last rows pass.
     */
    private fun initScrollListener() {
        View.inflate(context, R.layout.layout_cart_shop_header, header_layout)
        headerLayout = header_layout?.findViewById<ConstraintLayout>(R.id.cl_header)
        rv_shop_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Position of the footer row the header got stuck on; a new footer must lie beyond it
            // before the header sticks again.
            private var stuckFooterPosition = 0
            private var isStuck = false
            // Accumulated upward-scroll distance while stuck; once it reaches scrollTop the header
            // is released.
            private var stuckDistance = 0
            private var scrollTop = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // displayEntities.size is used as the count of cart rows; ConcatAdapter positions
                // below it belong to the cart adapter, the first in the chain.
                val firstSubProductPosition = displayEntities.size

                if (firstSubProductPosition == 0) {
                    return
                }
                val lastFooter = displayEntities.lastOrNull { it is Level0ItemShopFooterBean }
                val lastSubProductPosition = if (lastFooter != null) displayEntities.indexOf(lastFooter) else -1
                // Bails out when the only shop footer is the very first row; a list with no footer
                // at all still continues.
                if (lastFooter != null && lastSubProductPosition <= 0) {
                    return
                }
                // Any wrapper entry in the cart list turns sticky-header handling off completely.
                val itemWrapper = displayEntities.any { it is Level0ItemWrapper }
                if (itemWrapper) {
                    return
                }

                // The first attached child is the top visible row; its adapter position drives
                // every decision below.
                val adapterPosition =
                    (recyclerView.getChildAt(0)?.layoutParams as RecyclerView.LayoutParams).absoluteAdapterPosition

                // Rows past the cart section, such as the recommendations, or a negative position
                // while items are animating, leave the header alone.
                if (adapterPosition > firstSubProductPosition - 1 || adapterPosition < 0) {
                    return
                }

                // Positive dy means the content moves up as the user scrolls toward later shops.
                if (dy > 0) {
                    if (adapterPosition > stickyHeaderPosition) {
                        val headerLayout = view?.findViewById<FrameLayout>(R.id.header_layout)
                        if(headerLayout?.visibility == View.VISIBLE&&!isStuck) {

                            scrollTop = headerLayout?.height ?: 0
                            // Finds the row lying under the header's bottom edge. If that row is a
                            // shop footer further down than the last one stuck on, the header
                            // becomes stuck so the following offset calls push it out together
                            // with that shop.
                            val firstNotSubItemAll = findChildAt(rv_shop_list, scrollTop)
                            val firstNotSubItem = firstNotSubItemAll?.let { rv_shop_list?.getChildAdapterPosition(it) } ?: -1
                            if (firstNotSubItem > stuckFooterPosition && displayEntities.size > firstNotSubItem) {
                                stuckFooterPosition = firstNotSubItem
                                if (stuckFooterPosition > 0) {
                                    if (displayEntities[stuckFooterPosition] is Level0ItemShopFooterBean) {
                                        isStuck = true
                                        scrollTop = view?.findViewById<FrameLayout>(R.id.header_layout)?.height ?: 0
                                    }
                                }

                            }
                        }
                    }

                    // Once a shop footer reaches the top, the shop has fully scrolled off, so the
                    // header hides and the stuck state resets.
                    if (displayEntities[adapterPosition] is Level0ItemShopFooterBean) {
                        val header = view?.findViewById<FrameLayout>(R.id.header_layout)
                        if (header?.visibility == View.VISIBLE) {
                            header?.requestLayout()
                            header?.visibility = View.GONE
                            stuckFooterPosition = 0
                            isStuck = false
                        }
                    }
                    // A shop header at the top with at least one non-footer row after it pins that
                    // shop; the position is cached in expandedPositions and the floating header is
                    // bound to it.
                    if (view?.findViewById<FrameLayout>(R.id.header_layout)?.visibility == View.GONE
                        && displayEntities[adapterPosition] is Level0ItemShopHeaderBean && adapterPosition + 1 < displayEntities.size
                        && displayEntities[adapterPosition + 1] !is Level0ItemShopFooterBean
                    ) {
                        view?.findViewById<FrameLayout>(R.id.header_layout)?.visibility = View.VISIBLE
                        stickyHeaderPosition = adapterPosition
                        if (!expandedPositions.contains(stickyHeaderPosition)) {
                            expandedPositions.add(stickyHeaderPosition)
                        }
                        bindShopHeader(stickyHeaderPosition)
                        val header = view?.findViewById<FrameLayout>(R.id.header_layout)
                        // headerTop is recorded only once, 50 ms after the first pin so layout has
                        // placed the header; it is the resting top used to snap back.
                        if(header?.visibility == View.VISIBLE&& headerTop ==0) {
                            header?.postDelayed({
                                headerTop = view?.findViewById<FrameLayout>(R.id.header_layout)?.top ?: 0
                            },50)
                        }
                        // When the top row is the last cart row there is nothing left to pin, so
                        // the header is hidden again.
                        if (adapterPosition >= firstSubProductPosition - 1) {
                            val lastHeader = view?.findViewById<FrameLayout>(R.id.header_layout)
                            if (lastHeader?.visibility == View.VISIBLE) {
                                lastHeader?.visibility = View.GONE
                                isStuck = false
                            }
                        }
                    }
                    // While stuck, moving the header by -dy keeps it fixed relative to the content
                    // instead of to the screen.
                    if (isStuck) {
                        ViewCompat.offsetTopAndBottom(header_layout, -dy)
                    }
                } else {
                    // At the very top of the list no shop is pinned, so everything resets.
                    if (adapterPosition == 0 && !recyclerView.canScrollVertically(-1)) {
                        val header = view?.findViewById<FrameLayout>(R.id.header_layout)
                        //直接隐藏
                        if (header?.visibility == View.VISIBLE) {
                            header?.visibility = View.GONE
                            stuckFooterPosition = 0
                            isStuck = false
                            stickyHeaderPosition = -1
                            return
                        }
                    }

                    // Scrolling back up with a shop's last goods row on top, followed directly by
                    // its footer, brings the header back in from above. The check adapterPosition
                    // < lastSubProductPosition keeps adapterPosition + 1 in range.
                    if (adapterPosition < lastSubProductPosition && stickyHeaderPosition >= 0 &&
                        displayEntities[adapterPosition] is Level1ItemWrapper &&
                        displayEntities[adapterPosition + 1] is Level0ItemShopFooterBean
                    ) {
                        val header = view?.findViewById<FrameLayout>(R.id.header_layout)
                        if (header?.visibility == View.GONE && !isStuck) {
                            header?.visibility = View.VISIBLE
                            // The header starts transparent so it is not seen at its resting place
                            // before being moved.
                            header?.alpha = 0f
                            // The pinned shop is the last shop header before the top row, which is
                            // the shop owning that goods row.
                            val position = displayEntities.lastOrNull {
                                it is Level0ItemShopHeaderBean && displayEntities.indexOf(it) < adapterPosition
                            }?.let { displayEntities.indexOf(it) } ?: -1
                            stickyHeaderPosition = position
                            bindShopHeader(position)
                            // After layout gives the header a height, it is moved up by that
                            // height and made visible, so the following upward scrolls slide it
                            // down into place.
                            header?.post {
                                ViewCompat.offsetTopAndBottom(header_layout, -header_layout.height)
                                header_layout?.alpha = 1f
                            }
                            isStuck = true
                            scrollTop = header_layout.height
                        }
                    }

                    // A shop footer reaching the top while scrolling up means the pinned shop no
                    // longer fits, so the header hides.
                    if (adapterPosition > 0 && adapterPosition < lastSubProductPosition && displayEntities[adapterPosition] is Level0ItemShopFooterBean) {

                        val header = view?.findViewById<FrameLayout>(R.id.header_layout)
                        //直接隐藏
                        if (header?.visibility == View.VISIBLE) {
                            isStuck = false
                            header?.visibility = View.INVISIBLE
                            header?.visibility = View.GONE
                        }
                    }

                    // While stuck, the header slides by -dy and the distance adds up. Once the
                    // total reaches the header height, it snaps to headerTop by the gap between
                    // its current top and headerTop. Example: top 40 and headerTop 0 give an
                    // offset of -40.
                    if (isStuck) {
                        ViewCompat.offsetTopAndBottom(header_layout, -dy)
                        stuckDistance += abs(dy)

                        //触发条件是固定实际滑动的头部距离累计偏移值大于 Fixed 固定头部的高度才解除固定
                        if (stuckDistance >= scrollTop && scrollTop > 0) {
                            isStuck = false
                            println("xyd header_layout_top = " + view?.findViewById<FrameLayout>(R.id.header_layout)?.top
                                    + " headerTop = $headerTop"+ " upScrollDistance=$stuckDistance endSroll")
                            val endDistance = (view?.findViewById<FrameLayout>(R.id.header_layout)?.top?:0) - headerTop
                            println("xyd header_layout_top = endDistance = $endDistance")
                            ViewCompat.offsetTopAndBottom(header_layout, -endDistance)
                            stuckDistance = 0
                        }
                    }
                }

            }
        })
    }

    private var headerTop = 0

    /**
     * 找到纵坐标 y 落在其范围内的子 View
     */
    fun findChildAt(recyclerView: RecyclerView, y: Int): View? {
        val size = recyclerView.childCount
        if (size == 0) return null
        for (i in 0..(size - 1)) {
            val currentChild = recyclerView.getChildAt(i)
            val top = currentChild.translationY.plus(currentChild.top)
            if (y.toFloat() in (top..currentChild.bottom.plus(currentChild.translationY))) {
                return currentChild;
            }
        }
        return null
    }

    override fun onVisibleChanged(isVisibleToUser: Boolean) {
        super.onVisibleChanged(isVisibleToUser)
    }

    /**
     * Uses requestParams when set; otherwise builds fresh params with pageType "5" and sptype "3"
     * for the recommendation query.
     */
    private fun getRecommendParams(): RequestParams {
        if (null != requestParams) {
            return requestParams!!
        } else {
            return RequestParams().apply {
                putEncodedParam("pageType", "5")
                putEncodedParam("sptype", "3")
            }
        }
    }

    /**
     * Sends the recommendation query; its pages arrive through pagerLiveData.
     */
    private fun loadCartData() {
        val params = getRecommendParams()
        viewModel.queryCart(params.paramsMap)
    }

    private var requestParams: RequestParams? = null

    /**
     * Registered with the application context so it matches the unregister call in onDestroyView.
     */
    private fun registerMerchantReceiver() {
        val filter = IntentFilter()
        filter.addAction(IntentKeys.ACTION_REFRESH_CART)
        LocalBroadcastManager.getInstance(notNullActivity.applicationContext)
            .registerReceiver(merchantReceiver, filter)
    }

    /**
     * Any ACTION_REFRESH_CART broadcast reloads the cart for the current merchant.
     */
    private val merchantReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (intent.action == IntentKeys.ACTION_REFRESH_CART) {
                viewModel.loadShopCart(UserSessionStore.getMerchantid())
            }
        }
    }

    /**
     * Sends the invalid item's packageId and its ids (empty when null) through requestSettle.
     */
    fun collectInvalidGoods(collectionInvalidInfo: CollectionInvalidGoodsInfo) {
        viewModel.requestSettle(UserSessionStore.getMerchantid(), collectionInvalidInfo.packageId,
            collectionInvalidInfo.ids?:"")
    }

    /**
     * Draws the single static header row from headerIds; convertItem binds nothing, so the layout
     * shows as inflated.
     */
    inner class RecommendHeaderAdapter(layoutResId: Int, data: MutableList<Int>?) :
        YBMBaseAdapter<Int>(layoutResId, data) {
        override fun convertItem(baseViewHolder: YBMBaseHolder?, t: Int?) {

        }
    }
}
