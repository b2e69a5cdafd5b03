/*
 * Builds the fixed-layout home page. initData wires up the module views, their analytics
 * callbacks, an app bar offset listener, a local broadcast receiver and the view model observer.
 * loadHomeData then posts to the home layout endpoint, passes each module of the HomeSteady
 * response to its view, rebuilds the feed tabs and resets the host's bottom bar. Pull-to-refresh,
 * license status changes and the error layout's retry button all call loadHomeData again. The app
 * bar listener and scrollToTop share isToTopVisible and lastToTopState so the host's to-top button
 * changes only when that state changes. Several paths cast the host to MainActivity, so it must be
 * that activity.
 */
package com.valrifen.home

import adapter.HomeSteadyPagerAdapter
import analytics.AnalyticsTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.analysys.allgro.plugin.ASMProbeHelp
import com.google.android.material.appbar.AppBarLayout
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.activity.AptitudeActivity
import com.valrifen.bean.BaseBean
import com.valrifen.bean.HomeConfigBean
import com.valrifen.bean.homesteady.HomeSteady
import com.valrifen.bean.homesteady.RecommendTabInfo
import com.valrifen.bean.homesteady.TabItem
import com.valrifen.common.BaseActivity
import com.valrifen.common.RequestParams
import com.valrifen.common.BaseResponse
import com.valrifen.common.util.ConvertUtils
import com.valrifen.fragments.HomeSteadyAlertFragmentV3
import com.valrifen.utils.AptitudePopup
import com.valrifen.utils.CommonUtils
import image.ImageLoader
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.homesteady.HomeSteadyBannerView
import com.valrifen.view.homesteady.HomeSteadyStreamerView
import app.net.HttpClient
import app.constant.ApiUrls
import com.valrifen.constant.BroadcastActions
import app.util.ScreenUtils
import kotlinx.android.synthetic.main.fragment_home_steady_layout_new.*
import message.MessageManager
import app.util.NetworkUtils
import viewmodel.HomeSteadyViewModel

/**
 * 主页样式固定的Fragment
 */
@Deprecated("废弃了 改用HomeSteadyLayoutFragmentV3")
class HomeSteadyLayoutFragmentV2 : HomeSteadyAlertFragmentV3(),
    View.OnClickListener {


    override fun getPageTitle(): String? = null

    /**
     * offset is the AppBarLayout vertical offset: 0 when fully expanded and -totalScrollRange when
     * fully collapsed. The shadow shows only within 10 px of collapsing. For example, with a range
     * of 300, an offset of -295 gives 5 and shows it, while -200 gives 100 and hides it. A missing
     * app bar leaves the shadow unchanged.
     */
    private fun updateTabLayoutShadow(offset: Int) {
        val appbar = abl ?: return
        val totalScrollRange: Int = appbar.totalScrollRange
        if (totalScrollRange + offset < 10) {
            tabLayoutShadow.visibility = View.VISIBLE
        } else {
            tabLayoutShadow.visibility = View.GONE
        }
    }

    /**
     * True while the app bar is fully collapsed, as computed by the offset listener.
     */
    private var isToTopVisible = false
    /**
     * Starts as true while isToTopVisible starts as false. The first offset callback in the
     * expanded state therefore differs and sends handleToTopBtn(false) once to the host.
     */
    private var lastToTopState = true

    /**
     * Builds one HomeSteadyFeedFragment per tab and replaces the pager adapter on every call. When
     * an adapter already has pages, the tab strip is first moved to tab 0 without animation, so a
     * reload starts on the first tab. Each fragment gets its tab name, exhibitionId as tabId, its
     * 0-based position as tabIndex and the page sid. For example, the third tab in the list gets
     * tabIndex 2.
     */
    private fun setupTabs(list: List<RecommendTabInfo>, sid: String) {
        homeTabLayout?.setIndicatorWidthEqualTitleHalf(true)
        val vpHomeAdapterCount = vp_home.adapter?.count ?: 0
        if (vpHomeAdapterCount != 0) {
            homeTabLayout?.setCurrentTab(0, false)
        }
        val fragments: MutableList<Fragment> = ArrayList(list.size)
        var i = 0
        for (tab in list) {
            val feedFragment = HomeSteadyFeedFragment()
            val bundle = Bundle()
            bundle.putString("tabName", tab.name)
            bundle.putString("tabId", tab.exhibitionId)
            bundle.putInt("tabIndex", i++)
            bundle.putString("sId", sid)
            feedFragment.arguments = bundle
            fragments.add(feedFragment)
        }
        val fragmentManager = childFragmentManager
        fragmentManager?.also { fragmentManager ->
            val tabPairs: MutableList<Pair<String, Boolean>> = ArrayList(list.size)
            for (tab in list) {
                tabPairs.add(Pair(tab.subName, tab.isSelectedHighlightRed))
            }

            homeTabLayout.setSubPairs(tabPairs)
            // The adapter gets the fragments and the original tab list, so both must keep the same
            // order and size.
            val homeSteadyPagerAdapter = HomeSteadyPagerAdapter(fragmentManager, fragments.toList(), list)
            vp_home?.adapter = homeSteadyPagerAdapter
            homeTabLayout?.setViewPager(vp_home)
        }
    }


    override fun getLayoutId(): Int = R.layout.fragment_home_steady_layout_new

    override fun getRequestParams(): RequestParams? = null

    /**
     * The width is -1 (MATCH_PARENT) and the height is 1 pixel.
     */
    override fun getContentLayoutParams(): ViewGroup.LayoutParams = ConstraintLayout.LayoutParams(-1, 1)

    override fun initTitle() {
    }

    /**
     * Entry point for the page. Views are initialised and sized before their analytics callbacks
     * are attached, and before the first load fills them. The first aptitude request runs only
     * after observeViewModel has attached the observer, so the first result is seen.
     */
    override fun initData(pageData: String?) {
        initViews()
        bindAnalysisCallbacks()
        loadHomeData()
        loadHomeAlert() // 加载首页弹框
        iv_dial_suspension.setIHomeAlertAnalysisCallback(this) // 加载右侧动图
        initBubbleView(searchView.bubbleView) // 气泡
        setupAppBarListener()
        MessageManager.getInstance().start()
        registerNetReceiver()
        //右侧动画图片逻辑
        initDialImage(iv_dial_suspension)
        // The headline view's top is read 300 ms later, after layout has placed it. If the view is
        // gone when the task runs, 600 dp converted to pixels is used instead.
        topLineView?.postDelayed({
            topOffset = (topLineView?.top ?: ConvertUtils.dp2px(600f)).toFloat()
        }, 300L)
        observeViewModel()
        viewModel.requestAptitudeStatus()
        // 下拉刷新
        refreshLayout.setOnRefreshListener {
            loadHomeAlert()
            initDialImage(iv_dial_suspension)
            bindAnalysisCallbacks()
            loadHomeData()
            viewModel.requestAptitudeStatus()
        }
    }

    /**
     * 初始化各模块View并按屏幕宽度调整高度
     */
    private fun initViews() {
        recommendView?.initView()
        fastEntryView?.initView()
        firstStreamerView?.initView()
        secondStreamerView?.initView()
        secondStreamerView?.setSecondStyle(true)
        bannerView?.initView()
        // The banner must sit in a ConstraintLayout and the streamers in a LinearLayout, because
        // the adjust methods cast their layout params to those types.
        adjustBannerHeight(bannerView)
        adjustStreamerHeight(firstStreamerView)
        adjustStreamerHeight(secondStreamerView)
    }

    /**
     * Replaces every module's analytics listener. The refresh listener calls it again, and each
     * call sets the listeners anew rather than adding more.
     */
    private fun bindAnalysisCallbacks() {
        bannerView.setBannerAnalysisCallback { info, position ->
            bannerAnalysisCallback(info, position)
        }

        fastEntryView.setAnalysisCallback { info, clickArea, position, percent, positionLocal, cardDesc ->
            fastEntryAnalysisCallback(
                info,
                clickArea,
                position,
                percent,
                positionLocal,
                cardDesc
            )
        }

        firstStreamerView.setAnalysisCallback { info, position ->
            streamerAnalysisCallbackFirst(
                info,
                position
            )
        }
        secondStreamerView.setAnalysisCallback { info, position ->
            streamerAnalysisCallbackSecond(
                info,
                position
            )
        }

        shopGuide.setAnalysisCallback { info, position, resId, popUp ->
            shoppingGuideAnalysisCallback(
                info,
                position,
                resId,
                popUp
            )
        }

        seckillView.setAnalysisCallback(this)
        selectedShop.setAnalysisCallback(this)

        homeTabLayout.setOnTabSelectListener(this)

        spellGroupView.setAnalysisCallback(this)
        recommendShopView.setAnalysisCallback(this)
    }

    /**
     * Height is the banner's usable width times 0.31549296, where usable width is screen width
     * minus both margins. For example, a 1080 px screen with 30 px margins gives 1020 × 0.31549296
     * ≈ 321.8, truncated to 321.
     */
    private fun adjustBannerHeight(bannerView: HomeSteadyBannerView) {
        val params = bannerView.layoutParams as ConstraintLayout.LayoutParams
        val marginStart = params.marginStart // 左边距
        val marginEnd = params.marginEnd    // 右边距
        params.height =
            ((ScreenUtils.getScreenWidth(context) - marginStart - marginEnd) * 0.31549296f).toInt()
        bannerView.layoutParams = params
    }

    /**
     * Same sizing rule as the banner, with factor 0.23661971. For example, 1020 px of usable width
     * gives about 241.35, truncated to 241.
     */
    private fun adjustStreamerHeight(streamerView: HomeSteadyStreamerView) {
        val params = streamerView.layoutParams as LinearLayout.LayoutParams
        val marginStart = params.marginStart // 左边距
        val marginEnd = params.marginEnd    // 右边距
        params.height =
            ((ScreenUtils.getScreenWidth(context) - marginStart - marginEnd) * 0.23661971f).toInt()
        streamerView.layoutParams = params
    }


    /**
     * Maps server tabs to bottom bar slots by position, not in order: 0 → first, 1 → second, 2 →
     * fifth, 3 → third, 4 → fourth. Items past index 4 get no slot. Text colours and background
     * are overwritten on every item, so the last item's values win. A null list still sends an
     * empty HomeConfigBean to the host.
     */
    private fun updateBottomTabs(tabs: List<TabItem>?) {
        val submitButton = HomeConfigBean()
        tabs?.forEachIndexed { index, menu ->
            when (index) {
                0 -> {
                    submitButton.bottom_first_button_img_url = menu.image
                    submitButton.bottom_first_button_img_select_url = menu.hoverImage
                    submitButton.bottom_first_button_text = menu.text
                }
                1 -> {
                    submitButton.bottom_second_button_img_url = menu.image
                    submitButton.bottom_second_button_img_select_url = menu.hoverImage
                    submitButton.bottom_second_button_text = menu.text
                }
                2 -> {
                    submitButton.bottom_fifth_button_img_url = menu.image
                    submitButton.bottom_fifth_button_img_select_url = menu.hoverImage
                    submitButton.bottom_fifth_button_text = menu.text
                }
                3 -> {
                    submitButton.bottom_third_button_img_url = menu.image
                    submitButton.bottom_third_button_img_select_url = menu.hoverImage
                    submitButton.bottom_third_button_text = menu.text
                }
                4 -> {
                    submitButton.bottom_fourth_button_img_url = menu.image
                    submitButton.bottom_fourth_button_img_select_url = menu.hoverImage
                    submitButton.bottom_fourth_button_text = menu.text
                }

            }
            submitButton.bottom_text_color_def = menu.color
            submitButton.bottom_text_color = menu.hoverColor
            submitButton.bottom_background_image = menu.bgColor
        }
        // 底bar tab 重置
        (getHostActivity() as MainActivity).setActivity(submitButton)
    }

    /**
     * 网络错误的布局
     */
    private fun showNetErrorLayout() {
        // Any exception while showing the layout is printed and swallowed, so a failed load never
        // crashes the page here.
        try {
            ll_home_error_net.visibility = View.VISIBLE
            // The retry button shows the loading animation and starts a fresh load. That load
            // hides the overlay on success or shows it again on failure.
            tv_home_error_net_btn.setOnClickListener {
                // 显示加载中 loading 动画
                showProgress()
                loadHomeData()
            }
            // The empty listener makes the overlay consume taps, so views underneath it do not
            // react.
            ll_home_error_net.setOnClickListener { }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        try {
            // Forwards the click to the analytics probe. Any Throwable from the probe is ignored,
            // so tracking cannot break clicks.
            ASMProbeHelp.getInstance().trackViewOnClick(v, false)
        } catch (e: Throwable) {
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private var isRefreshing = false

    /**
     * 处理tab layout吸顶状态变化
     */
    private fun setupAppBarListener() {
        val appBarLayout = abl ?: return
        // Runs on every scroll step of the app bar.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->

            val isNowVisible = (verticalOffset == -appBarLayout.totalScrollRange)
            isToTopVisible = isNowVisible

            // Only a change of the collapsed state reaches the host, so scrolling within one state
            // does not call handleToTopBtn repeatedly.
            if (lastToTopState != isToTopVisible) {
                lastToTopState = isToTopVisible
                (getHostActivity() as MainActivity).handleToTopBtn(isToTopVisible)
            }

            // 设置tab layout背景
            homeTabLayout.setBackgroundResource(if (isToTopVisible) R.color.white else R.drawable.bg_only_white)

            // 设置tab layout阴影
            updateTabLayoutShadow(verticalOffset)
        })
    }

    /**
     * AppBarLayout 回到顶部
     */
    override fun scrollToTop() {
        // Setting the behavior offset to 0 fully expands the app bar. Nothing happens when the app
        // bar is missing, has another behavior, or is already expanded.
        val appBarLayout = abl ?: return
        val behavior = (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior
        if (behavior is AppBarLayout.Behavior && behavior.topAndBottomOffset != 0) {
            behavior.setTopAndBottomOffset(0)
            (getHostActivity() as MainActivity).handleToTopBtn(false)
        }
    }


    /**
     * The headline view's top in pixels, captured after a delay in initData and after each
     * successful load.
     */
    private var topOffset = 0f
    private var netBroadcastReceiver: BroadcastReceiver? = null


    /**
     * 注册首页相关广播
     */
    private fun registerNetReceiver() {
        // A new receiver is created on each call and kept in netBroadcastReceiver, so
        // onDestroyView can unregister it. ACTION_HOME_REFRESH starts the refresh layout's auto
        // refresh. ACTION_HOME_BACK_TOP expands the app bar. The two suspension actions show or
        // hide the ad image. The bubble action rebuilds the search bubble. ACTION_HOME_NOTIFY is
        // received but does nothing.
        netBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.getAction()) {
                    BroadcastActions.ACTION_HOME_REFRESH -> refreshLayout.autoRefresh()
                    BroadcastActions.ACTION_HOME_BACK_TOP -> {
                        isRefreshing = false
                        scrollToTop()
                    }

                    BroadcastActions.ACTION_SHOW_AD_SUSPENSION -> iv_ad_suspension.visibility = View.VISIBLE
                    BroadcastActions.ACTION_HIDE_AD_SUSPENSION -> iv_ad_suspension.visibility = View.GONE
                    BroadcastActions.ACTION_SEARCH_BUBBLE -> initBubbleView(searchView.bubbleView) // 气泡
                    BroadcastActions.ACTION_HOME_NOTIFY -> {
                    }
                }
            }
        }
        val intentFilter = IntentFilter(BroadcastActions.ACTION_HOME_DEFAULT)
        intentFilter.addAction(BroadcastActions.ACTION_HOME_REFRESH)
        intentFilter.addAction(BroadcastActions.ACTION_HOME_NOTIFY)
        intentFilter.addAction(BroadcastActions.ACTION_HOME_BACK_TOP)
        intentFilter.addAction(BroadcastActions.ACTION_SHOW_AD_SUSPENSION)
        intentFilter.addAction(BroadcastActions.ACTION_HIDE_AD_SUSPENSION)
        intentFilter.addAction(BroadcastActions.ACTION_SEARCH_BUBBLE)
        // Registered with the host activity's LocalBroadcastManager, so only in-app local
        // broadcasts of these actions arrive here.
        LocalBroadcastManager.getInstance(getHostActivity())
            .registerReceiver(netBroadcastReceiver!!, intentFilter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters from the same host-scoped LocalBroadcastManager used for registering, so the
        // receiver does not outlive the view.
        if (netBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getHostActivity())
                .unregisterReceiver(netBroadcastReceiver!!)
        }
    }

    fun loadHomeData() {
        // When offline, no request is sent. The error overlay is shown, and both the loading
        // animation and the pull-to-refresh indicator are stopped, so the retry and refresh paths
        // never stay spinning.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showNetErrorLayout()
            dismissProgress()
            refreshLayout?.finishRefresh()
            return
        }
        HttpClient.getInstance().post(ApiUrls.HOME_STEADY_LAYOUT, RequestParams(), object :
            BaseResponse<HomeSteady>() {
            override fun onSuccess(responseString: String?, baseBean: BaseBean<HomeSteady>?, data: HomeSteady?) {
                super.onSuccess(responseString, baseBean, data)
                // 复原刷新状态
                refreshLayout?.finishRefresh()
                // Only a response marked successful hides the error overlay. A successful response
                // with null data hides the overlay but leaves every module unchanged.
                if (baseBean != null && baseBean.isSuccess) {
                    ll_home_error_net.visibility = View.GONE
                    data?.let {
                        recommendView?.setData(data.modules?.searchBox?.content?.hostSearchList)
                        bannerView?.setData(data.modules?.searchBox?.content?.bannerList)
                        fastEntryView?.setData(
                            data.modules?.fastEntry?.fastEntryContent?.fastEntryItemList
                                ?: ArrayList(), data.modules?.fastEntry?.fastEntryContent?.entryRowNum ?: 0
                        )
                        updateTopLine(data)
                        updateFirstStreamer(data)
                        updateSecondStreamer(data)
                        updateSeckill(data)
                        updateSpellGroup(data)
                        updateSelectedShop(data)
                        updateShoppingGuide(data)

                        // Tabs are rebuilt only when the recommend tab list is present. A missing
                        // sid is passed on as an empty string.
                        data.modules?.recommendTab?.content?.list?.let { launchTabs ->
                            setupTabs(launchTabs, data.sid ?: "")
                        }

                        updateBottomTabs(data.modules?.tabbar?.tabContent?.tabList)
                        applyLicenseStatus(data.licenseStatus, licenseHelper)
                        updateRecommendShop(data)
                    }
                    //延迟获取topLine位置
                    topLineView?.postDelayed({
                        topOffset = (topLineView?.top ?: ConvertUtils.dp2px(600f)).toFloat()
                    }, 300L)

                } else {
                    showNetErrorLayout()
                }
            }

            // A network failure ends the refresh and shows the error overlay. The existing module
            // content is left in place underneath.
            override fun onFailure(error: NetError?) {
                super.onFailure(error)
                // 复原刷新状态
                refreshLayout?.finishRefresh()
                showNetErrorLayout()
            }

        })
    }

    private fun updateTopLine(data: HomeSteady) {
        // A null headline list counts as empty through orEmpty. The view shows only when at least
        // one headline exists.
        if (data.modules?.headline?.content?.headLineList.orEmpty().isNotEmpty()) {
            topLineView?.setData(data.modules?.headline?.content?.headLineList)
            topLineView?.visibility = View.VISIBLE
        } else {
            topLineView?.visibility = View.GONE
        }
    }

    /**
     * 更新拼团模块
     */
    private fun updateSpellGroup(data: HomeSteady) {
        val spellGroupModule = data.modules?.spellGroupModule
        // A fresh header is inflated on each update, even when the module is absent, and then set
        // on the view.
        val headerView = View.inflate(context, R.layout.header_home_spell_group, null)
        if (spellGroupModule == null) {
            spellGroupView.visibility = View.GONE
        } else {
            spellGroupView.visibility = View.VISIBLE
            spellGroupView.setHeader(headerView)
            val tv = headerView.findViewById<TextView>(R.id.tv_more)
            tv.setText(spellGroupModule.content?.jumpName)
            // Tapping "more" opens the module's jump URL and reports it with the activity type as
            // a string. A null type is reported as an empty string.
            tv.setOnClickListener {
                RoutersUtils.open(spellGroupModule.content?.jumpUrl)
                spellGroupAnalysisCallback(
                    spellGroupModule.content?.jumpUrl,
                    (spellGroupModule.content?.activityType ?: "").toString()
                )
            }
            spellGroupView.setData(
                spellGroupModule.content?.goodsList,
                data.licenseStatus,
                spellGroupModule.content?.bgUrl
            )
            // Sets the footer height to 19.
            spellGroupView.setFooterHeight(19f)
            val headerImageView = headerView.findViewById<ImageView>(R.id.left_image)
            val headerRightImageView = headerView.findViewById<ImageView>(R.id.right_image)
            context?.let { context ->
                ImageLoader.loadImage(context, spellGroupModule.content?.mainTitleUrl, headerImageView)
            }
            // The right title image loads only when subTitleUrl is present. The left main title
            // always attempts to load while a context exists.
            if (spellGroupModule.content?.subTitleUrl != null) {
                context?.let { context ->
                    ImageLoader.loadImage(context, spellGroupModule.content?.subTitleUrl, headerRightImageView)
                }
            }
            // With no background URL, the header gets its own drawable background and
            // setHeaderStyle(true, false). With a URL, the header is made transparent and
            // setHeaderStyle(true, true) is used.
            if (TextUtils.isEmpty(spellGroupModule.content?.bgUrl)) {
                headerView.background = context?.let { ContextCompat.getDrawable(it, R.drawable.bg_header_spell_group) }
                spellGroupView.setHeaderStyle(true, false)
            } else {
                headerView.setBackgroundResource(R.color.transparent)
                spellGroupView.setHeaderStyle(true, true)
            }
        }
    }

    /**
     * 为您推荐
     */
    private fun updateRecommendShop(data: HomeSteady) {
        if (data.modules?.recommendShopInfo == null) {
            recommendShopView.visibility = View.GONE
        } else {
            recommendShopView.visibility = View.VISIBLE
            // The callback passed here asks the host MainActivity to show more shops.
            recommendShopView.setData(data.modules!!.recommendShopInfo) {
                (getHostActivity() as MainActivity).showMoreShop()
            }
        }
    }

    private fun updateSelectedShop(data: HomeSteady) {
        if (data.modules?.selectedShop == null) {
            selectedShop?.visibility = View.GONE
        } else {
            selectedShop?.visibility = View.VISIBLE
            // The selected shop view also receives the license status, and its callback opens the
            // host's more-shop screen.
            selectedShop?.setData(data.modules?.selectedShop, data.licenseStatus) {
                (getHostActivity() as MainActivity).showMoreShop()
            }
        }
    }

    private fun updateSeckill(data: HomeSteady) {
        if (data.modules?.seckill == null) {
            seckillView?.visibility = View.GONE
        } else {
            seckillView?.visibility = View.VISIBLE
            // The double bang follows the null check on seckill just above.
            seckillView?.setData(data.modules!!.seckill!!, data.licenseStatus)
        }
    }

    private fun updateFirstStreamer(data: HomeSteady) {
        if (data.modules?.firstStreamer == null) {
            firstStreamerView?.visibility = View.GONE
        } else {
            // Only the first streamer item is shown. An empty list passes null to the view, which
            // is still made visible.
            firstStreamerView?.setStreamer(data.modules?.firstStreamer?.content?.streamerItemList?.firstOrNull())
            firstStreamerView?.visibility = View.VISIBLE
        }
    }

    private fun updateSecondStreamer(data: HomeSteady) {
        if (data.modules?.secondStreamer == null) {
            secondStreamerView?.visibility = View.GONE
        } else {
            secondStreamerView?.setStreamer(data.modules?.secondStreamer?.content?.streamerItemList?.firstOrNull())
            secondStreamerView?.visibility = View.VISIBLE
        }
    }

    private fun updateShoppingGuide(data: HomeSteady) {
        if (data.modules?.newShoppingGuide == null) {
            shopGuide?.visibility = View.GONE
        } else {
            shopGuide?.visibility = View.VISIBLE
            // The license status is given to the guide both on its own and together with the data.
            shopGuide?.setLicenseStatus(data.licenseStatus)
            shopGuide?.setData(data.modules?.newShoppingGuide?.content?.shoppingGuideAllList, data.licenseStatus)
        }
    }

    /**
     * Opts this page into license status handling, which calls handleLicenseStatusChange below.
     */
    override fun onLicenseStatusEnable(): Boolean = true

    /**
     * A license change reloads the whole layout and the aptitude status, so license-dependent
     * modules and the popup are recomputed.
     */
    override fun handleLicenseStatusChange(status: Int) {
        loadHomeData()
        viewModel.requestAptitudeStatus()
    }

    /**
     * Creates the popup lazily and anchors it to the to_top_btn view in rootView. Type 1 labels
     * the action "资质认证"; any other type uses "去更新". Tapping opens AptitudeActivity. Exposure and
     * click events are tracked only when status maps to a type through getQualificationType.
     * Passing show as false only dismisses an existing popup.
     */
    fun showQualificationPopup(show: Boolean, msg: String?, type: Int, status: Int) {
        if (aptitudePopup == null) {
            aptitudePopup = AptitudePopup()
        }
        val toTopBtn = rootView.findViewById<ViewGroup>(R.id.to_top_btn)
        if (show) {
            context?.let { ctx ->
                val desc = if (type == 1) "资质认证" else "去更新"
                aptitudePopup?.show(ctx, toTopBtn, msg, desc)?.setCallback(object : AptitudePopup.MaskCallback {
                    override fun callback() {
                        (getHostActivity() as BaseActivity).gotoAtivity(AptitudeActivity::class.java, null)
                        getQualificationType(status)?.let { typeStr ->
                            AnalyticsTracker.track(
                                "Homepage_Bottom_Qualification_Popup_Click",
                                mapOf<String, Any>("type" to typeStr)
                            )
                        }
                    }
                })
                getQualificationType(status)?.let { typeStr ->
                    AnalyticsTracker.track(
                        "Homepage_Bottom_Qualification_Popup_Exposure",
                        mapOf<String, Any>("type" to typeStr)
                    )
                }
            }
        } else {
            aptitudePopup?.dismiss()
        }
    }

    /**
     * Created on first use in showQualificationPopup and reused after that.
     */
    private var aptitudePopup: AptitudePopup? = null

    /**
     * Observes with the fragment as lifecycle owner. Failed responses are ignored, so the popup
     * keeps its last state.
     */
    private fun observeViewModel() {
        // 资质状态返回后在主线程显示或隐藏资质提示
        viewModel.getAptitudeStatusLiveData().observe(this) { bean ->
            if (bean.isSuccess) {
                Handler(Looper.getMainLooper()).post {
                    // The popup shows only when the message is non-empty. The message is stored in
                    // CommonUtils only for type 2 with a message; every other result resets it to
                    // an empty message.
                    val isShow = !bean.data?.msg.isNullOrEmpty()
                    showQualificationPopup(isShow, bean.data.msg, bean.data.type, bean.data.status)
                    if (isShow && bean.data.type == 2) {
                        CommonUtils.setAptitudeMsg(bean.data.msg)
                    } else {
                        CommonUtils.setAptitudeMsg("")
                    }
                }
            }
        }
    }

    // 根据状态值获取对应的埋点类型
    private fun getQualificationType(status: Int): String? = when (status) {
        1 -> "expire_and_advent"
        2 -> "expire"
        3 -> "advent"
        else -> null
    }

    /**
     * Scoped to this fragment through viewModels(), so it is created on first access and survives
     * configuration changes with the fragment.
     */
    private val viewModel: HomeSteadyViewModel by viewModels()
}
