/*
 * Builds and runs a home screen: a tab strip over a ViewPager2 of HomeFeedFragment pages, a search
 * bar with hot words, a qualification tip banner and a floating dial. onContentCreated registers a
 * local broadcast receiver, binds click handlers and LiveData observers on HomeFeedViewModel, then
 * starts the loads in initData. Each tab response goes through handleTabData, which rebuilds the
 * pages and calls setupTabs; TabSelectListener then restyles the header and switches pages.
 * mTabList holds every tab in strip order, while tabFragments holds only non-H5 tabs, and
 * findNonH5TabIndex maps one to the other. Aptitude responses wait on dataLatch so that they never
 * run before the first tab response has built tabFragments.
 */
package com.valrifen.home.newpage

import app.analytics.AppTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.mzule.activityrouter.router.Routers
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.HomeAptitudeStatus
import com.valrifen.bean.homesteady.HomeTabBean
import com.valrifen.common.EventTracker
import com.valrifen.common.RequestParams
import com.valrifen.common.dpToPx
import com.valrifen.common.getColor
import com.valrifen.common.loadImage
import com.valrifen.common.setupFragmentPager
import com.valrifen.fragments.HomeSteadyAlertFragmentV3
import com.valrifen.home.newpage.bean.HomeSearchContentResponse
import com.valrifen.home.newpage.bean.NewSearchBox
import com.valrifen.home.newpage.bean.TabBean
import com.valrifen.home.newpage.bean.TabBeanResponse
import com.valrifen.search.SearchProductOPActivity
import com.valrifen.utils.HomePageCache
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.TipBanner
import com.valrifen.utils.UserUtils
import com.valrifen.view.DialImageView
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.home.IHandleTabFragmentPv
import com.valrifen.xyyreport.spm.XyyReportActivity
import app.constant.IntentKeys
import app.ui.binding.FragmentHomeBinding
import app.ui.binding.GuidedImageTextBinding
import app.ui.binding.GuidedImagesBinding
import event.EventBus2
import app.home.HomeFeedFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.Logger
import app.crypto.InvoiceNavigator
import app.common.support.ServerTimeSync
import tabs.NativeTabItem
import app.viewmodel.HomeFeedViewModel
import java.util.concurrent.CountDownLatch

class HomeSteadyLayoutFragmentV3 : HomeSteadyAlertFragmentV3(), View.OnClickListener, IHandleTabFragmentPv {
    /**
     * Function object that returns the view model store of the fragment its producer gives. The
     * producer is called on every invoke, so the store is read only when viewModelLazy first
     * resolves.
     */
    private class ViewModelStoreProvider(
        private val ownerProducer: () -> Fragment
    ) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
    }

    /**
     * Always returns the fragment it was built with; wrapped by ViewModelStoreProvider, it scopes
     * HomeFeedViewModel to this fragment.
     */
    private class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    /**
     * Sets the view's final visibility when the slide ends. When hiding, the view stays drawn
     * while it slides out and only becomes GONE at the end.
     */
    private class SuspensionAnimationListener(
        private val view: View,
        private val visible: Boolean
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    }

    /**
     * Shows the tab badge and reserves 12dp at the guideline end when the GIF loads; hides it and
     * sets the guideline end to 0 when it fails. Returning false lets Glide still put the resource
     * or error drawable into the target.
     */
    private class TabGifRequestListener(private val tabBinding: GuidedImagesBinding) :
        RequestListener<String, GifDrawable> {
        override fun onException(
            e: Exception?,
            model: String?,
            target: Target<GifDrawable>?,
            isFirstResource: Boolean
        ): Boolean {
            tabBinding.ivTip.visibility = View.GONE
            tabBinding.guideline.setGuidelineEnd(0)
            return false
        }

        override fun onResourceReady(
            resource: GifDrawable?,
            model: String?,
            target: Target<GifDrawable>?,
            isFromMemoryCache: Boolean,
            isFirstResource: Boolean
        ): Boolean {
            tabBinding.ivTip.visibility = View.VISIBLE
            tabBinding.guideline.setGuidelineEnd(12.dpToPx())
            return false
        }
    }

    /**
     * Same badge handling as TabGifRequestListener, for non-GIF badges on image tabs.
     */
    private class TabBitmapRequestListener(private val tabBinding: GuidedImagesBinding) :
        RequestListener<String, Bitmap> {
        override fun onException(
            e: Exception?,
            model: String?,
            target: Target<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean {
            tabBinding.ivTip.visibility = View.GONE
            tabBinding.guideline.setGuidelineEnd(0)
            return false
        }

        override fun onResourceReady(
            resource: Bitmap?,
            model: String?,
            target: Target<Bitmap>?,
            isFromMemoryCache: Boolean,
            isFirstResource: Boolean
        ): Boolean {
            tabBinding.ivTip.visibility = View.VISIBLE
            tabBinding.guideline.setGuidelineEnd(12.dpToPx())
            return false
        }
    }

    /**
     * Same badge handling as TabGifRequestListener, for GIF badges on text tabs.
     */
    private class TabTextGifRequestListener(private val tabBinding: GuidedImageTextBinding) :
        RequestListener<String, GifDrawable> {
        override fun onException(
            e: Exception?,
            model: String?,
            target: Target<GifDrawable>?,
            isFirstResource: Boolean
        ): Boolean {
            tabBinding.ivTip.visibility = View.GONE
            tabBinding.guideline.setGuidelineEnd(0)
            return false
        }

        override fun onResourceReady(
            resource: GifDrawable?,
            model: String?,
            target: Target<GifDrawable>?,
            isFromMemoryCache: Boolean,
            isFirstResource: Boolean
        ): Boolean {
            tabBinding.ivTip.visibility = View.VISIBLE
            tabBinding.guideline.setGuidelineEnd(12.dpToPx())
            return false
        }
    }

    /**
     * Same badge handling as TabGifRequestListener, for non-GIF badges on text tabs.
     */
    private class TabTextBitmapRequestListener(private val tabBinding: GuidedImageTextBinding) :
        RequestListener<String, Bitmap> {
        override fun onException(
            e: Exception?,
            model: String?,
            target: Target<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean {
            tabBinding.ivTip.visibility = View.GONE
            tabBinding.guideline.setGuidelineEnd(0)
            return false
        }

        override fun onResourceReady(
            resource: Bitmap?,
            model: String?,
            target: Target<Bitmap>?,
            isFromMemoryCache: Boolean,
            isFirstResource: Boolean
        ): Boolean {
            tabBinding.ivTip.visibility = View.VISIBLE
            tabBinding.guideline.setGuidelineEnd(12.dpToPx())
            return false
        }
    }

    companion object

    /**
     * Set in createContentView. getBinding asserts it is non-null, so any binding access before
     * then throws.
     */
    private var mBinding: FragmentHomeBinding? = null
    /**
     * Registered in registerReceiver and unregistered in onDestroyView with the same
     * LocalBroadcastManager instance.
     */
    private var broadcastReceiver: BroadcastReceiver? = null
    /**
     * Created on the first showQualificationPopup call and reused for every later show or hide.
     */
    private var tipBanner: TipBanner? = null

    /**
     * A null factoryProducer makes createViewModelLazy use the fragment's default factory. The
     * view model is created on the first getHomeViewModel call.
     */
    private val viewModelLazy =
        createViewModelLazy(
            viewModelClass = HomeFeedViewModel::class,
            storeProducer = ViewModelStoreProvider(FragmentProvider(this)),
            factoryProducer = null,
        )
    /**
     * One page per non-H5 tab, in mTabList order, so a list index equals a ViewPager2 page.
     * Cleared and refilled on every successful tab response that carries a tab list.
     */
    private val tabFragments = ArrayList<HomeFeedFragment>()
    /**
     * Released once, at the end of the first tab response in handleTabData. Aptitude updates
     * wait on it so that tabFragments exists when updateAptitudeUi sets their search flag. With a
     * count of 1, every later aptitude response passes straight through.
     */
    private val dataLatch = CountDownLatch(1)
    private var isVisibleToUser = true
    /**
     * Every tab in strip order, H5 link tabs included, so strip position i is mTabList[i].
     */
    private var mTabList = arrayListOf<TabBean>()
    /**
     * Last successful hot-word list. applyHeaderStyle reuses it when it recolors the search banner
     * for a tab.
     */
    private var searchContentList = arrayListOf<HomeSearchContentResponse>()
    /**
     * Moved to the old curTabPosition at the start of every onTabSelected, before curTabPosition
     * takes the new position.
     */
    private var lastTabIndex = -1
    /**
     * Strip position of the selected tab. getCurrentPageId reads it to fill page_id on tracked
     * events.
     */
    private var curTabPosition = 0
    /**
     * Set on selection. Image tabs store an empty name here.
     */
    private var curTabName = ""
    private var curTabId = ""
    /**
     * False until the first onTabSelected has run. This skips the click report for the selection
     * TabLayout makes itself when tabs are added. A user switch broadcast resets it.
     */
    private var shouldReportTab = false

    /**
     * One listener instance, so every setupTabs call registers the same object instead of a new
     * one.
     */
    private val tabSelectListenerLazy by lazy {
        TabSelectListener(this)
    }

    /**
     * Nested, so it can read and write the fragment's private tab state directly.
     */
    private class TabSelectListener(
        private val fragment: HomeSteadyLayoutFragmentV3
    ) : TabLayout.OnTabSelectedListener {
        /**
         * Runs the tracking steps inside a try, then styles the header and switches the page
         * according to the custom view's tag. A tab with no custom view or no TabBean tag stops
         * early, after only the search home flag or the positions are updated.
         */
        override fun onTabSelected(tab: TabLayout.Tab) {
            fragment.getBinding().searchView.isHomePage = fragment.isFirstTabSelected()
            val customView = tab.customView ?: return
            fragment.lastTabIndex = fragment.curTabPosition
            fragment.curTabPosition = tab.position
            val tabBean = tab.tag as? TabBean ?: return
            try {
                // For an H5 tab the non-H5 index is -1. The tabFragments lookup below then throws,
                // and the catch skips the rest of the tracking.
                fragment.trackTabExposure(fragment.findNonH5TabIndex(fragment.getBinding().tabLayout.selectedTabPosition))
                // Skipped on the first selection, then enabled at the end of this try.
                if (fragment.shouldReportTab) {
                    fragment.context?.let { ctx ->
                        fragment.trackTabClick(ctx, tabBean.trackData, fragment.findNonH5TabIndex(fragment.getBinding().tabLayout.selectedTabPosition))
                    }
                }
                fragment.tabFragments[fragment.findNonH5TabIndex(fragment.getBinding().tabLayout.selectedTabPosition)].trackPageExposure(
                    fragment.requireActivity(),
                    tabBean.trackData
                )
                // Passes the tab's scm data to the host activity only when that activity is an
                // XyyReportActivity.
                if (fragment.context is XyyReportActivity) {
                    (fragment.context as XyyReportActivity).mScmCnt = tabBean.trackData?.scmEntity
                }
                if (!fragment.shouldReportTab) {
                    fragment.shouldReportTab = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Either "tag_tab_img" or "tag_tab_text", as set by setupTabs when it built the custom
            // view.
            val tagValue = customView.tag
            // 切换到当前 Tab 对应的非 H5 页面
            fun switchPage() {
                val nonH5List = fragment.mTabList.filter { !it.isH5Url() }
                if (nonH5List.isNotEmpty()) {
                    nonH5List.forEachIndexed { index, bean ->
                        if (bean == tab.tag) {
                            fragment.getBinding().viewpager.setCurrentItem(index, false)
                        }
                    }
                }
            }
            // offset is the 1-based strip position, so the first tab reports 1.
            fun reportTabClick(title: String, url: String) {
                val map: MutableMap<String, Any> = HashMap()
                map["title"] = title
                map["offset"] = tab.position + 1
                map["url"] = url
                map["page_id"] = fragment.getCurrentPageId()
                EventTracker.logEvent("action_tab_position_click", HashMap(map))
            }
            when (tagValue) {
                "tag_tab_img" -> {
                    // Header and page are only changed for non-H5 tabs. An H5 tab opens its link
                    // and returns, but curTabPosition has already moved to it.
                    fragment.curTabName = ""
                    fragment.curTabId = tabBean.tabId ?: ""
                    if (tabBean.isH5Url()) {
                        tabBean.jumpLink?.let { RoutersUtils.open(it) }
                        return
                    }
                    fragment.applyHeaderStyle(tabBean)
                    switchPage()
                    reportTabClick("", if (tabBean.isH5Url()) tabBean.jumpLink ?: "" else "")
                }
                "tag_tab_text" -> {
                    fragment.curTabName = tabBean.tabName ?: ""
                    fragment.curTabId = tabBean.tabId ?: ""
                    if (tabBean.isH5Url()) {
                        tabBean.jumpLink?.let { RoutersUtils.open(it) }
                        return
                    }
                    fragment.applyHeaderStyle(tabBean)
                    // A selected text tab is bold at 17, and onTabUnselected puts it back to 15
                    // with the default typeface.
                    customView.findViewById<TextView>(R.id.textView)?.apply {
                        typeface = Typeface.DEFAULT_BOLD
                        textSize = 17f
                        // A wordColor that Color.parseColor rejects, or a missing one, falls back
                        // to font_black.
                        tabBean.wordColor?.let {
                            try {
                                setTextColor(Color.parseColor(it))
                            } catch (e: Exception) {
                                e.printStackTrace()
                                setTextColor(getColor(R.color.font_black))
                            }
                        } ?: setTextColor(getColor(R.color.font_black))
                        // The transparency is a percentage, so "80" gives alpha 0.8. A value that
                        // is not a number gives 1.
                        tabBean.wordTransparency?.let { t ->
                            alpha = try {
                                t.toFloat() / 100
                            } catch (e: Exception) {
                                1f
                            }
                        }
                    }
                    switchPage()
                    reportTabClick(tabBean.tabName ?: "", "")
                }
            }
        }

        /**
         * Restores the default look of a text tab. Image tabs need no reset.
         */
        override fun onTabUnselected(tab: TabLayout.Tab) {
            val customView = tab.customView ?: return
            when (customView.tag) {
                "tag_tab_text" -> {
                    customView.findViewById<TextView>(R.id.textView)?.apply {
                        textSize = 15f
                        setTextColor(getColor(R.color.font_black))
                        typeface = Typeface.DEFAULT
                        alpha = 1f
                    }
                }

                "tag_tab_img" -> {
                }
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    override fun onUserVisibleChanged(isVisible: Boolean) {
        super.onUserVisibleChanged(isVisible)
        isVisibleToUser = isVisible
    }

    /**
     * Observers are bound in bindListeners before initData starts the loads, so each response
     * reaches its handler.
     */
    override fun onContentCreated(content: String?) {
        registerReceiver()
        bindListeners()
        initData()
        getBinding().ivDialSuspension.setHomeAlertAnalysisCallback(this)
        setBadgeView(getBinding().searchView.getBubbleView())
        ServerTimeSync.getInstance().ensureSynced()
        // 首页曝光埋点
        reportHomepageExposure()
    }

    /**
     * The view is not attached to the container here, because the caller attaches the returned
     * root.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        mBinding = FragmentHomeBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    /**
     * Full width and 1px tall.
     */
    override fun getLoadingLayoutParams(): ViewGroup.LayoutParams {
        return ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            1,
        )
    }

    /**
     * Data comes from the HomeFeedViewModel loads in initData, so no request params or url are
     * supplied here.
     */
    override fun getRequestParams(): RequestParams? = null

    override fun getRequestUrl(): String? = null

    /**
     * The new status comes back through the aptitudeStatus observer and handleAptitudeStatus.
     */
    override fun handleLicenseStatusChange(state: Int) {
        getHomeViewModel().loadAptitudeStatus()
    }

    override fun initViews() {
    }

    /**
     * Reloads only the page of the selected tab. The range check skips the -1 of an H5 tab and an
     * empty page list.
     */
    override fun onReload() {
        super.onReload()
        val nonH5Index = findNonH5TabIndex(getBinding().tabLayout.selectedTabPosition)
        if (nonH5Index in 0 until tabFragments.size) {
            tabFragments[nonH5Index].onReload()
        }
    }

    override fun onLicenseStatusEnable(): Boolean = true

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            // setDialVisible(false) makes isDialVisible false, so later handleDialSuspension calls
            // keep the float hidden.
            R.id.aptitudeCloseLayout -> {
                setDialVisible(false)
                getBinding().clDialSuspension.visibility = View.GONE
                val map: MutableMap<String, Any> = HashMap()
                map["page_id"] = getCurrentPageId()
                EventTracker.logEvent("action_float_off_click", HashMap(map))
            }
            // Opens the full category screen and logs the click with the page id of the current
            // tab.
            R.id.tabMore, R.id.ivTabMore -> {
                AllDrugActivity.start(requireActivity())
                val map: MutableMap<String, Any> = HashMap()
                map["page_id"] = getCurrentPageId()
                EventTracker.logEvent("action_tab_classification_click", HashMap(map))
                context?.let {
                    trackSubComponentClick(it, trackData)
                }
            }
        }
    }

    /**
     * Unregisters the receiver that onContentCreated registered, so broadcasts stop reaching a
     * fragment without a view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        broadcastReceiver?.let {
            LocalBroadcastManager.getInstance(baseActivity).unregisterReceiver(it)
        }
    }

    /**
     * Hands page-view reporting to the selected page. An H5 selection gives index -1, and the
     * thrown exception is caught and printed.
     */
    override fun onHandleFragmentPv() {
        try {
            tabFragments[findNonH5TabIndex(getBinding().tabLayout.selectedTabPosition)].onHandleFragmentPv()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The start ad over the page has closed and MainActivity has dropped its drawable (passed
     * here, null). The ad reported its own page view meanwhile, so the page, if shown, reports
     * its own again.
     */
    fun clearAdBinding(adDrawable: GlideDrawable?) {
        if (!isHidden) {
            onHandleFragmentPv()
        }
    }

    /**
     * True only when the last aptitude response succeeded and carries a non-empty message.
     */
    fun hasAptitudeMessage(): Boolean {
        val response = getHomeViewModel().aptitudeStatus.value
        return response?.isSuccess == true && !response.data?.msg.isNullOrEmpty()
    }

    fun getDialImageView(): DialImageView? = mBinding?.ivDialSuspension

    /**
     * 资质提示条，按状态类型埋点。
     */
    fun showQualificationPopup(show: Boolean, text: String?, type: Int, status: Int) {
        if (tipBanner == null) {
            tipBanner = TipBanner()
        }
        // The banner is placed inside the rootView found in the inflated layout.
        val vg = getBinding().root.findViewById<ViewGroup>(R.id.rootView)
        if (show) {
            context?.let {
                // Type 1 labels the banner's action "资质认证", and every other type labels it "去更新".
                val urlText = if (type == 1) "资质认证" else "去更新"
                tipBanner?.show(it, vg, text, urlText)?.setCallback(
                    object : TipBanner.Callback2 {
                        override fun callback() {
                            RoutersUtils.open("ybmpage://aptitude")
                            getQualificationTypeName(status)?.let { typeName ->
                                AppTracker.trackMapEvent(
                                    "Homepage_Bottom_Qualification_Popup_Click",
                                    mapOf("type" to typeName)
                                )
                            }
                        }
                    },
                )
                // Exposure is logged on every show, but only for statuses 1 to 3. Other statuses
                // are not tracked.
                getQualificationTypeName(status)?.let { typeName ->
                    AppTracker.trackMapEvent(
                        "Homepage_Bottom_Qualification_Popup_Exposure",
                        mapOf("type" to typeName)
                    )
                }
            }
        } else {
            tipBanner?.hide()
        }
    }

    /**
     * The bus value goes into mutableLoadMoreEnabled, whose observer runs handleDialSuspension, so
     * this event shows or hides the floating dial.
     */
    private fun onBigWheelChanged(fragment: HomeSteadyLayoutFragmentV3, showWheel: Boolean) {
        fragment.getHomeViewModel().mutableLoadMoreEnabled.value = showWheel
    }

    private fun fetchSearchResults() {
        getHomeViewModel().loadSearchResults()
    }

    /**
     * Maps statuses 1, 2 and 3 to tracking names. Any other value gives null, and the callers then
     * skip tracking.
     */
    private fun getQualificationTypeName(status: Int): String? {
        return when (status) {
            1 -> "expire_and_advent"
            2 -> "expire"
            3 -> "advent"
            else -> null
        }
    }

    /**
     * Strip position 0 counts as the home tab for searchView.isHomePage.
     */
    private fun isFirstTabSelected(): Boolean {
        return getBinding().tabLayout.selectedTabPosition == 0
    }

    private fun fetchTabs() {
        getHomeViewModel().loadTabs()
    }

    private fun reportHomepageExposure() {
        EventTracker.logEventIfNotEmpty("homepage_exposure")
    }

    private fun getBinding(): FragmentHomeBinding = mBinding!!

    private fun getTabSelectListener(): TabSelectListener = tabSelectListenerLazy

    private fun getHomeViewModel(): HomeFeedViewModel {
        return viewModelLazy.value
    }

    /**
     * On failure the banner is emptied, but searchContentList keeps the last good list for
     * applyHeaderStyle. Null data becomes an empty list.
     */
    private fun bindSearchHotWords(resource: BaseBean<List<HomeSearchContentResponse>>) {
        if (resource.isSuccess) {
            searchContentList = resource.data as ArrayList<HomeSearchContentResponse>? ?: arrayListOf()
            getBinding().searchView.setBannerData(searchContentList)
        } else {
            getBinding().searchView.setBannerData(arrayListOf())
        }
    }

    /**
     * Waits on dataLatch off the main thread, so an early aptitude response is applied only after
     * the first tab response. Failed responses change nothing.
     */
    private fun handleAptitudeStatus(
        fragment: HomeSteadyLayoutFragmentV3,
        response: BaseBean<HomeAptitudeStatus>
    ) {
        lifecycleScope.launch(Dispatchers.Default) {
            fragment.dataLatch.await()
            withContext(Dispatchers.Main) {
                if (response.isSuccess) {
                    Handler(Looper.getMainLooper()).post { updateAptitudeUi(response, fragment) }
                }
            }
        }
    }

    /**
     * Saves the response to HomePageCache, sets the class button image, rebuilds mTabList and
     * tabFragments, builds the strip, and finally releases dataLatch.
     */
    private fun handleTabData(fragment: HomeSteadyLayoutFragmentV3, resource: BaseBean<TabBeanResponse>) {
        val response = resource

        // A failed response releases the latch and returns.
        if (!response.isSuccess) {
            fragment.dataLatch.countDown()
            return
        }
        // The all-products track data starts the page's SPM reporting before anything else in the
        // response is used.
        val trackData = response.data.allProduct?.trackData
        fragment.onSpmStart(trackData)
        HomePageCache.save(response.data)
        fragment.getBinding().apply {
            // With a background URL, success shows the image and makes llAllDrug INVISIBLE, so it
            // keeps its space; failure hides the image and shows llAllDrug. With no URL the image
            // is GONE and llAllDrug is left unchanged.
            val viewGroup = ivIconAllDrug
            val bg = response.data.classBtnBackground
            bg?.let {
                Glide.with(fragment.requireActivity())
                    .load(it)
                    .listener(object : RequestListener<String, GlideDrawable> {
                        override fun onException(
                            e: Exception?,
                            model: String?,
                            target: Target<GlideDrawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            fragment.getBinding().ivIconAllDrug.visibility = View.GONE
                            fragment.getBinding().llAllDrug.visibility = View.VISIBLE
                            return false
                        }

                        override fun onResourceReady(
                            resource: GlideDrawable?,
                            model: String?,
                            target: Target<GlideDrawable>?,
                            isFromMemoryCache: Boolean,
                            isFirstResource: Boolean
                        ): Boolean {
                            fragment.getBinding().ivIconAllDrug.visibility = View.VISIBLE
                            fragment.getBinding().llAllDrug.visibility = View.INVISIBLE
                            if (target != null) {
                                // The loaded drawable is also set as the view's background
                                // whenever Glide passes a target.
                                fragment.getBinding().ivIconAllDrug.background = resource
                            }
                            return false
                        }
                    })
                    .placeholder(R.drawable.img_loading_error)
                    .error(R.drawable.img_loading_error)
                    .into(viewGroup)
            } ?: run {
                viewGroup.visibility = View.GONE
            }
        }

        // A response without a tab list keeps the old tabs and pages, but the latch is still
        // released below.
        response.data.tabList?.let { tabs ->
            fragment.mTabList.apply {
                clear()
                addAll(tabs)
            }
            fragment.tabFragments.clear()
            // Holds only the tabs that are not H5 links, that is the tabs that get a page.
            val htmlTabs = fragment.mTabList.filter { !it.isH5Url() }
            htmlTabs.forEachIndexed { index, tabBean ->
                val targetTabs = fragment.tabFragments
                val feedFragment = HomeFeedFragment().apply {
                    val bundle = Bundle().apply {
                        // A missing id or type is passed to the page as "0", and a missing name as
                        // an empty string.
                        putString("arguments_home_tab_id", tabBean.tabId ?: "0")
                        putString("arguments_home_tab_type", tabBean.tabType ?: "0")
                        putString("arguments_home_tab_name", tabBean.tabName ?: "")
                        // Only the first non-H5 tab's page is flagged as home.
                        putBoolean("arguments_home_is_home", index == 0)
                        val trackData = HomeTabBean(tabBean.tabName,tabBean.jumpLink,tabBean.sptype,tabBean.sid,tabBean.pageType,tabBean.pageId,tabBean.pageName,tabBean.componentPosition,tabBean.componentName,tabBean.componentTitle)
                        putSerializable("arguments_home_tab_bean", trackData)
                    }
                    arguments = bundle
                }
                // When a page reports its search box, exposure is tracked, and the box's track
                // data is copied into the search bar with spmD set to "0".
                feedFragment.setOnIndexSearchListener(object : HomeFeedFragment.IndexSearchListener {
                    override fun onSearch(box: NewSearchBox?) {
                        feedFragment.context?.let { context ->
                            fragment.trackComponentExposure(context, box?.trackData, 0, ::SearchExposureAction)
                        }
                        fragment.getBinding().searchView.trackData = box?.trackData?.let {
                            val data = it.newTrackData()
                            data?.spmEntity?.spmD = "0"
                            data
                        }
                    }
                })
                targetTabs.add(feedFragment)
            }
            // With an empty list setupTabs is not called.
            if (tabs.isNotEmpty()) {
                fragment.setupTabs()
            }
        }
        // Released only after tabFragments is rebuilt, so a waiting aptitude update finds the
        // pages.
        fragment.dataLatch.countDown()
    }

    private fun SearchExposureAction() {
        SpmLogUtil.print("首页-组件-搜索曝光")
    }

    /**
     * Swiping is turned off, so pages change only through tab selection. The strip is cleared and
     * rebuilt from mTabList, so strip position i matches mTabList[i].
     */
    private fun setupTabs() {
        getBinding().viewpager.setupFragmentPager(this, tabFragments)
        getBinding().viewpager.isUserInputEnabled = false
        disableOverScroll(getBinding().viewpager)
        getBinding().tabLayout.removeAllTabs()
        getBinding().tabLayout.addOnTabSelectedListener(getTabSelectListener())
        getBinding().tabLayout.setSelectedTabIndicator(R.drawable.home_vp_indicator_selected)
        getBinding().tabLayout.setSelectedTabIndicatorHeight(4.dpToPx())
        // Tabs marked as pictures get an image layout tagged "tag_tab_img". All others get a text
        // layout tagged "tag_tab_text".
        mTabList.forEachIndexed { index, tabBean ->
            getBinding().tabLayout.addTab(createTab().apply {
                customView = if (tabBean.isTabPic()) {
                    GuidedImagesBinding.inflate(
                        LayoutInflater.from(requireActivity()),
                        null,
                        false
                    ).apply {
                        Glide.with(requireActivity())
                            .load(tabBean.tabImag)
                            .into(ivTabImg)
                        // The badge URL picks the load: null or empty hides the badge and zeroes
                        // the guideline end; a name ending in "gif" loads animated, anything else
                        // as a bitmap, both sized 16x9dp.
                        val eyeImg = tabBean.isEyeImg
                        (if (eyeImg != null) {
                            if (eyeImg.isNotEmpty()) {
                                if (eyeImg.endsWith("gif")) {
                                    Glide.with(requireActivity())
                                        .load(eyeImg)
                                        .asGif()
                                        .listener(TabGifRequestListener(this))
                                        .override(16.dpToPx(), 9.dpToPx())
                                        .placeholder(R.drawable.img_background_error_middle)
                                        .error(R.drawable.img_background_error_middle)
                                        .into(ivTip)
                                } else {
                                    Glide.with(requireActivity()).load(eyeImg).asBitmap()
                                        .listener(TabBitmapRequestListener(this))
                                        .dontAnimate()
                                        .override(16.dpToPx(), 9.dpToPx())
                                        .placeholder(R.drawable.img_background_error_middle)
                                        .error(R.drawable.img_background_error_middle)
                                        .into(ivTip)
                                }
                            } else {
                                ivTip.visibility = View.GONE
                                guideline.setGuidelineEnd(0)
                            }
                        } else {
                            null
                        }) ?: run {
                            ivTip.visibility = View.GONE
                            guideline.setGuidelineEnd(0)
                        }

                        // TabSelectListener and onTabUnselected read this tag to choose the image
                        // or text handling.
                        root.tag = "tag_tab_img"
                    }.root
                } else {
                    GuidedImageTextBinding.inflate(
                        LayoutInflater.from(requireActivity()),
                        null,
                        false
                    )
                        .apply {
                            textView.text = tabBean.tabName
                            textView.typeface = Typeface.DEFAULT
                            val eyeImg = tabBean.isEyeImg
                            (if (eyeImg != null) {
                                if (eyeImg.isNotEmpty()) {
                                    if (eyeImg.endsWith("gif")) {
                                        Glide.with(requireActivity())
                                            .load(eyeImg)
                                            .asGif()
                                            .listener(TabTextGifRequestListener(this))
                                            .override(16.dpToPx(), 9.dpToPx())
                                            .placeholder(R.drawable.img_background_error_middle)
                                            .error(R.drawable.img_background_error_middle)
                                            .into(ivTip)
                                    } else {
                                        Glide.with(requireActivity()).load(eyeImg).asBitmap()
                                            .listener(TabTextBitmapRequestListener(this))
                                            .dontAnimate()
                                            .override(16.dpToPx(), 9.dpToPx())
                                            .placeholder(R.drawable.img_background_error_middle)
                                            .error(R.drawable.img_background_error_middle)
                                            .into(ivTip)
                                    }
                                } else {
                                    ivTip.visibility = View.GONE
                                    guideline.setGuidelineEnd(0)
                                }
                            } else {
                                null
                            }) ?: run {
                                ivTip.visibility = View.GONE
                                guideline.setGuidelineEnd(0)
                            }

                            root.tag = "tag_tab_text"
                        }.root
                }
                // Runs on every tap, also on the tab that is already selected, which
                // onTabItemClick checks through v.isSelected.
                this.view.setOnClickListener {
                    onTabItemClick(tabBean, this@HomeSteadyLayoutFragmentV3, index, it)
                }
                // The TabBean tag is what TabSelectListener reads and compares with mTabList
                // entries.
                tag = tabBean

            })
        }
    }

    /**
     * Only tabs with a jumpLink are tracked or opened. A non-H5 tab opens its link on every tap.
     */
    private fun onTabItemClick(
        tabBean: TabBean,
        fragment: HomeSteadyLayoutFragmentV3,
        index: Int,
        v: View
    ) {
        tabBean.jumpLink?.let {
            fragment.context?.let { context ->
                fragment.trackTabClick(context, tabBean.trackData, index)
            }
            // An H5 tab that is not yet selected is opened by the select listener.
            if (!tabBean.isH5Url() || v.isSelected) {
                RoutersUtils.open(it)
            }
        }
    }

    /**
     * Builds the tab with its parent and view set directly, with the view made by createTabView.
     * The tab's id is copied to the view only when one is set.
     */
    private fun createTab(): NativeTabItem {
        val tab = NativeTabItem()
        tab.parent = getBinding().tabLayout
        tab.view = createTabView(tab)
        if (tab.id != -1) {
            tab.view.id = tab.id
        }
        return tab
    }

    private fun updateAptitudeUi(
        resource: BaseBean<HomeAptitudeStatus>,
        fragment: HomeSteadyLayoutFragmentV3
    ) {
        // Type 2 messages are stored with UserUtils. Any other case stores an empty tip. Every
        // page is told whether a message is shown.
        val hasMessage = resource.data?.msg?.isNotEmpty() == true
        fragment.showQualificationPopup(
            hasMessage,
            resource.data.msg,
            resource.data.type,
            resource.data.status
        )
        if (hasMessage && resource.data.type == 2) {
            UserUtils.saveAptitudeTip(resource.data.msg)
        } else {
            UserUtils.saveAptitudeTip("")
        }
        fragment.tabFragments.forEach {
            it.onParentVisibilityChanged(hasMessage)
        }
    }

    /**
     * Starts the tab, hot-word and aptitude loads, whose results arrive through the observers from
     * bindListeners. The dial state is reset before the float is loaded. Refresh and user-switch
     * broadcasts call this again.
     */
    private fun initData() {
        fetchTabs()
        fetchSearchResults()
        resetDialState()
        loadDialSuspension(getBinding().ivDialSuspension, getBinding().clDialSuspension)
        getHomeViewModel().loadAptitudeStatus()
    }

    private fun handleDialSuspension(fragment: HomeSteadyLayoutFragmentV3, show: Boolean) {
        // The float shows only when the dial is allowed and no alert is open. It is made VISIBLE
        // first, so a slide-out can be seen before the listener sets GONE.
        if (fragment.isDialVisible() && !fragment.isAlertVisible()) {
            fragment.animateSuspension(fragment.getBinding().clDialSuspension, show)
            fragment.getBinding().clDialSuspension.visibility = View.VISIBLE
        } else {
            fragment.getBinding().clDialSuspension.visibility = View.GONE
        }
    }

    private fun animateSuspension(view: View, visible: Boolean) {
        // The offset is the view width plus 6dp. A 60dp-wide float slides in from 66dp off to the
        // right to 0, or back out, over 500ms.
        val animation = if (visible) {
            TranslateAnimation(view.width.toFloat() + 6.dpToPx(), 0f, 0f, 0f)
        } else {
            TranslateAnimation(0f, view.width.toFloat() + 6.dpToPx(), 0f, 0f)
        }
        animation.duration = 500L
        animation.setAnimationListener(SuspensionAnimationListener(view,visible))
        view.startAnimation(animation)
    }

    /**
     * 选中 Tab 在非 H5 Tab 中的下标，找不到时返回 -1。
     */
    private fun findNonH5TabIndex(tabSelectPosition: Int): Int {
        // Example: tabs [A, H5, B]. Position 2 gives B, at index 1 of the non-H5 list; position 1
        // gives the H5 tab, which is absent from that list, so -1.
        if (tabSelectPosition !in mTabList.indices) return -1
        val selectedTab = mTabList[tabSelectPosition]
        return mTabList.filter { !it.isH5Url() }.indexOfLast { it == selectedTab }
    }

    private fun disableOverScroll(pager: ViewPager2) {
        try {
            // The inner RecyclerView is reached by reflection. On failure the error is logged and
            // the pager keeps its default over-scroll.
            val declaredField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            declaredField.isAccessible = true
            (declaredField.get(pager) as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
        } catch (e: Exception) {
            Logger.log("HomeSteadyLayoutFragmentV3", "ViewPager2反射异常: $e")
        }
    }

    private fun applyHeaderStyle(tab: TabBean) {
        // The header background is the tab's image if it has one, else its bgRes color, else the
        // placeholder drawable. An unparsable color also falls back to the placeholder.
        tab.bgImg?.let {
            requireActivity().loadImage(
                it,
                getBinding().ivHeadBg,
                R.drawable.img_background_error_middle,
                R.drawable.img_background_error_middle
            )
        } ?: run {
            tab.bgRes?.let {
                try {
                    getBinding().ivHeadBg.setBackgroundColor(Color.parseColor(it))
                    getBinding().ivHeadBg.setImageDrawable(null)
                } catch (e: Exception) {
                    e.printStackTrace()
                    requireActivity().loadImage(
                        "",
                        getBinding().ivHeadBg,
                        R.drawable.img_background_error_middle,
                        R.drawable.img_background_error_middle
                    )
                }
            } ?: run {
                requireActivity().loadImage(
                    "",
                    getBinding().ivHeadBg,
                    R.drawable.img_background_error_middle,
                    R.drawable.img_background_error_middle
                )
            }
        }
        // Transparency fields are percentages divided by 100, and a value that does not parse
        // gives 1. A missing button URL resets the message icon.
        tab.messageButtonUrl?.let {
            getBinding().searchView.setSearchMessageBg(it)
            getBinding().searchView.setSearchMessageAlpha(
                try {
                    (tab.messageButtonTransparency?.toFloat()?.div(100) ?: 1f)
                } catch (e: Exception) {
                    1f
                }
            )
        } ?: run {
            getBinding().searchView.resetSearchMessageIcon()
        }
        // A color that Color.parseColor rejects or a bad transparency resets the search box
        // background to its default.
        tab.searchBoxColor?.let {
            try {
                val alpha = tab.searchBoxTransparency?.toFloat()?.div(100) ?: 1f
                getBinding().searchView.setSearchBg(Color.parseColor(it))
                getBinding().searchView.setSearchBgAlpha(alpha)
            } catch (e: Exception) {
                getBinding().searchView.resetSearchBg()
            }
        } ?: run {
            getBinding().searchView.resetSearchBg()
        }
        tab.messageSubColor?.let {
            try {
                getBinding().searchView.setSearchMessageBubbleBg(Color.parseColor(it))
                val alpha = tab.messageSubTransparency?.toFloat()?.div(100) ?: 1f
                getBinding().searchView.setSearchMessageBubbleBgAlpha(alpha)
            } catch (e: Exception) {
                getBinding().searchView.resetSearchMessageBubbleBg()
            }
        } ?: run {
            getBinding().searchView.resetSearchMessageBubbleBg()
        }

        // The banner is redrawn with the stored hot words and the tab's scan color. Transparency
        // is passed only when set, and with no color an empty color string is passed.
        tab.scanColor?.let { color ->
            tab.scanTransparency?.let { trans ->
                getBinding().searchView.setBannerData(searchContentList, color, trans)
            } ?: run {
                getBinding().searchView.setBannerData(searchContentList, color)
            }
        } ?: run {
            getBinding().searchView.setBannerData(searchContentList, "")
        }
    }

    private fun createTabView(tab: NativeTabItem): TabLayout.TabView {
        // The TabView is built through a TabLayout method looked up by the name "createTabView" that takes a
        // Tab. A NoSuchMethodException or an access failure propagates through createTab into
        // setupTabs.
        return TabLayout::class.java.getDeclaredMethod("createTabView", TabLayout.Tab::class.java).apply {
            isAccessible = true
        }.invoke(getBinding().tabLayout, tab) as TabLayout.TabView
    }

    /**
     * 当前 Tab 的 pageId，用于埋点上报。
     */
    private fun getCurrentPageId(): String {
        // Out-of-range positions, such as 0 before any tabs load, throw and are caught, giving an
        // empty page id.
        return try {
            mTabList[curTabPosition].pageId ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 注册首页本地广播。
     */
    private fun registerReceiver() {
        // Refresh reloads all data and the current page. A user switch first clears tab click
        // reporting and exposure positions. The layout-type action only rebinds the badge view.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when {
                    intent.action == IntentKeys.refreshPageAction -> {
                        initData()
                        onReload()
                    }

                    intent.action == IntentKeys.switchUserAction -> {
                        shouldReportTab = false
                        exposedPositions.clear()
                        initData()
                        onReload()
                    }
                    intent.action == IntentKeys.changeHomeLayoutTypeAction ->{
                        setBadgeView(getBinding().searchView.getBubbleView())
                    }

                    intent.action == IntentKeys.logoutAction -> {
                    }

                    intent.action == IntentKeys.refreshHotSearchAction -> {
                        fetchSearchResults()
                    }
                }
            }
        }
        val filter = IntentFilter(IntentKeys.msgNumEditAction).apply {
            addAction(IntentKeys.refreshPageAction)
            addAction(IntentKeys.refreshHotSearchAction)
            addAction(IntentKeys.logoutAction)
            addAction(IntentKeys.switchUserAction)
            addAction(IntentKeys.adCollectPopAction)
            addAction(IntentKeys.adCollectHintPopAction)
            addAction(IntentKeys.changeHomeLayoutTypeAction)
        }

        // Registered with baseActivity's LocalBroadcastManager, the same one onDestroyView
        // unregisters from.
        LocalBroadcastManager.getInstance(baseActivity).registerReceiver(broadcastReceiver!!, filter)
    }

    private fun bindListeners() {
        getBinding().llAllDrug.setOnClickListener(this@HomeSteadyLayoutFragmentV3)
        getBinding().ivIconAllDrug.setOnClickListener(this@HomeSteadyLayoutFragmentV3)
        getBinding().aptitudeCloseLayout.setOnClickListener(this@HomeSteadyLayoutFragmentV3)
        // A hot-word tap opens product search. The style is sent as JSON only when it has icon
        // text, and couponId only for type "5" items with a coupon. The raw route URL repeats the
        // word and link.
        getBinding().searchView.mItemClickListener = { content, position, tag ->
            val map: MutableMap<String, Any> = HashMap()
            map["page_id"] = 101
            map["content"] = content?.hotWord ?: ""
            map["page_id"] = getCurrentPageId()
            EventTracker.logEvent("action_search_click", HashMap(map))
            val intent = Intent(requireActivity(), SearchProductOPActivity::class.java)
            var hotLabel = ""
            if (content?.hotStyle != null && content.hotStyle?.atmosphereIconText.isNullOrEmpty().not()) {
                hotLabel = Gson().toJson(content.hotStyle)
            }
            val couponId =
                if (!content?.type.isNullOrEmpty() && "5" == content?.type && !content.couponId.isNullOrEmpty()) {
                    (content.couponId).toString()
                } else {
                    ""
                }

            val bundle = Bundle().apply {
                putString("mContent", content?.hotWord ?: "")
                putString("isShowCart", "1")
                putString("couponId", couponId)
                putString("hotLabel", hotLabel)
                putString("searchJumpLink", content?.hrefUrl ?: "")
                putString(
                    Routers.KEY_RAW_URL,
                    "ybmpage://searchproductop?pageSource=${IntentKeys.homeSearchTrack}&mContent=${
                        content?.hotWord ?: ""
                    }&searchJumpLink=${content?.hrefUrl ?: ""}"
                )
            }
            intent.putExtras(bundle)
            startActivity(intent)

        }
        // When the banner holds items, item taps go through mItemClickListener, so this click does
        // nothing.
        getBinding().searchView.setOnClickListener {
            if (getBinding().searchView.hasBannerItems()) return@setOnClickListener
            InvoiceNavigator.openSearchProductOp()
        }
        // All observers use the fragment as lifecycle owner, so they stop when it is destroyed.
        getHomeViewModel().aptitudeStatus.observe(this, Observer { resource ->
            handleAptitudeStatus(this, resource)
        })

        getHomeViewModel().searchResult.observe(this, Observer { resource ->
            bindSearchHotWords(resource)
        })

        getHomeViewModel().tabs.observe(this, Observer { resource ->
            handleTabData(this, resource)
        })
        getHomeViewModel().mutableLoadMoreEnabled.observe(this, Observer { show ->
            handleDialSuspension(this, show)
        })
        // Bus values feed onBigWheelChanged, which drives the floating dial through
        // mutableLoadMoreEnabled.
        EventBus2.get("bus_show_big_wheel", Boolean::class.java).observe(this, Observer { showWheel ->
            onBigWheelChanged(this, showWheel)
        })
    }


}
