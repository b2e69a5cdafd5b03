/*
 * Drives the personal-center screen. Once the base class hands over data, it builds the recommend
 * adapter, registers LiveData observers, a local broadcast receiver and unread-message listeners,
 * then fires the requests whose results those observers and callbacks bind into the header,
 * amount, order, tools, booth, notice and recommend views. refreshAllData is the shared reload
 * path, run on resume, when the fragment is shown again and on merchant-info or user-switch
 * broadcasts. Order counts reload on their own broadcast and after merchant info arrives. The
 * recommend grid pages through a parameter map that each response replaces, and rowList is the
 * list the adapter shows.
 */
package com.valrifen.home.mine

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import butterknife.ButterKnife
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.adapter.FindSameGoodsAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.BoothData
import com.valrifen.bean.MerchantInfo
import com.valrifen.bean.OrderStatusNumber
import com.valrifen.bean.RefreshWrapperPagerBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.ShoppingGoldRechargeBean
import com.valrifen.bean.UseToolsBean
import com.valrifen.bean.payment.RebateWeChatBindingBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.home.MainActivity
import com.valrifen.message.Message
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.PushSettings
import com.valrifen.utils.RoutersUtils
import app.statusbar.StatusBarUtils
import com.valrifen.utils.UserSessionStore
import com.valrifen.view.RebateVoucherView
import com.valrifen.view.cms.MarqueeViewCms
import com.valrifen.view.homesteady.HomeSteadyBannerView
import com.valrifen.view.homesteady.HomeSteadyStreamerView
import com.valrifen.xyyreport.page.mine.MineReport
import com.valrifen.xyyreport.page.rebateVoucher.RebateVoucherReport
import com.fenterio.bean.ApplyNoticeBean
import app.mine.MineBaseFragment
import app.analytics.AppTracker
import app.analytics.FlowData
import app.analytics.trackCommodityList
import app.net.HttpClient
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.util.SpUtils
import app.account.db.AccountDao
import app.order.createNoticeViews
import app.viewmodel.LoginViewModel
import app.viewmodel.PaymentViewModel
import app.viewmodel.RebateWeChatBindingViewModel
import app.viewmodel.SearchHomeViewModel
import cart.ApplyNoticeViewModel
import mine2.bean.Mine2AmountBean
import mine2.bean.Mine2HeaderBean
import mine2.bean.Mine2HeaderItemContainer
import mine2.bean.Mine2OrderBean

/**
 * Views are found by id on the current view each time they are used, so no view reference outlives
 * onDestroyView; the host activity must be a MainActivity for the order shortcuts to work.
 */
class MineFragment2 : MineBaseFragment(), View.OnClickListener {
    /**
     * Parameters for the next recommend page: it starts with these three keys, is rebuilt with the
     * same keys on a merchant change, and is replaced by the server's requestParam after each
     * successful page.
     */
    private var mRequestParams = hashMapOf(
        "sptype" to "3",
        "pageType" to "7",
        "merchantId" to UserSessionStore.getMerchantId()
    )

    private val sameGoodsViewModel: SearchHomeViewModel by viewModels()
    private val mineViewModel: PaymentViewModel by viewModels()
    private val payNoticeViewModel: ApplyNoticeViewModel by viewModels()//收款通知滚动
    private val commonViewModel: LoginViewModel by viewModels()
    private val boothViewModel: RebateWeChatBindingViewModel by viewModels()

    /**
     * Created in onDataReceived and again in resetRecommendList, both times wrapping the same
     * rowList, so clearing or appending to rowList changes what it shows.
     */
    private var sameGoodsAdapter: FindSameGoodsAdapter? = null
    private var rowList: MutableList<RowsBean> = mutableListOf()
    /**
     * False until the first page with rows sets the tracker ids; resetRecommendList sets it back
     * so a new user's list is tracked again.
     */
    private var isDataLoaded = false
    private val mView: View
        get() = requireView()

    /**
     * The header view is looked up on every update, so this listener follows the current view.
     */
    private val mMessageCountCallback: Message.UnreadListener by lazy {
        // Pushes the unread count into the header; added in registerMessageListener and removed in
        // onDestroyView with the same instance, which the lazy delegate guarantees.
        Message.UnreadListener { count ->
            view?.findViewById<Mine2HeaderView>(R.id.mine2_header)?.setMessageCount(count)
        }
    }

    private val mMessageListener: Message.UnreadListener by lazy {
        // Drives the badge next to the title-bar message icon; if the view is gone the badge
        // target is null and bindBadgeText receives null.
        Message.UnreadListener { count ->
            Message.bindBadgeText(count, view?.findViewById<TextView>(R.id.tv_mine2_message_bubble_title))
        }
    }
    /**
     * Set true in onDataReceived and false at the end of onResume, so only a refresh that runs
     * while it is true shows the host progress; later refreshes are silent.
     */
    private var isShowLoading = false

    /**
     * Registered for four actions in registerLocalReceiver; a null or empty action is ignored and
     * any other action falls through all branches without effect.
     */
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action: String? = intent.action
            if (TextUtils.isEmpty(action)) {
                return
            }
            if (IntentKeys.merchantBaseInfoAction == action) {//刷新个人中心数据
                // Refreshes every section of the page without repeating the setup.
                refreshAllData()
            } else if (IntentKeys.orderStatusAction == action) { //订单状态数据
                refreshOrderList()
            } else if (IntentKeys.switchUserAction == action) {//刷新所有数据
                refreshAllData()
                // A user switch also throws away the loaded recommend pages and restarts paging
                // with the new merchant id.
                resetRecommendList()
            } else if (IntentKeys.confirmRefundStatusAction == action) {
                // A missing orderId becomes an empty string and a missing status becomes -1 before
                // the matching pay notice is removed.
                val orderId = intent.getStringExtra("orderId")
                val status = intent.getIntExtra("status", -1)
                updateOrderStatus(orderId ?: "", status)
            }
        }
    }

    /**
     * Mirrors onHiddenChanged: true while the fragment is shown, false while hidden.
     */
    private var isVisibleToUser = true

    /**
     * Receives the flag passed to setPingAnCredFlag; while null the flag is dropped.
     */
    private var positionCallback: ((Int) -> Unit)? = null

    /**
     * Setup order matters: the adapter exists before initRecommendAdapter attaches it, and the
     * observers and listeners are registered before the first requests are sent.
     * refreshRecommendList only posts its request, so it runs after the adapter is attached.
     */
    override fun onDataReceived(data: String?) {
        sameGoodsAdapter = FindSameGoodsAdapter(rowList, requireContext())
        isShowLoading = true
        registerLocalReceiver()
        observerData()
        registerMessageListener()
        bindAppBarListener()
        requestRecommendByMerchant()
        refreshRecommendList()
        initClick()
        initRecommendAdapter()
        initRebateView()
        mView.findViewById<Mine2HeaderView>(R.id.mine2_header).bindWechatClickCallback = {
            clickWechatBind()
        }
    }

    override fun getRequestUrl(): String? = null

    override fun getRequestParams(): RequestParams = RequestParams()

    override fun getLayoutId(): Int = R.layout.activity_mine2

    /**
     * Pixels the app bar must scroll before the title bar starts to fade in.
     */
    private val scrollRange: Int = 120
    /**
     * Multiplier on the fade: full opacity is reached after a third of the title height beyond
     * scrollRange.
     */
    private val alphaRatio = 3f

    /**
     * Measured lazily on the first offset callback, because the title has no height before layout.
     */
    private var titleHeight = 0
    private val titleView: ConstraintLayout
        get() = mView.findViewById(R.id.ll_title)!!

    private fun bindAppBarListener() {
        // Worked example with titleHeight 200: offset -180 gives showOffset 60 and alpha 3 * 60 /
        // 200 = 0.9; offset -120 gives alpha 0 with the white background already set; offset -100
        // gives a negative value, so the background is cleared and alpha is forced to 0.
        mView.findViewById<AppBarLayout>(R.id.abl_mine2)!!.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (titleHeight == 0) {
                titleHeight = titleView.height
            }
            val showOffset = (-verticalOffset) - scrollRange
            var alphaFloat = alphaRatio * (showOffset) / (titleHeight)
            // Zero counts as showing, so the white background appears exactly when scrolling
            // passes scrollRange.
            if (alphaFloat >= 0) {
                titleView.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.pingan.pabrlib.R.color.white
                    )
                )
            } else {
                titleView.background = null
                alphaFloat = 0f
            }
            mView.findViewById<TextView>(R.id.title_tv)!!.alpha = alphaFloat
            mView.findViewById<ImageView>(R.id.iv_mine2_setting_title)!!.alpha = alphaFloat
            mView.findViewById<ImageView>(R.id.iv_mine2_message_title)!!.alpha = alphaFloat
            mView.findViewById<TextView>(R.id.tv_mine2_message_bubble_title)!!.alpha = alphaFloat
            // Any scroll away from the fully expanded position hides the header's bubble.
            if (verticalOffset != 0) {
                mView.findViewById<Mine2HeaderView>(R.id.mine2_header)!!.dismissBubble()
            }
        })
    }

    override fun initViews() {
        // Adds the status bar height to the title bar each time this runs, so calling it twice
        // would grow the bar twice.
        val titleDreamViewLayoutParams = titleView.layoutParams
        titleDreamViewLayoutParams.height += StatusBarUtils.getStatusBarHeight(baseActivity)
        titleView.layoutParams = titleDreamViewLayoutParams
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun trackExposure() {
        super.trackExposure()
        // Skipped on an empty list, since there is no first row to mark.
        if (rowList.isNotEmpty()) {
            sameGoodsAdapter?.resetExposure()
            // The row change plus a full rebind makes the adapter report exposure again after
            // resetExposure cleared it.
            rowList[0].reloadTag++//修改首项标记并刷新列表，重新触发曝光
            sameGoodsAdapter?.notifyDataSetChanged()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_mine2_message_title -> {
                Message.openMessageCenter()
                AppTracker.trackEvent("action_Me_Message")
            }
            R.id.iv_mine2_setting_title -> {
                RoutersUtils.open("ybmpage://elsepage")
                AppTracker.trackEvent("action_Me_Install")
            }
            // The all-orders entry opens the order list with state "0"; the cast requires the host
            // activity to be a MainActivity.
            R.id.tvMyOrderEntry -> {
                context?.also { MineReport.clickSubModuleOrderAll(it) }
                (baseActivity as MainActivity).showOrderShop("0")
                AppTracker.trackEvent("action_Me_AllOrders")
            }
        }
    }

    /**
     * Rebuilds paging from scratch: fresh parameters, emptied rows, tracking reset and a new
     * adapter attached before the first page is requested again.
     */
    private fun resetRecommendList() {
        mRequestParams.clear()
        mRequestParams = hashMapOf(
            "sptype" to "3",
            "pageType" to "7",
            "merchantId" to UserSessionStore.getMerchantId()
        )
        rowList.clear()
        isDataLoaded = false
        // A new adapter also drops the old adapter's load-more and exposure state.
        sameGoodsAdapter = FindSameGoodsAdapter(rowList, requireContext())
        initRecommendAdapter()
        refreshRecommendList()
    }

    /**
     * Undoes the registrations made in onDataReceived: the broadcast receiver and both unread
     * listeners. The header bubble is dismissed while the view still exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ButterKnife.unbind(this)
        LocalBroadcastManager.getInstance(baseActivity.applicationContext)
            .unregisterReceiver(mBroadcastReceiver)
        Message.instance.run {
            removeListener(mMessageCountCallback)
            removeListener(mMessageListener)
        }
        mView.findViewById<Mine2HeaderView>(R.id.mine2_header)!!.dismissBubble()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isVisibleToUser = !hidden
        // Becoming visible reloads everything and rebinds the rebate view; becoming hidden only
        // dismisses the bubble.
        if (!hidden) {
            refreshAllData()
            mView.findViewById<RebateVoucherView>(R.id.rebateView)!!.bind(true, null, null)
        } else {
            mView.findViewById<Mine2HeaderView>(R.id.mine2_header)!!.dismissBubble()
        }
    }

    override fun onPause() {
        super.onPause()
        mView.findViewById<Mine2HeaderView>(R.id.mine2_header)!!.dismissBubble()
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
        // Runs the shared reload with whatever isShowLoading holds now, then clears it so later
        // resumes skip the progress indicator.
        refreshAllData()
        isShowLoading = false
    }

    /**
     * Forwards the flag from the merchant info to positionCallback if one is set.
     */
    private fun setPingAnCredFlag(flag: Int) {
        positionCallback?.invoke(flag)
    }

    private fun initClick() {
        mView.findViewById<ImageView>(R.id.iv_mine2_message_title)!!.setOnClickListener(this)
        mView.findViewById<ImageView>(R.id.iv_mine2_setting_title)!!.setOnClickListener(this)
        mView.findViewById<Mine2OrderViewV2>(R.id.mine2_order)
            .findViewById<TextView>(R.id.tvMyOrderEntry).setOnClickListener(this)
        // Order-state clicks inside the order view open the order list with that state; the cast
        // requires a MainActivity host.
        mView.findViewById<Mine2OrderViewV2>(R.id.mine2_order).mSkipOrderListPage = { state ->
            (baseActivity as MainActivity).showOrderShop(state)
        }
        // Observed with the view's lifecycle.
        mineViewModel.shoppingGoldData.observe(viewLifecycleOwner, Observer {
            // Failed responses leave the shown shopping-gold values unchanged.
            if (it.isSuccess) {
                bindShoppingGold(it.data)
            }
        })
    }

    /**
     * Each observer binds one ViewModel stream into its section of the page; the data arrives only
     * once the matching load call in refreshAllData or elsewhere is made.
     */
    private fun observerData() {
        mineViewModel.useToolsData.observe(this, ToolsObserver())
        sameGoodsViewModel.rows.observe(this, SameGoodsObserver())
        payNoticeViewModel.applyNotices.observe(this, PayNoticeObserver())
        mineViewModel.orderStatusData.observe(this, OrderStatusObserver())
        mineViewModel.boothData.observe(this, BoothObserver())
        boothViewModel.bindingResult.observe(this, RebateWeChatObserver())
    }

    private fun registerLocalReceiver() {
        val filter = IntentFilter()
        filter.addAction(IntentKeys.merchantBaseInfoAction)
        filter.addAction(IntentKeys.orderStatusAction)
        filter.addAction(IntentKeys.switchUserAction)
        filter.addAction(IntentKeys.confirmRefundStatusAction)
        // Uses the application context both here and in onDestroyView so registration and removal
        // go to the same LocalBroadcastManager instance.
        LocalBroadcastManager.getInstance(baseActivity.applicationContext)
            .registerReceiver(mBroadcastReceiver, filter)
    }

    private fun initRecommendAdapter() {
        mView.findViewById<RecyclerView>(R.id.crv_recommend).run {
            // Two-column staggered grid for the recommend list.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = sameGoodsAdapter
            sameGoodsAdapter?.setEnableLoadMore(true)
            // Each load-more request fetches the next page with the parameters the previous
            // response left in mRequestParams.
            sameGoodsAdapter?.setOnLoadMoreListener {
                refreshRecommendList()
            }
        }
    }

    /**
     * Shared reload for the whole page; the progress indicator shows only when isShowLoading is
     * true, and the order counts are requested later from the merchant-info callback.
     */
    private fun refreshAllData() {
        getMerchantBaseInfo(isShowLoading)
        loadCommonTools()
        Message.instance.reloadUnreadCount()
        loadMineConfig()
        requestRecommendByMerchant()
        commonViewModel.loadAccountId()
        boothViewModel.requestBinding()
        mineViewModel.loadShoppingGoldRecharge()
    }

    private fun refreshOrderList() {
        mineViewModel.loadOrderStatus()
    }

    private fun updateOrderStatus(orderId: String, status: Int) {
        payNoticeViewModel.removeApplyNotice(orderId, status)
    }

    private fun loadMineConfig() {
        mineViewModel.loadScene("3")
    }

    private fun loadCommonTools() {
        mineViewModel.loadUseTools()
    }

    /**
     * Despite the name, this loads the scrolling pay notices for the current merchant, not the
     * recommend rows.
     */
    private fun requestRecommendByMerchant() {
        payNoticeViewModel.loadApplyNotices(UserSessionStore.getMerchantId())
    }

    //刷新推荐位数据
    private fun refreshRecommendList() {
        // Posted to the RecyclerView so it runs after pending UI work, such as the adapter being
        // attached in onDataReceived.
        mView.findViewById<RecyclerView>(R.id.crv_recommend)!!.post {
            // A merchant id that differs from the one in the parameters means the account changed,
            // so paging restarts with the default keys and the old rows are cleared before the
            // request.
            if (mRequestParams["merchantId"] != UserSessionStore.getMerchantId()) {
                mRequestParams.clear()
                mRequestParams = hashMapOf(
                    "sptype" to "3",
                    "pageType" to "7",
                    "merchantId" to UserSessionStore.getMerchantId()
                )
                rowList.clear()
                sameGoodsAdapter?.notifyDataSetChanged()
            }
            sameGoodsViewModel.loadRows(mRequestParams)
        }
    }

    /**
     * The failure path always dismisses the progress, while the success path dismisses it only
     * when this call showed it.
     */
    private fun getMerchantBaseInfo(show: Boolean) {
        if (show) {
            showHostProgress()
        }
        val merchantId = UserSessionStore.getMerchantId()
        val requestParams = RequestParams()
        requestParams.putEncodedParam("merchantId", merchantId)
        HttpClient.getInstance()
            .request(
                ApiUrls.findMerchantBaseInfoUrl,
                requestParams,
                object : BaseResponse<MerchantInfo>() {
                    override fun onFailure(e: NetError?) {
                        super.onFailure(e)
                        dismissHostProgress()
                    }

                    override fun onSuccess(
                        url: String?,
                        response: BaseBean<MerchantInfo>?,
                        data: MerchantInfo?
                    ) {
                        super.onSuccess(url, response, data)
                        if (show) {
                            dismissHostProgress()
                        }
                        // Validity and the SaaS flag are saved before the null checks, so they
                        // update even when account or base info is missing.
                        if (response?.isSuccess == true && data != null) {
                            try {
                                UserSessionStore.saveValidity(data.validity)
                                SpUtils.putBoolean("spKeyLoginIsSaas", data.saasUser == 1)
                                val accountInfo = data.accountInfo
                                val baseInfo = data.baseInfo
                                // Without both parts nothing is bound and the order counts are not
                                // reloaded.
                                if (accountInfo == null || baseInfo == null) {
                                    return
                                }
                                bindHeaderInfo(baseInfo)
                                bindAccountInfo(accountInfo)
                                // The order entries are built before the counts are requested, so
                                // the counts have entries to attach to when they arrive.
                                bindOrderEntries()
                                refreshOrderList()
                                AccountDao.saveShopInfo(
                                    baseActivity,
                                    merchantId,
                                    baseInfo.realName,
                                    UserSessionStore.getDecryptedPhone(),
                                    baseInfo.address
                                )
                                setPingAnCredFlag(data.accountInfo.pingAnCredShowFlag)
                                SpUtils.putString("provinceCode", baseInfo.provinceCode)
                                SpUtils.putString("province", baseInfo.province)
                                AppTracker.loginWithMerchant(merchantId, baseInfo)
                                // Push tags are replaced only when the server sends a non-empty
                                // list, so an empty list leaves the previous tags in place.
                                if (!data.tagList.isNullOrEmpty()) {
                                    PushSettings.setTags(data.tagList)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
    }

    private fun bindOrderEntries() {
        val orderView = mView.findViewById<Mine2OrderViewV2>(R.id.mine2_order)
        // Entries are built only while the order view has no container, so later merchant-info
        // refreshes do not rebuild them.
        if (orderView.mContainer != null) {
            return
        }
        // Five entries in display order; the last argument runs 0 to 4, matching the order of the
        // five counts that OrderStatusObserver sends.
        val orderData = mutableListOf(
            Mine2OrderBean(10, R.mipmap.mine_zhifu, 0, "待支付", null, "action_Me_NoPaid", 0),
            Mine2OrderBean(1, R.mipmap.mine_peisong, 0, "待配送", null, "action_Me_NoDistribution", 1),
            Mine2OrderBean(2, R.mipmap.mine_waitreceive, 0, "配送中", null, "action_Me_InDistribution", 2),
            Mine2OrderBean(90, R.mipmap.mine_thorix, 0, "退款/售后", null, "action_Me_RefundAfterSale", 3),
            Mine2OrderBean(3, R.mipmap.mine_kaipiao, 0, "发票中心", "ybmpage://invoicecenter", "action_Me_invoiceCentre", 4),
        )
        orderView.setData(Mine2HeaderItemContainer("Mine2Order", orderData))
        orderView.setOnOrderTypeItemClickAnalysisCallback {
            clickOrderItem(it)
        }
    }

    private fun initRebateView() {
        val rebateView = mView.findViewById<RebateVoucherView>(R.id.rebateView)
        rebateView.bind(true, null, null)
        rebateView.setRebateListener(object : RebateVoucherView.RebateListener {
            override fun onLoadStateChanged(isLoaded: Boolean) {
                if (isLoaded && !isExposureEnabled()) {
                    context?.also { RebateVoucherReport.trackRebateVoucherComponentExposureForMine(it) }
                }
                setExposureEnabled(isLoaded)
            }

            override fun onActionClicked(type: Int) {
                context?.also { RebateVoucherReport.trackRebateVoucherComponentClickForMine(it) }
            }
        })
    }

    private fun bindHeaderInfo(baseInfo: MerchantInfo.BaseInfo) {
        try {
            // Guards against a response that arrives after the fragment lost its view.
            if (!isAdded || view == null) {
                return
            }
            val headerItemContainer = Mine2HeaderItemContainer(
                "Mine2Header",
                Mine2HeaderBean(baseInfo.realName)
            )
            mView.findViewById<Mine2HeaderView>(R.id.mine2_header)?.run {
                setData(headerItemContainer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindAccountInfo(accountInfo: MerchantInfo.AccountInfo) {
        val data = mutableListOf<Mine2AmountBean>()
        // An empty balance shows as "0.00", otherwise the value is formatted by
        // CommonUtils.formatPriceString.
        val gold = if (TextUtils.isEmpty(accountInfo.virtualGold)) {
            "0.00"
        } else {
            CommonUtils.formatPriceString(accountInfo.virtualGold)
        }
        data.add(Mine2AmountBean(0, gold, "购物金", 2))
        // Zero vouchers show as "0"; any other count is shown as its plain decimal string.
        val voucherCount =
            if (accountInfo.voucherCount == 0) "0" else accountInfo.voucherCount.toString() + ""
        data.add(Mine2AmountBean(2, voucherCount, "优惠券", 2))
        // An empty red-packet balance shows as "0", with no decimals, unlike the gold default.
        val redPacket = if (TextUtils.isEmpty(accountInfo.redPacketBalance)) {
            "0"
        } else {
            CommonUtils.formatPriceString(accountInfo.redPacketBalance)
        }
        data.add(Mine2AmountBean(1, redPacket, "红包", 2))

        //我的财富
        data.add(Mine2AmountBean(4, "查看", "我的财富", 2))

        // Items appear in the order they were added: gold, vouchers, red packet, then wealth;
        // their first arguments (0, 2, 1, 4) differ from those positions.
        val amountContainer = Mine2HeaderItemContainer("Mine2Amount", data)

        try {
            mView.findViewById<Mine2AmountView>(R.id.mine2_amount).run {
                setShowDivider(false)
                setData(amountContainer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindShoppingGold(mineBalanceBean: ShoppingGoldRechargeBean) {
        mView.findViewById<Mine2AmountView>(R.id.mine2_amount)!!.setShoppingGoldData(mineBalanceBean)
    }

    /**
     * Paired with the removals in onDestroyView; the same lazy instances are used for both.
     */
    private fun registerMessageListener() {
        Message.instance.run {
            addListener(mMessageCountCallback)
            addListener(mMessageListener)
        }
    }

    /**
     * Returns false when the header view is missing or the lookup throws.
     */
    override fun shouldTrackWechatBind(): Boolean {
        return try {
            mView.findViewById<Mine2HeaderView>(R.id.mine2_header)?.getBindWechatStatus() ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    //推荐位
    inner class SameGoodsObserver :
        Observer<BaseBean<RefreshWrapperPagerBean<RowsBean>>> {
        @SuppressLint("NotifyDataSetChanged")
        override fun onChanged(
            response: BaseBean<RefreshWrapperPagerBean<RowsBean>>
        ) {
            // Failed pages are ignored, which leaves paging parameters and rows unchanged.
            if (!response.isSuccess) {
                return
            }
            val data = response.data
            AdapterUtils.markResponseTime(data.rows)
            bindPagerBean(data)
            // The pager is bound before this check, so a page without rows still updates the pager
            // state but adds nothing.
            if (data.rows == null) return
            // The server's requestParam becomes the parameter map for the next page; a null value
            // leaves an empty map.
            mRequestParams = HashMap(data.requestParam ?: emptyMap())
            rowList.addAll(data.rows)
            AdapterUtils.getAfterDiscountPrice(data.rows, sameGoodsAdapter!!, true)
            // Load-more stays enabled until the server marks the list as ended.
            sameGoodsAdapter?.notifyLoadMore(!data.isEnd)
            // Tracking ids are taken only from the first page that has rows, and the list event is
            // sent once per list.
            if (!isDataLoaded) {
                tracker.sId = data.sid
                tracker.spId = data.spId
                tracker.spType = data.spType
                isDataLoaded = true
                tracker.trackCommodityList() //发送埋点
                val trackParams = with(tracker) {
                    FlowData(spType, spId, sId, nsid, sdata, null)
                }
                sameGoodsAdapter?.submitFlowData(trackParams)
            }
        }
    }

    inner class PayNoticeObserver : Observer<BaseBean<List<ApplyNoticeBean>>> {
        override fun onChanged(response: BaseBean<List<ApplyNoticeBean>>) {
            // An empty or null notice list hides the marquee row; otherwise the notices become
            // custom marquee views.
            val noticeBeans = response.data
            if (noticeBeans.isNullOrEmpty()) {
                mView.findViewById<LinearLayout>(R.id.ll_marqueue_pay_notice)!!.visibility =
                    View.GONE
            } else {
                mView.findViewById<LinearLayout>(R.id.ll_marqueue_pay_notice)!!.visibility =
                    View.VISIBLE
                mView.findViewById<MarqueeViewCms>(R.id.marquee_pay_notice).run {
                    setCustomViews(createNoticeViews(noticeBeans.toMutableList()), 1)
                }
            }
            // The progress is dismissed on every notice response, whether or not
            // getMerchantBaseInfo showed it.
            dismissHostProgress()
        }
    }

    inner class OrderStatusObserver : Observer<BaseBean<OrderStatusNumber>> {
        override fun onChanged(response: BaseBean<OrderStatusNumber>) {
            if (response.isSuccess) {
                val model = response.data
                mView.findViewById<Mine2OrderViewV2>(R.id.mine2_order).run {
                    // Four counts from the server plus a fixed 0 for the invoice entry, in the
                    // same order as the entries built in bindOrderEntries.
                    val orderBubbleCountList = listOf(
                        model.waitPayNum,
                        model.waitShippingNum,
                        model.waitReceiveNum,
                        model.needProcessRefundNum,
                        0
                    )
                    setOrderBubbleCount(orderBubbleCountList)
                }
            }
        }
    }

    inner class ToolsObserver : Observer<BaseBean<List<UseToolsBean>>> {
        override fun onChanged(response: BaseBean<List<UseToolsBean>>) {
            // Failed responses keep the tools that are already shown.
            if (!response.isSuccess) {
                return
            }
            val useToolsContainer = Mine2HeaderItemContainer("CommonTools", response.data)
            mView.findViewById<Mine2CommonToolsView>(R.id.mine2_common_tools)
                .setData(useToolsContainer)
        }
    }

    inner class RebateWeChatObserver : Observer<BaseBean<RebateWeChatBindingBean>> {
        @SuppressLint("NotifyDataSetChanged")
        override fun onChanged(response: BaseBean<RebateWeChatBindingBean>) {
            // Failed responses leave the header's WeChat binding state as it was.
            if (response.isSuccess) {
                mView.findViewById<Mine2HeaderView>(R.id.mine2_header)!!.updateBindWechat(response.data)
            }
        }

    }

    inner class BoothObserver : Observer<BaseBean<BoothData>> {
        override fun onChanged(response: BaseBean<BoothData>) {
            // Missing data or detail leaves both booth views as they were.
            if (!response.isSuccess || response.data == null || response.data.detail == null) {
                return
            }
            val boothData = response.data.detail
            // With neither banner nor streamer data, both booth views are hidden whatever the type
            // is.
            if (boothData.bannerDto == null && boothData.steamerDto == null) {
                mView.findViewById<HomeSteadyBannerView>(R.id.hsbv_minebanner)!!.visibility = View.GONE
                mView.findViewById<HomeSteadyStreamerView>(R.id.hssv_minestreamer)!!.visibility =
                    View.GONE
            } else if (boothData.type == 1) { // 1 表示 banner
                mView.findViewById<HomeSteadyStreamerView>(R.id.hssv_minestreamer)!!.visibility =
                    View.GONE
                mView.findViewById<HomeSteadyBannerView>(R.id.hsbv_minebanner).run {
                    visibility = View.VISIBLE
                    if (boothData.bannerDto == null) {
                        return
                    }
                    setData(boothData.bannerDto.imageDtos)
                    // Banner clicks are tracked with the clicked position as the offset value.
                    setBannerAnalysisCallback { _, position ->
                        AppTracker.trackMapEvent(
                            "action_Me_Banner Ad_Click",
                            hashMapOf("offset" to position.toString())
                        )
                    }
                    AppTracker.trackEvent("action_Me_Banner Ad_Popup")
                }
            } else if (boothData.type == 2) { // 2 表示 streamer
                // Type 2 marks the streamer as a hot zone before showing it and hides the banner;
                // any other type leaves both views unchanged.
                boothData.steamerDto?.isHotZone = true
                mView.findViewById<HomeSteadyBannerView>(R.id.hsbv_minebanner)!!.visibility = View.GONE
                mView.findViewById<HomeSteadyStreamerView>(R.id.hssv_minestreamer).run {
                    visibility = View.VISIBLE
                    if (boothData.steamerDto == null) {
                        return
                    }
                    setStreamer(boothData.steamerDto)
                }
            }
        }
    }
}
