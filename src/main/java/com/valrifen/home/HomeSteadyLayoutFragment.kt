/*
 * Shows the home screen: a header made of server-configured modules above a two-column grid of
 * recommended products that loads page by page. setupRecyclerView wires everything together. It
 * inflates and binds the header views, starts the module request (loadHomeSteady) and the product
 * request (loadData), and registers a local broadcast receiver and a scroll listener. The module
 * response fills the header views, the bottom tabs and the license mask. The product responses
 * append rows to one cached GoodsListAdapter, and the first success records sp tracking info,
 * which buildRequestParams then adds to later requests. The scroll distance kept in scrollY is
 * compared with headerOffset to drive MainActivity's back-to-top button, and the receiver
 * registered here is removed in onDestroyView.
 */
package com.valrifen.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager

import com.analysys.allgro.plugin.ASMProbeHelp
import com.google.gson.reflect.TypeToken
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.bean.NetError
import com.calvaria.app.view.WrapGridLayoutManager
import com.valrifen.R
import com.valrifen.activity.AptitudeActivity
import com.valrifen.adapter.GoodsListAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.HomeConfigBean
import com.valrifen.bean.RefreshWrapperPagerBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.homesteady.HomeSteady
import com.valrifen.bean.homesteady.TabItem
import com.valrifen.common.BaseActivity
import com.valrifen.common.RequestParams
import com.valrifen.common.BaseResponse
import com.valrifen.common.util.ConvertUtils
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.AptitudePopup
import com.valrifen.utils.LicenseManager
import com.valrifen.utils.LoginUtils
import com.valrifen.view.homesteady.HomeSteadyBannerView
import com.valrifen.view.homesteady.HomeSteadyFastEntryView
import com.valrifen.view.homesteady.HomeSteadyRecommendHotKeyView
import com.valrifen.view.homesteady.HomeSteadyStreamerView
import com.valrifen.view.homesteady.HomeSteadyTopLineView
import com.fenterio.activity.FreightAddOnItemActivity
import com.fenterio.views.homesteady.HomeSteadyShoppingGuideAllView

import app.net.HttpClient

import java.lang.reflect.Type
import java.util.ArrayList

import kotlinx.android.synthetic.main.layout_fragment_normal_refresh_home_steady.*

import app.constant.ApiUrls
import com.valrifen.constant.BroadcastActions

import base.BaseRefreshFragment

import app.decoration.SpaceItemDecoration

import task.HomeTaskManager

import track.SpTrackParams
import track.SpTrackReporter

class HomeSteadyLayoutFragment : BaseRefreshFragment(), View.OnClickListener {

    /**
     * Endpoint that loadData posts to for each page of recommended products.
     */
    override fun getRecommendedSku(): String {
        return ApiUrls.HOME_RECOMMENDED_SKU
    }

    override fun getStartPage(): Int {
        return 1
    }

    /**
     * Reflective type of the paged product response, the same shape that onRequestSuccess receives
     * as BaseBean<RefreshWrapperPagerBean<RowsBean>>.
     */
    override fun getResponseType(): Type =
        object : TypeToken<BaseBean<RefreshWrapperPagerBean<RowsBean>>>() {}.type

    /**
     * Order matters here: bindViews must run before resetViews and setAnalysisCallbacks, because
     * the header fields are null until bound and the null-safe calls on them would silently do
     * nothing.
     */
    override fun setupRecyclerView(s: String?) {
        val view = View.inflate(context, R.layout.layout_home_steady_header_view, null)
        // If the fragment has no context, gridLayoutManager stays null, no span lookup is
        // installed and the recycler gets a null layout manager.
        gridLayoutManager = context?.let {
            WrapGridLayoutManager(it, 2)
        }
        gridLayoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The header shifts every row down by one, so position 0 is the header and
                // itemCount + 1 is the slot after the last row; with 10 rows, positions 0 and 11
                // span both columns and positions 1 to 10 take one column each.
                val itemCount = dataList.size
                val spanCount = gridLayoutManager?.spanCount ?: 1
                // 设置头尾占满一行
                return if (position == 0 || position == itemCount + 1) spanCount else 1
            }
        }
        // The header is attached once here; because createAdapter caches its first instance, every
        // later createAdapter call in this class returns this same adapter with this header.
        createAdapter(dataList ?: ArrayList()).addHeaderView(view)
        crv_refresh_common.layoutManager = gridLayoutManager
        crv_refresh_common.addItemDecoration(SpaceItemDecoration())
        bindViews(view)
        resetViews()
        setAnalysisCallbacks()
        // The module request and the first product page are fired together, and nothing orders
        // their responses.
        loadHomeSteady()
        loadData()
        showAdSuspension(iv_ad_suspension)
        loadDialSuspension(iv_dial_suspension)
        loadSuspensionConfig(1)
        initSuspension()
        showSearchBubble(hssv_search.bubbleView)
        addScrollListener()
        HomeTaskManager.getInstance().execute()
        registerBroadcastReceiver()
        (createAdapter(dataList) as GoodsListAdapter).setOnItemClick {
            openRoute(
                "ybmpage://productdetail?${BroadcastActions.PRODUCT_ID}=${it.id}"
            )
        }
        // The 300 ms delay lets layout place topLineView before its top is read; if the view is
        // missing, 600 dp converted to pixels is used instead.
        topLineView?.postDelayed({
            headerOffset = topLineView?.top?.toFloat() ?: ConvertUtils.dp2px(600f).toFloat()
        }, 300)
    }

    /**
     * Header views are null until bindViews finds them, and their setters are private, so only
     * this fragment assigns them.
     */
    var bannerView: HomeSteadyBannerView? = null
        private set
    var fastEntryView: HomeSteadyFastEntryView? = null
        private set
    var hotKeyView: HomeSteadyRecommendHotKeyView? = null
        private set
    var topLineView: HomeSteadyTopLineView? = null
        private set
    var shoppingGuideView: HomeSteadyShoppingGuideAllView? = null
        private set
    var streamerView: HomeSteadyStreamerView? = null
        private set
    var secondStreamerView: HomeSteadyStreamerView? = null
        private set
    private var broadcastReceiver: BroadcastReceiver? = null
    private var gridLayoutManager: WrapGridLayoutManager? = null

    /**
     * Becomes true after the first product response records the sp tracking fields;
     * ACTION_SP_CHANGED clears it so the next response records them again, and buildRequestParams
     * adds tracking params only while it is true.
     */
    private var spInfoLoaded = false

    /**
     * Accumulates the negative of each dy, so scrolling down makes it more negative; scrollToTop
     * resets it to 0.
     */
    var scrollY = 0
    private var headerOffset = 0f
    /**
     * Starts true, so the first onScrolled call near the top sees show = false, differs, and tells
     * the activity to hide the button.
     */
    private var toTopVisible = true

    private fun addScrollListener() {
        crv_refresh_common.recyclerView.addOnScrollListener(object :
            androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: with headerOffset 500 px, scrolling 800 px down gives scrollY = -800 <
                // -500, so the button should show; scrolling back up 400 px gives -400, which
                // hides it again.
                scrollY -= dy
                // rv滚动累计值大于headerOffset时，回到顶部按钮可见
                val show = scrollY < -headerOffset
                // The activity is notified only when visibility actually flips, not on every
                // scroll event.
                if (toTopVisible != show) {
                    toTopVisible = show
                    (getHostActivity() as MainActivity).handleToTopBtn(toTopVisible)
                }
            }
        })
    }

    /**
     * The receiver reloads header modules, resets for an sp change, toggles the floating ad, or
     * refreshes the search bubble, depending on the action.
     */
    private fun registerBroadcastReceiver() {
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (BroadcastActions.ACTION_REFRESH_HOME_STEADY == intent?.action) {
                    loadHomeSteady()
                } else if (BroadcastActions.ACTION_SP_CHANGED == intent?.action) {
                    // On an sp change: clear the recorded tracking info so the next product
                    // response stores it again, jump to top, then reload products, the layout type
                    // and the dial suspension.
                    spInfoLoaded = false
                    scrollToTop()
                    logout()
                    loadData()
                    requestLayoutConfig()
                    loadDialSuspension(iv_dial_suspension)
                } else if (BroadcastActions.ACTION_SHOW_AD_SUSPENSION == intent?.action) {
                    iv_ad_suspension.visibility = View.VISIBLE
                } else if (BroadcastActions.ACTION_HIDE_AD_SUSPENSION == intent?.action) {
                    iv_ad_suspension.visibility = View.GONE
                } else if (BroadcastActions.ACTION_REFRESH_SEARCH_BUBBLE == intent?.action) {
                    showSearchBubble(hssv_search.bubbleView)
                } else if (BroadcastActions.ACTION_LICENSE_STATUS == intent?.action) {
                }
            }
        }
        // The filter lists every action the receiver may get; an action missing here never reaches
        // onReceive even if a branch handles it.
        val intentFilter =
            IntentFilter()
        intentFilter.addAction(BroadcastActions.ACTION_HOME_UPDATE)
        intentFilter.addAction(BroadcastActions.ACTION_REFRESH_HOME_STEADY)
        intentFilter.addAction(BroadcastActions.ACTION_LICENSE_STATUS)
        intentFilter.addAction(BroadcastActions.ACTION_SP_CHANGED)
        intentFilter.addAction(BroadcastActions.ACTION_SHOW_AD_SUSPENSION)
        intentFilter.addAction(BroadcastActions.ACTION_HIDE_AD_SUSPENSION)
        intentFilter.addAction(BroadcastActions.ACTION_REFRESH_SEARCH_BUBBLE)
        // Registered on the host activity's LocalBroadcastManager, the same instance onDestroyView
        // unregisters from.
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(
            broadcastReceiver!!, intentFilter
        )
    }

    /**
     * Runs after bindViews; only the second streamer view is also flagged as the second streamer.
     */
    private fun resetViews() {
        hotKeyView?.initView()
        fastEntryView?.initView()
        shoppingGuideView?.initView()
        streamerView?.initView()
        secondStreamerView?.initView()
        secondStreamerView?.setSecondStreamer(true)
        bannerView?.initView()
    }

    private fun bindViews(view: View) {
        hotKeyView = view.findViewById(R.id.hssv_rchk)
        fastEntryView = view.findViewById(R.id.hssv_fast_entry)
        shoppingGuideView = view.findViewById(R.id.hssv_shopping_guide_list)
        streamerView = view.findViewById(R.id.hssv_streamer)
        secondStreamerView = view.findViewById(R.id.hssv_streamer_2)
        topLineView = view.findViewById(R.id.hssv_top_line)
        bannerView = view.findViewById(R.id.hssv_banner)
    }

    /**
     * Routes the analysis events of the banner, both streamers and the shopping guide to this
     * fragment's callback methods; both streamers share one handler.
     */
    private fun setAnalysisCallbacks() {
        bannerView?.bannerAnalysisCallback = this::bannerAnalysisCallback
        streamerView?.analysisCallback = this::streamerAnalysisCallback
        secondStreamerView?.analysisCallback = this::streamerAnalysisCallback
        shoppingGuideView?.analysisCallback = this::shoppingGuideAnalysisCallback
    }

    /**
     * Asks the server for the layout type; any value other than "newLayout" (case-insensitive)
     * sends ACTION_REFRESH_SEARCH_BUBBLE, which this fragment's own receiver handles by calling
     * showSearchBubble. With no context, nothing is sent.
     */
    private fun requestLayoutConfig() {
        val requestParams = RequestParams.newBuilder().url(ApiUrls.LAYOUT_TYPE).build()
        HttpClient.getInstance().request(requestParams, object : BaseResponse<String>() {
            override fun onSuccess(content: String, obj: BaseBean<String>, layoutValue: String) {
                if (!"newLayout".equals(layoutValue, true)) {
                    context?.let {
                        LocalBroadcastManager.getInstance(it)
                            .sendBroadcast(Intent(BroadcastActions.ACTION_REFRESH_SEARCH_BUBBLE))
                    }
                }
            }
        })
    }

    /**
     * List indexes map to bottom slots as 0 to first, 1 to second, 2 to fifth, 3 to third and 4 to
     * fourth; entries past index 4 are ignored. Three tabs fill the first, second and fifth slots,
     * and a null list still passes an empty HomeConfigBean to the activity.
     */
    private fun updateBottomTabs(list: List<TabItem>?) {
        val homeConfigBean = HomeConfigBean().apply {
            list?.forEachIndexed { index, tabItem ->
                when (index) {
                    0 -> {
                        bottom_first_button_img_url = tabItem.getImage()
                        bottom_first_button_img_select_url = tabItem.getHoverImage()
                        bottom_first_button_text = tabItem.getText()
                    }
                    1 -> {
                        bottom_second_button_img_url = tabItem.getImage()
                        bottom_second_button_img_select_url = tabItem.getHoverImage()
                        bottom_second_button_text = tabItem.getText()
                    }
                    2 -> {
                        bottom_fifth_button_img_url = tabItem.getImage()
                        bottom_fifth_button_img_select_url = tabItem.getHoverImage()
                        bottom_fifth_button_text = tabItem.getText()
                    }
                    3 -> {
                        bottom_third_button_img_url = tabItem.getImage()
                        bottom_third_button_img_select_url = tabItem.getHoverImage()
                        bottom_third_button_text = tabItem.getText()
                    }
                    4 -> {
                        bottom_fourth_button_img_url = tabItem.getImage()
                        bottom_fourth_button_img_select_url = tabItem.getHoverImage()
                        bottom_fourth_button_text = tabItem.getText()
                    }
                }
            }
        }
        (getHostActivity() as MainActivity).setActivity(homeConfigBean)
    }

    /**
     * One popup helper is reused, so dismiss closes whatever the last show opened.
     */
    private var maskHelper = AptitudePopup()

    /**
     * Showing attaches the popup to ll_mask, and its callback opens AptitudeActivity; nothing is
     * shown when the fragment has no context.
     */
    private fun showMask(show: Boolean) {
        val llMask = ll_mask
        if (show) {
            context?.let {
                maskHelper.show(it, llMask)
                    .setCallback(object : AptitudePopup.MaskCallback {
                        override fun callback() {
                            (getHostActivity() as BaseActivity).gotoAtivity(AptitudeActivity::class.java, null)
                        }
                    })
            }
        } else {
            maskHelper.dismiss()
        }
    }

    /**
     * Called from loadData's onSuccess for every response, including ones where obj is not a
     * success.
     */
    override fun onRequestSuccess(
        content: String?,
        obj: BaseBean<RefreshWrapperPagerBean<RowsBean>>?,
        bean: RefreshWrapperPagerBean<RowsBean>?
    ) {
        super.onRequestSuccess(content, obj, bean)
        bean?.run {
            checkLicenseStatus(
                licenseStatus, getLicenseStatusListener()
            )
        }
        // Tracking info is recorded and reported once per sp; later pages skip this until
        // ACTION_SP_CHANGED resets spInfoLoaded.
        if (!spInfoLoaded && bean != null) {
            spTrackInfo.setSpId(bean.spId)
            spTrackInfo.setSpType(
                bean.spType
            )
            spTrackInfo.setSid(bean.sid)
            spInfoLoaded = true
            SpTrackReporter.report(spTrackInfo)
            // Hands the same spTrackInfo to the shared adapter so row events carry it.
            val adapter = createAdapter(dataList) as GoodsListAdapter
            adapter.setSpTrackInfo(spTrackInfo)
        }
    }

    /**
     * Jumps to the header at offset 0 and casts the layout manager to GridLayoutManager, matching
     * the WrapGridLayoutManager set in setupRecyclerView.
     */
    override fun scrollToTop() {
        crv_refresh_common.recyclerView.scrollToPosition(0)
        val layoutManager =
            crv_refresh_common.recyclerView.layoutManager as androidx.recyclerview.widget.GridLayoutManager
        layoutManager.scrollToPositionWithOffset(0, 0)
        // scrollY is zeroed and the button hidden only after 200 ms, so any onScrolled calls
        // caused by the jump are overwritten rather than left in the total.
        crv_refresh_common.postDelayed({
            scrollY = 0
            (getHostActivity() as MainActivity).handleToTopBtn(false)
        }, 200)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_normal_refresh_home_steady
    }

    override fun onLicenseStatusEnable(): Boolean {
        return true
    }

    /**
     * The adapter redraws its rows for the new status, the mask is shown while the license is
     * invalid, and the shopping guide gets the raw status.
     */
    override fun handleLicenseStatusChange(licenseStatus: Int) {
        super.handleLicenseStatusChange(licenseStatus)
        createAdapter(dataList).notifyDataSetChanged()
        showMask(!LicenseManager.getInstance().isLicenseValid())
        shoppingGuideView?.setLicenseStatus(licenseStatus)
    }

    /**
     * No request is made without a merchant id. The paging keys depend on the host:
     * pageNum/pageSize inside FreightAddOnItemActivity, offset/limit elsewhere.
     */
    override fun loadData() {
        if (LoginUtils.getMerchantId().isNullOrEmpty()) {
            return
        }
        val params = buildRequestParams() ?: RequestParams()
        if (getHostActivity() is FreightAddOnItemActivity) {
            params.put("pageNum", "" + currentPage)
            params.put("pageSize", "" + getPageLimit())
        } else {
            params.put("offset", "" + currentPage)
            params.put("limit", "" + getPageLimit())
        }
        params.put("merchantId", LoginUtils.getMerchantId())
        params.put("limit", "" + getPageLimit())
        HttpClient.getInstance().post(
            getRecommendedSku(),
            params,
            object : BaseResponse<RefreshWrapperPagerBean<RowsBean>>() {
                // On failure, the adapter is reset to the current list, and currentPage steps back
                // unless it is the first page; for example a failed page 3 leaves currentPage at
                // 2, so that page counts as not loaded.
                override fun onFailure(error: NetError) {
                    super.onFailure(error)
                    dismissProgress()
                    commonRecyclerView.setRefreshing(false)
                    if (dataList == null) {
                        dataList = ArrayList()
                    }
                    createAdapter(dataList).setNewData(dataList)
                    if (currentPage != firstPage) {
                        currentPage--
                    }
                    onRequestFailure(error)
                }

                override fun onSuccess(
                    content: String,
                    obj: BaseBean<RefreshWrapperPagerBean<RowsBean>>,
                    t: RefreshWrapperPagerBean<RowsBean>
                ) {
                    super.onSuccess(content, obj, t)
                    dismissProgress()
                    commonRecyclerView.setRefreshing(false)
                    // Only a successful body changes the list; the first page replaces it, later
                    // pages append.
                    if (obj.isSuccess) {
                        if (currentPage == firstPage) {
                            dataList.clear()
                        }
                        if (t.rowsList != null) {
                            dataList.addAll(t.rowsList!!)
                            AdapterUtils.processRows(t.rowsList, createAdapter(dataList))
                            onRowsLoaded(content, obj, t)
                        }
                        val adapter = createAdapter(dataList)
                        // Load-more stays on only when a full page came back: with pageSize 10, 10
                        // rows enable it, while 7 rows or a null list disable it.
                        adapter.setLoadMoreEnabled(t.rowsList != null && t.rowsList!!.size >= pageSize)
                    }
                    onRequestSuccess(content, obj, t)
                }
            })
    }

    /**
     * The rows argument is used only on the first call, when the adapter is built; later calls
     * return the cached instance and ignore it.
     */
    override fun createAdapter(rows: MutableList<RowsBean>?): YBMBaseAdapter<RowsBean> {
        if (goodsAdapter == null) {
            goodsAdapter = GoodsListAdapter(R.layout.item_search_goods, rows)
        }
        return goodsAdapter!!
    }

    /**
     * Every product request carries pageType 3, plus the sp tracking params once they have been
     * recorded.
     */
    override fun buildRequestParams(): RequestParams {
        val params = RequestParams()
        params.put("pageType", "3")
        if (spInfoLoaded) {
            SpTrackParams.addParams(params, spTrackInfo)
        }
        return params
    }

    /**
     * Fills each header view from its module. The headline view shows only for a non-empty list,
     * and a streamer view shows whenever its module exists, getting the first item or null. Then
     * it updates the bottom tabs, rechecks the license and sets the mask.
     */
    fun loadHomeSteady() {
        HttpClient.getInstance().post(
            ApiUrls.HOME_STEADY_MODULES,
            RequestParams(),
            object : BaseResponse<HomeSteady>() {
                override fun onSuccess(s: String?, bean: BaseBean<HomeSteady>?, homeSteady: HomeSteady?) {
                    super.onSuccess(s, bean, homeSteady)
                    homeSteady?.run {
                        hotKeyView?.setHotKeys(modules?.searchBox?.content?.hostSearchList)
                        bannerView?.setData(modules?.searchBox?.content?.bannerList)
                        fastEntryView?.setFastEntries(modules?.fastEntry?.fastEntryContent?.fastEntryItemList)

                        if (modules?.headline?.content?.headLineList != null && modules?.headline?.content?.headLineList?.isNotEmpty() == true) {
                            topLineView?.setData(modules?.headline?.content?.headLineList)
                            topLineView?.visibility = View.VISIBLE
                        } else {
                            topLineView?.visibility = View.GONE
                        }
                        shoppingGuideView?.setshoppingGuideData(modules?.newShoppingGuide?.content?.shoppingGuideAllList)
                        shoppingGuideView?.setLicenseStatus(licenseStatus)

                        if (modules?.firstStreamer == null) {
                            streamerView?.visibility = View.GONE
                        } else {
                            streamerView?.setStreamer(modules?.firstStreamer?.content?.streamerItemList?.getOrNull(0))
                            streamerView?.visibility = View.VISIBLE
                        }
                        if (modules?.secondStreamer == null) {
                            secondStreamerView?.visibility = View.GONE
                        } else {
                            secondStreamerView?.setStreamer(modules?.secondStreamer?.content?.streamerItemList?.getOrNull(0))
                            secondStreamerView?.visibility = View.VISIBLE
                        }

                        updateBottomTabs(modules?.tabbar?.tabContent?.tabList)
                        checkLicenseStatus(licenseStatus, getLicenseStatusListener())
                        showMask(!LicenseManager.getInstance().isLicenseValid())
                    }
                    // headerOffset is recomputed after the header's contents and visibility
                    // change, even when the body was null.
                    topLineView?.postDelayed({
                        headerOffset =
                            topLineView?.top?.toFloat() ?: ConvertUtils.dp2px(600f).toFloat()
                    }, 300)
                }

                // A failed module request leaves the header as it was.
                override fun onFailure(error: NetError?) {
                    super.onFailure(error)
                }

            })
    }

    /**
     * Single adapter instance shared by every createAdapter call.
     */
    private var goodsAdapter: GoodsListAdapter? = null
    /**
     * Clicking the floating ad reloads it; the tracking call is wrapped so any error it throws is
     * swallowed.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_ad_suspension -> {
                showAdSuspension(iv_ad_suspension)
            }
        }
        try {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false)
        } catch (e: Throwable) {
        }

    }

    /**
     * Drops the receiver from the same LocalBroadcastManager it was registered on in
     * registerBroadcastReceiver.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (null != broadcastReceiver) {
            LocalBroadcastManager.getInstance(getHostActivity())
                .unregisterReceiver(broadcastReceiver!!)
        }
    }

    /**
     * Pull-to-refresh reloads the header modules, suspension config, dial suspension and layout
     * type; loadSuspensionConfig receives 2 here, 1 in setupRecyclerView and 3 in onResume.
     */
    override fun onRefresh() {
        super.onRefresh()
        loadHomeSteady()
        loadSuspensionConfig(2)
        loadDialSuspension(iv_dial_suspension)
        requestLayoutConfig()
    }

    override fun onResume() {
        super.onResume()
        loadSuspensionConfig(3)
    }

}
