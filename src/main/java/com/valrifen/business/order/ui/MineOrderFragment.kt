/*
 * Runs the order list screen: a pager of seven OrderListFragment tabs under a tab strip, a banner
 * carousel, and entries for bills, filtering, search and invoices. Setup happens in
 * onDataReceived, which requires a login first, then attaches LiveData observers on the shared
 * OrderHomeViewModel, builds the tabs and adapter and wires the click handlers. A local
 * user-switch broadcast, registered in onCreate, runs that setup again. Each time the page becomes
 * visible, the view model reloads the tab badge counts and the banners, and their observers update
 * the tab strip and the carousel. Status codes such as "10" or "90" map to tab positions through
 * one fixed table that matches the order in which the tabs are added.
 */
package com.valrifen.business.order.ui

import com.valrifen.business.order.adapter.OrderListPagerAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.valrifen.R
import com.valrifen.activity.LoginActivity
import com.valrifen.activity.SearchOrderActivity
import com.valrifen.bean.BaseBean
import com.valrifen.bean.OrderStatusNumber
import com.valrifen.bean.PurchaseSwitchBean
import com.valrifen.bean.PushNoticeConfigBean
import com.valrifen.business.order.bean.OrderFilterBean
import com.valrifen.common.RequestParams
import com.valrifen.common.isLoggedIn
import com.valrifen.utils.NotificationUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.PushNoticeDialog
import com.valrifen.xyyreport.page.orderList.OrderListReport
import com.valrifen.xyyreport.spm.SpmUtil
import com.fenterio.bean.BannerType
import com.fenterio.bean.OrderTopBannerBean
import com.fenterio.views.OrderTopBannerLayout
import app.constant.IntentKeys
import event.EventBus2
import app.guide.builder.NewbieGuideBuilder
import app.guide.controller.GuideController
import app.guide.page.GuidePage
import kotlinx.android.synthetic.main.fragment_order_v2.*
import app.orders.BaseOrderFragment
import app.orders.OrderFilterPanel
import app.orders.OrderStatusProvider
import app.util.SpUtils
import app.analytics.AppTracker
import app.viewmodel.OrderHomeViewModel

/**
 * 我的订单页面
 */
class MineOrderFragment : BaseOrderFragment() {

    /**
     * Every load call in this fragment publishes into a LiveData on this view model, and the
     * matching observer registered here reacts to the result.
     */
    private val viewModel: OrderHomeViewModel by viewModels()
    private var pagerAdapter: OrderListPagerAdapter? = null
    /**
     * Handed to selectTab once the tabs are built; a null value sends the pager to tab 0.
     */
    private var initialTabType: String? = null
    private var orderUpdateReceiver: BroadcastReceiver? = null
    private var pushTipsDialog: PushNoticeDialog? = null
    private var pushNoticeConfig: PushNoticeConfigBean? = null
    /**
     * Makes sure the push-notice observer and its request are set up only on the first resume
     * while notifications are off; later resumes reuse pushNoticeConfig.
     */
    private var isFirstResume = true

    // Guide
    private var isGuideFiltered = 0

    // Filter popup
    private var optionsPopupWindow: OrderFilterPanel? = null
    /**
     * Last confirmed status and type from the filter panel; they are restored into the panel when
     * it reopens and sent to the search screen, and 0 in both means nothing was chosen.
     */
    var filterStatus: Int = 0
    var orderTypeFilter: Int = 0
    private var orderListFragments: ArrayList<OrderListFragment> = arrayListOf()
    /**
     * Type of the banner currently on screen, kept so that a tab change can report its exposure
     * again.
     */
    private var currBannerType: BannerType? = null

    /**
     * Date range confirmed in the filter panel; an empty start time with no status and no type
     * cancels the search.
     */
    var startTime: String = ""
    var endTime: String = ""
    /**
     * Field names of the first time group and the first quick group returned by the filter
     * request, sent to the search screen alongside the chosen ids.
     */
    var filterField1: String = ""
        private set
    var filterField2: String = ""
        private set

    private var bannerItems: ArrayList<OrderTopBannerBean> = arrayListOf()

    override fun getLayoutId(): Int = R.layout.fragment_order_v2

    override fun initViews() {}

    /**
     * Reloads badge counts and banners each time the page is shown, and stops the carousel while
     * the page is hidden.
     */
    override fun onVisibleChanged(isVisible: Boolean) {
        super.onVisibleChanged(isVisible)
        if (isVisible) {
            viewModel.loadOrderStatus()
            viewModel.loadTopBanner()
        } else {
            stopBanner()
        }
    }

    override fun getRequestUrl(): String? = null

    override fun getRequestParams(): RequestParams = RequestParams()

    /**
     * Maps an order status code to a pager position, e.g. "10" -> 1 (待支付) and "90" -> 5 (退款/售后);
     * null or unknown codes fall to 0. The jump is not animated.
     */
    fun selectTab(s: String?) {
        val position = when (s) {
            "1" -> 2
            "2" -> 3
            "3" -> 4
            "10" -> 1
            "101" -> 6
            "0" -> 0
            "90" -> 5
            else -> 0
        }
        // Safe-call because this can run before the layout exists.
        vp?.setCurrentItem(position, false)
    }

    /**
     * Runs on first load and again on each user switch, and every run builds a fresh set of tab
     * fragments and a new adapter.
     */
    override fun onDataReceived(s: String?) {
        // Without a login nothing is built; only the login screen opens.
        if (!isLoggedIn) {
            startActivity(Intent(context, LoginActivity::class.java))
            return
        }
        observePurchaseSwitch()
        observeOrderData()

        // The guide is shown only while this stored flag is still 0.
        isGuideFiltered = SpUtils.getInt("guide_order_filter", 0)
        showOrderGuide()

        observeBanners()
        observeSuccessUrl()

        // The first argument is the status code each list loads: 0 all, 10 unpaid, 1 awaiting
        // delivery, 2 delivering, 3 done, 101 awaiting review, 90 refund.
        val tab0 = OrderListFragment.newInstance(0, "全部")
        val tab1 = OrderListFragment.newInstance(10, "待支付")
        val tab2 = OrderListFragment.newInstance(1, "待配送")
        val tab3 = OrderListFragment.newInstance(2, "配送中")
        val tab4 = OrderListFragment.newInstance(3, "完成")
        val tabTrade = OrderListFragment.newInstance(101, "待评价")
        val tabRefund = OrderListFragment.newInstance(90, "退款/售后")

        // The refund tab is added before the review tab, so code 90 sits at position 5 and code
        // 101 at position 6; selectTab, getTabIndexForState and the badge indexes in
        // observeOrderData all depend on this order.
        orderListFragments = arrayListOf<OrderListFragment>().apply {
            add(tab0); add(tab1); add(tab2); add(tab3); add(tab4); add(tabRefund); add(tabTrade)
        }

        pagerAdapter = OrderListPagerAdapter(childFragmentManager, orderListFragments)

        vp.adapter = pagerAdapter
        vp.setScroll(false)
        // 7 tabs + 1 = 8, which keeps every tab page alive instead of recreating it when the user
        // moves away.
        vp.offscreenPageLimit = orderListFragments.size + 1

        ps_tab.setViewPager(vp)
        ps_tab.setIndicatorWidthEqualTitleHalf(true)
        ps_tab.h(orderListFragments.indexOf(tabRefund))
        // Any index from this callback leads to onRefundClick, which ignores it and opens the
        // refund/after-sales route.
        ps_tab.setOnUnrelatedVpIndexCallback { onRefundClick(it) }

        selectTab(initialTabType)

        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Hides the unpaid bubble via onPageChanged, then refreshes the selected list through
            // the analysis context.
            override fun onPageSelected(position: Int) {
                onPageChanged(position)
                SpmUtil.checkAnalysisContext(requireActivity()) {
                    val orderListTrackPvSwitch = it.getExtensionValue("orderListTrackPvSwitch")
                    // A null or true "orderListTrackPvSwitch" refreshes the selected tab; a false
                    // value skips the refresh once and sets the value to true, so later selections
                    // refresh.
                    if (orderListTrackPvSwitch == null) {
                        orderListFragments[position].initOrderStatus()
                    } else {
                        if (orderListTrackPvSwitch as Boolean) {
                            orderListFragments[position].initOrderStatus()
                        } else {
                            it.putExtension("orderListTrackPvSwitch", true)
                        }
                    }
                    // Reports the current banner again on every tab change.
                    if (currBannerType != null) {
                        trackBannerExposure(currBannerType!!)
                    }
                }
            }
        })

        ll_bill.setOnClickListener { onPurchaseReconciliationClick(it) }
        llFilter.setOnClickListener { onFilterClick(it) }
        cl_search.setOnClickListener { onSearchClick(it) }
        llInVoice.setOnClickListener { onInvoiceClick(it) }

        trackFirstVisible()
    }

    /**
     * On a user switch, the page returns to tab 0 and reruns onDataReceived, rebuilding the tabs
     * for the new account.
     */
    private fun registerOrderReceiver() {
        orderUpdateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentKeys.switchUserAction == intent.action) {
                    selectTab("0")
                    onDataReceived("")
                }
            }
        }
        val intentFilter = IntentFilter(IntentKeys.switchUserAction)
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(orderUpdateReceiver as BroadcastReceiver, intentFilter)
    }

    /**
     * Registered here and removed in onDestroy, so the receiver lives as long as the fragment
     * rather than its view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerOrderReceiver()
    }

    override fun onDestroy() {
        orderUpdateReceiver?.let {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // When notifications are on, any open prompt is dismissed and the bottom hint hidden. When
        // they are off, the first resume observes and requests the push config, and later resumes
        // reapply the cached config.
        if (NotificationUtils.areNotificationsEnabled(requireActivity())) {
            pushTipsDialog?.dismiss()
            viewPushTipsBottom.visibility = View.GONE
        } else if (isFirstResume) {
            isFirstResume = false
            pushTipsDialog = PushNoticeDialog(requireActivity())
            viewModel.pushNotice.observe(this) { bean ->
                val config = bean.data ?: return@observe
                pushNoticeConfig = config
                pushTipsDialog?.showIfDue(config.strongRemind)
                viewPushTipsBottom.updateVisibility(
                    config.weakRemind,
                    config.strongRemind
                )
            }
            viewModel.loadPushNotice()
        } else {
            pushNoticeConfig?.let {
                viewPushTipsBottom.updateVisibility(it.weakRemind, it.strongRemind)
            }
        }

        // Reapplied on every resume: the status bar is not fitted by the window, ll_title is
        // padded as the title bar, and the status bar font is dark.
        val g = ImmersionBar.with(this, false)
        g.fitsSystemWindows(false)
        g.titleBar(ll_title)
        g.statusBarDarkFont(true)
        g.init()
    }

    /**
     * Returns the list on the current tab. Before onDataReceived has built the tabs, or while vp
     * is missing, the lookup throws and null is returned instead.
     */
    override fun getOrderStatusProvider(): OrderStatusProvider? = try {
        orderListFragments[vp.currentItem]
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    private fun observeOrderData() {
        // onDataReceived can run more than once, and this check keeps a second run from stacking a
        // duplicate badge observer and bus subscription.
        if (viewModel.orderStatus.hasObservers()) return
        // A "NO_PAY_ORDERS_BUBBLE" event only triggers a fresh badge count request; the Boolean
        // value is not used.
        EventBus2.get("NO_PAY_ORDERS_BUBBLE", Boolean::class.java)
            .observe(this) {
                onNoPayBubble(it)
            }
        viewModel.orderStatus?.observe(this) { bean ->
            if (bean.isSuccess) {
                val orderStatusNumber = bean.data as OrderStatusNumber
                // Badge 1 is the unpaid tab and badge 5 the refund tab; a count of 0 hides the
                // badge. Failed responses leave the badges as they were.
                if (orderStatusNumber.waitPayNum > 0) {
                    ps_tab.showMsg(1, orderStatusNumber.waitPayNum)
                } else {
                    ps_tab.hideMsg(1)
                }
                if (orderStatusNumber.needProcessRefundNum > 0) {
                    ps_tab.showMsg(5, orderStatusNumber.needProcessRefundNum)
                } else {
                    ps_tab.hideMsg(5)
                }
            }
        }
    }

    private fun onNoPayBubble(b: Boolean?) {
        viewModel.loadOrderStatus()
    }

    /**
     * The bill entry is shown only when purchaseOrderSwitch is 1; nothing here hides it again.
     */
    private fun observePurchaseSwitch() {
        viewModel.purchaseSwitch.observe(this@MineOrderFragment) { bean ->
            if (bean.isSuccess) {
                if (null != bean.data) {
                    if ((bean.data as PurchaseSwitchBean).purchaseOrderSwitch == 1) {
                        ll_bill.visibility = View.VISIBLE
                    }
                }
            }
        }
        viewModel.loadPurchaseSwitch()
    }

    private fun observeBanners() {
        viewModel.topBanner.observe(this) {
            // Each response rebuilds the list from scratch, so banners missing from a new response
            // disappear from the carousel.
            bannerItems = arrayListOf()
            bannerItems.clear()
            if (it.isSuccess && it.data != null) {
                val bannerBean = it.data as OrderTopBannerBean
                // Each section of the response becomes its own carousel item, but only when that
                // section carries data.
                bannerBean.licenseRemind?.let { license ->
                    if (license.data != null) {
                        bannerItems.add(
                            OrderTopBannerBean(
                                type = BannerType.CUSTOM_VIEW_APTITUDE,
                                licenseRemind = bannerBean.licenseRemind
                            )
                        )
                    }
                }
                bannerBean.consumeRebateDetail?.let { rebate ->
                    if (rebate.data != null) {
                        bannerItems.add(
                            OrderTopBannerBean(
                                type = BannerType.CUSTOM_VIEW_REBATE,
                                consumeRebateDetail = bannerBean.consumeRebateDetail
                            )
                        )
                    }
                }
                // The red-packet banner also needs both halves of its message to be non-empty.
                bannerBean.rechargeDiscount?.let { recharge ->
                    if (recharge.data != null &&
                        !bannerBean.rechargeDiscount?.data?.highLevelRedPacketMsgLowerHalf.isNullOrEmpty() &&
                        !bannerBean.rechargeDiscount?.data?.highLevelRedPacketMsgUpperHalf.isNullOrEmpty()
                    ) {
                        bannerItems.add(
                            OrderTopBannerBean(
                                type = BannerType.CUSTOM_VIEW_RED_PACK,
                                rechargeDiscount = bannerBean.rechargeDiscount
                            )
                        )
                    }
                }
                bannerBean.sceneResponse?.let { coupon ->
                    if (coupon.data != null) {
                        // The coupon data is passed to updateCouponId before its banner is added.
                        updateCouponId(bannerBean.sceneResponse!!.data!!)
                        bannerItems.add(
                            OrderTopBannerBean(
                                type = BannerType.CUSTOM_VIEW_COUPON,
                                sceneResponse = bannerBean.sceneResponse
                            )
                        )
                    }
                }
                bannerBean.saasAd?.let { saas ->
                    if (saas.data != null) {
                        bannerItems.add(
                            OrderTopBannerBean(
                                type = BannerType.IMAGE,
                                saasAd = bannerBean.saasAd
                            )
                        )
                    }
                }
            } else {
                order_banner.visibility = View.GONE
            }
            // 按照level优先级排序
            bannerItems.sortWith(Comparator { o1, o2 ->
                val o1Level = when(o1.type) {
                    BannerType.CUSTOM_VIEW_APTITUDE -> o1.licenseRemind?.level
                    BannerType.CUSTOM_VIEW_REBATE -> o1.consumeRebateDetail?.level
                    BannerType.CUSTOM_VIEW_RED_PACK -> o1.rechargeDiscount?.level
                    BannerType.CUSTOM_VIEW_COUPON -> o1.sceneResponse?.level
                    BannerType.IMAGE -> o1.saasAd?.level
                    else -> 0
                }?:0
                val o2Level = when(o2.type) {
                    BannerType.CUSTOM_VIEW_APTITUDE -> o2.licenseRemind?.level
                    BannerType.CUSTOM_VIEW_REBATE -> o2.consumeRebateDetail?.level
                    BannerType.CUSTOM_VIEW_RED_PACK -> o2.rechargeDiscount?.level
                    BannerType.CUSTOM_VIEW_COUPON -> o2.sceneResponse?.level
                    BannerType.IMAGE -> o2.saasAd?.level
                    else -> 0
                }?:0
                compareValues(o1Level, o2Level)
            })
            // The callback is set again on every banner response. Each click is tracked before it
            // is routed by banner type.
            order_banner.setBannerClickCallBack(object : OrderTopBannerLayout.BannerClickCallback {
                override fun onViewClicked(
                    type: BannerType,
                    item: OrderTopBannerBean?,
                    couponClaimed: Int?,
                    couponId: String?,
                    h5Url: String?
                ) {
                    trackBannerClick(type)
                    when (type) {
                        BannerType.CUSTOM_VIEW_RED_PACK -> {
                            RoutersUtils.open("ybmpage://myvirtualmoney?showRechargeDialog=1")
                        }

                        BannerType.CUSTOM_VIEW_APTITUDE -> {
                            RoutersUtils.open("ybmpage://aptitude")
                        }

                        BannerType.CUSTOM_VIEW_REBATE -> {
                            // Rebate and image banners do nothing when their link is null or
                            // empty.
                            if (item?.consumeRebateDetail?.data?.appUrls.isNullOrEmpty()) {
                                return
                            }
                            RoutersUtils.open("ybmpage://commonh5activity?url=${item?.consumeRebateDetail?.data?.appUrls}")
                        }

                        BannerType.IMAGE -> {
                            if (item?.saasAd?.data?.saasUrl.isNullOrEmpty()) {
                                return
                            }
                            RoutersUtils.open(item?.saasAd?.data?.saasUrl)
                        }

                        BannerType.CUSTOM_VIEW_COUPON -> {
                            // couponClaimed 1 claims the voucher, and observeSuccessUrl opens
                            // h5Url only after a successful claim; 2 opens h5Url directly; any
                            // other value does nothing.
                            if (couponClaimed == 1) {
                                viewModel.claimVoucher(couponId, h5Url)
                            } else if (couponClaimed == 2) {
                                RoutersUtils.open(h5Url)
                            }
                        }

                        else -> {}
                    }
                }

                override fun onBannerShown(type: BannerType) {
                    currBannerType = type
                    trackBannerExposure(type)
                }
            })
            // The first item after sorting is reported as shown right away, and it becomes
            // currBannerType for later re-reports.
            if (bannerItems.size > 0) {
                order_banner.visibility = View.VISIBLE
                order_banner.setData(bannerItems)
                trackBannerExposure(bannerItems[0].type)
                currBannerType = bannerItems[0].type
            } else {
                order_banner.visibility = View.GONE
            }
        }
    }

    /**
     * Only the unpaid tab (index 1) reacts, by broadcasting that the unpaid order bubble should be
     * hidden.
     */
    fun onPageChanged(index: Int) {
        when (index) {
            1 -> {
                LocalBroadcastManager.getInstance(requireActivity())
                    .sendBroadcast(Intent(IntentKeys.hideOrderBubbleAction))
            }
        }
    }

    /**
     * Uses the same code-to-position table as selectTab, e.g. "101" -> 6, and returns 0 for null
     * or unknown codes without moving the pager.
     */
    fun getTabIndexForState(state: String?): Int {
        var index = 0
        when (state) {
            "1" -> index = 2
            "2" -> index = 3
            "3" -> index = 4
            "10" -> index = 1
            "101" -> index = 6
            "0" -> index = 0
            "90" -> index = 5
        }
        return index
    }

    /**
     * Falls back to 0 while the pager view does not exist.
     */
    override fun getTabIndex(): Int = if (null == vp) 0 else vp.currentItem

    private fun observeSuccessUrl() {
        if (viewModel.voucherResult.hasObservers()) return
        // The pair holds the h5 URL first and the claim response second; a failed claim opens
        // nothing.
        viewModel.voucherResult.observe(this) { it ->
            val url = it.first
            val bean = it.second
            if (bean.isSuccess) {
                RoutersUtils.open(url)
            }
        }
    }

    private fun stopBanner() {
        order_banner?.stop()
    }

    /**
     * The key "guide_order_label" in the "NewbieGuide" preferences is reset to 0 right before a
     * guide with that same key is shown. The guide only closes through a tap on cl_guide, because
     * dismissOnTouch is off.
     */
    private fun showOrderGuide() {
        if (isGuideFiltered != 0) return
        val sharedPref = requireActivity().getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putInt("guide_order_label", 0)
        editor.apply()
        NewbieGuideBuilder.of(this).key("guide_order_label").addPage(
            GuidePage.newPage().layout(R.layout.layout_guide_order).dismissOnTouch(false)
                .onBind { view, controller ->
                    val fl_guide = view.findViewById<ConstraintLayout>(R.id.cl_guide)
                    fl_guide.setOnClickListener { dismissGuide(controller) }
                }
        ).show()
    }

    /**
     * Stores 1 so that later runs of onDataReceived skip the guide.
     */
    private fun dismissGuide(controller: GuideController) {
        controller.finish()
        isGuideFiltered = 1
        SpUtils.putInt("guide_order_filter", 1)
    }

    private fun onPurchaseReconciliationClick(view: View) {
        RoutersUtils.open("ybmpage://purchasereconciliation")
        val map = HashMap<String, String>()
        map["text"] = "我的账单"
        AppTracker.trackMapEvent("page_OrderList_purchaseOrder", map)
    }

    /**
     * The first click builds the panel and requests filter options, and onFilterDataLoaded then
     * shows it. Later clicks reopen the existing panel with the last confirmed choices restored.
     */
    private fun onFilterClick(view: View) {
        if (null == optionsPopupWindow) {
            val activity = requireActivity()
            optionsPopupWindow = OrderFilterPanel(activity).also {
                // The lambda's startTime and endTime shadow the fields, hence the qualified
                // assignments; the extras carry the same values.
                it.setConfirmListener { status, type, startTime, endTime ->
                    filterStatus = status
                    orderTypeFilter = type
                    this@MineOrderFragment.startTime = startTime
                    this@MineOrderFragment.endTime = endTime
                    // Confirming with status 0, type 0 and no start time only stores the choices;
                    // no search screen opens.
                    if (status == 0 && type == 0) {
                        if (this@MineOrderFragment.startTime.isNullOrEmpty()) {
                            return@setConfirmListener
                        }
                    }
                    val intent = Intent(context, SearchOrderActivity::class.java)
                    intent.putExtra(IntentKeys.orderSearchTimeField, filterField1)
                    intent.putExtra(IntentKeys.orderSearchTimeId, filterStatus)
                    intent.putExtra(IntentKeys.orderSearchQuickField, filterField2)
                    intent.putExtra(IntentKeys.orderSearchQuickId, orderTypeFilter)
                    intent.putExtra(IntentKeys.orderSearchStartTime, startTime)
                    intent.putExtra(IntentKeys.orderSearchEndTime, endTime)
                    startActivity(intent)
                }
            }
            // The observer is added once and reused when the panel is rebuilt after a failed load.
            if (!viewModel.orderFilters.hasObservers()) {
                viewModel.orderFilters.observe(this) { bean -> onFilterDataLoaded(bean) }
            }
            viewModel.loadOrderFilters()
        } else {
            optionsPopupWindow?.restoreSelection(filterStatus, orderTypeFilter, startTime, endTime)
            optionsPopupWindow?.showPopup(llFilter)
        }
    }

    /**
     * Any failure, including a response without a time group or without a quick group, drops the
     * panel, so the next filter click builds it and requests the options again.
     */
    private fun onFilterDataLoaded(bean: BaseBean<*>) {
        if (bean.isSuccess) {
            val list = bean.data as List<OrderFilterBean>
            val filter1 = arrayListOf<OrderFilterBean>().apply {
                addAll(list.filter { it.itemType == OrderFilterBean.ITEM_TYPE_TIME })
            }
            if (filter1.isEmpty()) {
                optionsPopupWindow = null
                return
            }
            // Only the first group of each item type feeds the panel and the search field names;
            // later groups are ignored.
            filterField1 = filter1[0].field

            val filter2 = arrayListOf<OrderFilterBean>().apply { addAll(list.filter { it.itemType == OrderFilterBean.ITME_TYPE_QUICK }) }
            if (filter2.isEmpty()) {
                optionsPopupWindow = null
                return
            }
            filterField2 = filter2[0].field

            val options1 = filter1[0].itemList
            val options2 = filter2[0].itemList
            optionsPopupWindow?.setFilterData(options1, options2)
            optionsPopupWindow?.showPopup(llFilter)
        } else {
            optionsPopupWindow = null
        }
    }

    private fun onSearchClick(view: View) {
        OrderListReport.trackSearchClick(requireActivity())
        startActivity(Intent(context, SearchOrderActivity::class.java))
    }

    private fun onInvoiceClick(view: View) {
        RoutersUtils.open("ybmpage://invoicecenter")
    }

    /**
     * The tab strip's index argument is not used; the route is always the same.
     */
    private fun onRefundClick(field: Int) {
        RoutersUtils.open("ybmpage://refundoraftersales")
    }

    companion object
}
