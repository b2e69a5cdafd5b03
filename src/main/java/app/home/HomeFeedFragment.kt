/*
 * Shows one home tab as a two-column staggered list: a ConcatAdapter stacks seven floor adapters
 * above a paged feed stream adapter, and a bottom advertisement sits beneath the list. The setup
 * order matters. onDataReceived reads the tab arguments, registers the scroll and refresh
 * listeners and the LiveData observers, and then builds the adapters. The first onResume runs
 * loadData, which starts two fetches in parallel and may then show a four-page newbie guide.
 * Results come back through the view model. The modules result goes to handleTabData, which fills
 * each floor, configures the host's bottom tab bar and picks a bottom ad. Feed results go to
 * onFeedStreamLoaded, which replaces or appends rows. Bottom-ad state lives in bottomAdIndex,
 * isBottomAdClosed, isParentVisible and isBottomAdShown, and is pushed to MainActivity through
 * updateAdVisibility.
 */
package app.home

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.HomeConfigBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.homesteady.FastEntry
import com.valrifen.bean.homesteady.FeedComponentBean
import com.valrifen.bean.homesteady.HomeTabBean
import com.valrifen.bean.homesteady.Tabbar
import com.valrifen.common.EventTracker
import com.valrifen.home.MainActivity
import com.valrifen.home.MainAnalysisActivity
import com.valrifen.home.newpage.AffordableFloorClick
import com.valrifen.home.newpage.AffordableProductClick
import com.valrifen.home.newpage.AtmosphereImageClick
import com.valrifen.home.newpage.CapsuleClick
import com.valrifen.home.newpage.FastEntryClick
import com.valrifen.home.newpage.FeedItemClick
import com.valrifen.home.newpage.GalsaRixItemClick
import com.valrifen.home.newpage.GalsaRixMoreClick
import com.valrifen.home.newpage.HomeSteadyLayoutFragmentV3
import com.valrifen.home.newpage.RecommendCommodityClick
import com.valrifen.home.newpage.RecommendProductClick
import com.valrifen.home.newpage.adapter.HomeFeedStreamAdapter
import com.valrifen.home.newpage.bean.Affordable
import com.valrifen.home.newpage.bean.AtmosphereImage
import com.valrifen.home.newpage.bean.BottomAdvertisement
import com.valrifen.home.newpage.bean.BottomAdvertisementContent
import com.valrifen.home.newpage.bean.Capsule
import com.valrifen.home.newpage.bean.CapsuleAdvertisementItemBean
import com.valrifen.home.newpage.bean.GalsaRix
import com.valrifen.home.newpage.bean.HomeFeedStreamBean
import com.valrifen.home.newpage.bean.HomeFeedStreamResponse
import com.valrifen.home.newpage.bean.HomeModulesResponse
import com.valrifen.home.newpage.bean.NewSearchBox
import com.valrifen.home.newpage.bean.RecommendCommodity
import com.valrifen.home.newpage.bean.ShopPopular
import com.valrifen.home.newpage.widget.RedpackAdView
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.HomePageCache
import com.valrifen.utils.RoutersUtils
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.home.HomeReportEvent
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.TrackData
import app.home.adapter.AffordableFloorAdapter
import app.home.adapter.AtmosphereImageAdapter
import app.home.adapter.BaseTrackAdapter
import app.home.adapter.CapsuleAdapter
import app.home.adapter.FastEntryAdapter
import app.home.adapter.GalsaRixAdapter
import app.home.adapter.RecommendAdapter
import app.home.adapter.ShopPopularAdapter2
import app.viewmodel.HomeFeedViewModel
import app.ui.binding.FragmentHomeTabCommonBinding
import app.util.SpUtils
import app.constant.IntentKeys
import event.EventBus2
import app.guide.builder.NewbieGuideBuilder
import app.guide.page.GuidePage
import app.guide.controller.GuideController
import app.report.RefreshReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.valrifen.activity.ProductDetailActivity
import com.valrifen.bean.homesteady.FastEntryItem
import com.valrifen.home.newpage.GalsaRixListActivity
import com.valrifen.home.newpage.bean.AffordableFloorContent
import com.valrifen.home.newpage.bean.AtmosphereImageContentListBean
import com.valrifen.home.newpage.bean.RecommendCommodityItemBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * The binding inflater handed to the base class builds the view. viewModel is overridden below
 * with a fragment-scoped HomeFeedViewModel.
 */
class HomeFeedFragment : BaseHomeFragment<FragmentHomeTabCommonBinding, HomeFeedViewModel>(FragmentHomeTabCommonBinding::inflate) {
    companion object
    /** The red packet bar as HomeTabCommonFragment$$ViewBinder binds it. */
    var clRedBottom: RedpackAdView? = null
    //滑动距离 起到时刻监听滑动距离 和 滑到顶部
    private var scrollOffset = 0

    /**
     * Set to true by the close button and by the red packet view's close callback. No code here
     * sets it back to false, so once the user closes the ad, updateBottomAdVisibility keeps
     * clAdBottom hidden for the rest of this fragment's life.
     */
    private var isBottomAdClosed = false

    /**
     * Read from the arguments in onDataReceived. Its sptype and sid are copied into every
     * FeedComponentBean that is built for the feed adapter.
     */
    private var mHomeTabBean: HomeTabBean? = null
    val homeTabBean: HomeTabBean?
        get() = mHomeTabBean
    /**
     * Filled only once, from the first non-null argument given to trackBottomAdExposure. Later
     * exposure reports keep using this stored advert, even after bottomAdvertisementCache is
     * replaced.
     */
    private var bottomAdvertisement: BottomAdvertisement? = null
    /**
     * Replaced on every successful handleTabData, from newIndexBottomView on the home tab or from
     * newTabBottomView otherwise. It is the source for showBottomAdvertisement and for the
     * trackData sent with bottom-ad clicks.
     */
    private var bottomAdvertisementCache: BottomAdvertisement? = null

    /**
     * Only setOnIndexSearchListener can assign it. It is called with newSearchBox after the
     * modules load and again on each page exposure.
     */
    var indexSearchListener: IndexSearchListener? = null
        private set
    /**
     * Taken from newIndexSearch on the home tab or from tabSearch on other tabs. It stays null
     * until the first modules response arrives.
     */
    var newSearchBox: NewSearchBox? = null
    /**
     * Makes sure the default bottom-tab click is reported once per fragment instance, however many
     * times the modules load.
     */
    var isSearchReported = false

    /**
     * Holds the most recent idle runnable, so that a new scroll gesture can remove it from
     * mainHandler before it fires.
     */
    private var scrollRunnable: Runnable? = null

    /**
     * Scoped to this fragment, so each tab instance gets its own HomeFeedViewModel and its own
     * LiveData.
     */
    override val viewModel by viewModels<HomeFeedViewModel>()

    /**
     * Assigned in setupAdapters. If refreshFeed reads it before that, it throws
     * UninitializedPropertyAccessException, which refreshFeed's catch absorbs.
     */
    private lateinit var mConcatAdapter: ConcatAdapter
    /**
     * Read from the arguments. It chooses which module fields handleTabData uses, turns on
     * HomePageCache saving, allows the newbie guide, and makes pageId 101 instead of 102.
     */
    private var isHomeTab = false
    /**
     * Index into bottomAdvertisementList of the ad currently shown. showBottomAdvertisement moves
     * it and trackBottomAdExposure checks it against the list size.
     */
    private var bottomAdIndex: Int = 0

    //埋点页面id
    internal val pageId: Int
        get() = if (isHomeTab) 101 else 102

    /**
     * Set to 0 on the first resume and increased by one on each pull-to-refresh. Refresh results
     * copy it into feedAdapterHolder.refreshCount.
     */
    private var pageIndex = 0

    /**
     * True while the parent fragment shows its own message, either from syncParentVisibility or
     * from onParentVisibilityChanged. While it is true the bottom image ad is kept hidden.
     */
    private var isParentVisible = false

    /**
     * The last visibility decided for clAdBottom. onParentVisibilityChanged asks for it again, so
     * the ad comes back when the parent's message goes away.
     */
    private var isBottomAdShown = false;

    /**
     * Only the first resume with a visible parent loads data. Later resumes only recompute the
     * bottom-ad visibility.
     */
    private var isFirstResume = true

    /**
     * Makes the first showBottomAdvertisement start at index 0. Later calls rotate the index,
     * either at random or in sequence.
     */
    private var isFirstBottomAd = true

    /**
     * The hrefUrl of the ad item chosen last, or empty. It is opened on click and logged when the
     * ad is closed.
     */
    private var bottomAdUrl = ""

    /**
     * Read from the "arguments_home_tab_id" argument, "0" by default. Only this class may change
     * it.
     */
    var tabId = "0"
        private set
    /**
     * Read from the "arguments_home_tab_type" argument, "0" by default.
     */
    var tabType = "0"
        private set
    /**
     * Handed to every floor adapter in setupAdapters, each through its own property or setter.
     */
    private var tabName = ""

    /**
     * Called with the NewSearchBox from the current modules response, so that a host can update
     * its search box.
     */
    interface IndexSearchListener {
        fun onSearch(box: NewSearchBox?)
    }

    /**
     * Runs the delayed idle runnable on the main thread, which is where the scroll callbacks also
     * run.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Wait in milliseconds after the list comes to rest before onIdleScroll shows the big wheel
     * again.
     */
    private val autoScrollDelay = 2000L
    /**
     * True while the big wheel is meant to be shown. The scroll listener and onIdleScroll flip it,
     * so each show or hide event is posted once per change.
     */
    private var isIdle = true


    /**
     * topImage -> bannerAdapterHolder
     * bannerCapsule -> fastEntryAdapterHolder
     * iconEntry / tabFastEntry -> capsuleAdapterHolder
     * recommendationProduct / tabRecommendationProduct -> popularAdapterHolder
     * galsaRixList -> specialAdapterHolder
     * valueRecommendation / tabValueRecommendation -> regularAdapterHolder
     * popularStore -> recommendAdapterHolder
     */
    private val bannerAdapterHolder by lazy {
        // Built lazily on first access, which is setupAdapters or getFloorAdapters. The click
        // object it gets keeps a reference to this fragment.
        AtmosphereImageAdapter().apply {
            onItemClickListener =
                AtmosphereImageClick(this@HomeFeedFragment)
        }
    }

    //处理胶囊快捷入口
    private val fastEntryAdapterHolder by lazy {
        // A CapsuleAdapter. handleTabData fills it from bannerCapsule on the home tab and clears
        // it on other tabs.
        CapsuleAdapter().apply {
            clickCallback = CapsuleClick(this@HomeFeedFragment)
        }
    }

    //处理快捷入口
    private val capsuleAdapterHolder by lazy {
        // A FastEntryAdapter. trackPageId is read when the lazy block runs. Because setupAdapters
        // runs after isHomeTab is parsed, it gets 101 on the home tab and 102 elsewhere.
        FastEntryAdapter().apply {
            trackPageId = pageId
            trackModule = 1
            entryClickCallback = FastEntryClick(this@HomeFeedFragment)
        }
    }

    //处理常购清单
    private val specialAdapterHolder by lazy {
        // Filled only on the home tab. Other tabs pass null because purchaseList is null there.
        GalsaRixAdapter().apply {
            setFloorClickListener(GalsaRixMoreClick(this@HomeFeedFragment))
            setRowClickListener(GalsaRixItemClick(this@HomeFeedFragment))
        }
    }

    //处理热销推荐
    private val popularAdapterHolder by lazy {
        // Fed from recommendationProduct on the home tab or from tabRecommendationProduct
        // elsewhere. It takes two callbacks, one for the whole item and one for a product row.
        RecommendAdapter().apply {
            itemClickListener = RecommendCommodityClick(this@HomeFeedFragment)
            rowsClickListener = RecommendProductClick(this@HomeFeedFragment)
        }
    }

    //处理优惠商品
    private val regularAdapterHolder by lazy {
        // Fed from valueRecommendation or tabValueRecommendation. It takes two callbacks, one for
        // the floor header and one for a product.
        AffordableFloorAdapter().apply {
            setFloorClickListener(AffordableFloorClick(this@HomeFeedFragment))
            setProductClickListener(AffordableProductClick(this@HomeFeedFragment))
        }
    }

    //热销门店
    private val recommendAdapterHolder by lazy(ShopPopularDelegateFactory)

    //首页推荐 Feed 流
    private val feedAdapterHolder by lazy {
        // The last adapter in the ConcatAdapter. onFeedStreamLoaded replaces or appends its rows.
        // setPageId reads pageId when the lazy block runs, just as trackPageId does above.
        HomeFeedStreamAdapter().apply {
            setPageId(pageId)
            setClickCallback(FeedItemClick(this@HomeFeedFragment))
        }
    }

    /**
     * Casts the base activity on each access, so it throws ClassCastException if the host is not a
     * MainActivity.
     */
    private val mainActivity: MainActivity
        get() = baseActivity as MainActivity

    /**
     * The same activity object seen as a MainAnalysisActivity. This assignment compiles, which
     * means MainActivity is a subtype of it.
     */
    private val deliveryActivity: MainAnalysisActivity
        get() = mainActivity

    /**
     * 底部广告位曝光
     */
    fun trackBottomAdExposure(
        context: Context,
        bottomAdvertisementData: BottomAdvertisement?,
        index: Int?
    ) {
        // Nothing is reported when neither the argument nor the stored advert exists.
        if (bottomAdvertisementData == null && bottomAdvertisement == null) {
            return
        }
        // Only the first non-null advert is adopted. Later calls report against that same stored
        // object.
        if (bottomAdvertisement == null) {
            this.bottomAdvertisement = bottomAdvertisementData
        }
        // Skips reporting when the list is empty or the index is past its end. For example, with 3
        // items and bottomAdIndex 3 it returns early.
        val data = bottomAdvertisement?.bottomAdvertisementContent
        val list = data?.bottomAdvertisementList
        if (data == null || list.isNullOrEmpty() || bottomAdIndex >= list.size) {
            return
        }

        // 组件曝光
        trackComponentExposure(context, bottomAdvertisement?.trackData)

        // 子组件曝光
        trackSubComponentExposure(
            context,
            bottomAdvertisement?.trackData,
            data.activityId,
            data.crowdId
        )
    }

    /**
     * 顶部图片，胶囊，icon 热销推荐 商品推荐广告位曝光
     */
    fun trackPageExposure(context: Context, data: TrackData?) {
        // Resets exposure state on all eight adapters, so that each floor can report its exposure
        // again on this page view. It then reports the page view, passes the search box on, and
        // rebinds the floors.
        getFloorAdapters().forEach {
            it.resetExposures()
        }
        this.trackPageView(context, data)
        newSearchBox?.let {
            indexSearchListener?.onSearch(it)
        }
        //刷新 推荐信息
        refreshFeed()
    }

    /**
     * Reports the bottom ad's sub-component with spmD set to "btn@1". The scm parts come from
     * string templates. With crowdId "7" and activityId "12" they are "7_0" and "ad-12", and a
     * null crowdId becomes "null_0".
     */
    fun trackSubComponentExposure(
        context: Context,
        data: TrackData?,
        activityId: String?,
        crowdId: String?
    ) {
        SpmLogUtil.print("首页推荐newhome-首页吸底广告-子模块曝光")
        // spmD is written on the spmEntity reached through data.copy(), not on data itself.
        val spmBean = data?.copy()?.spmEntity?.apply {
            spmD = "btn@1"
        }
        val scmBean = ScmBean("cms", "0", "${crowdId}_0", "ad-$activityId", "")
        HomeReportEvent.trackHomeSubComponentExposure(context, spmBean, scmBean)
    }

    /**
     * Writes spmD = "0" directly into the caller's spmEntity before reporting.
     * trackBottomAdExposure calls this before the sub-component exposure.
     */
    fun trackComponentExposure(context: Context, data: TrackData?) {
        SpmLogUtil.print("首页推荐newhome-首页吸底广告")
        data?.spmEntity?.spmD = "0"
        HomeReportEvent.trackHomeComponentExposure(context, data?.spmEntity)
    }

    //父页面状态变化时刷新底部广告显示
    fun onParentVisibilityChanged(visible: Boolean) {
        // Ignores calls while the fragment is not attached, because the visibility update touches
        // binding and requireActivity. It then re-applies the last decided state against the new
        // parent visibility.
        if (!isAdded || isDetached) return
        isParentVisible = visible
        updateBottomAdVisibility(isBottomAdShown)
    }

    /**
     * The only way to set indexSearchListener from outside, since its setter is private.
     */
    fun setOnIndexSearchListener(indexSearchListener: IndexSearchListener) {
        this.indexSearchListener = indexSearchListener
    }

    /**
     * The arguments are read first, because setupAdapters copies tabName and pageId into the
     * adapters. Listeners are registered before the adapters are built, and nothing loads until
     * onResume.
     */
    override fun onDataReceived(data: String?) {
        arguments?.let {
            tabId = it.getString("arguments_home_tab_id", "0")
            tabType = it.getString("arguments_home_tab_type", "0")
            tabName = it.getString("arguments_home_tab_name", "")
            isHomeTab = it.getBoolean("arguments_home_is_home", false)
            mHomeTabBean = it.getSerializable("arguments_home_tab_bean") as HomeTabBean?
        }
        // isGuideFinished is loaded from SpUtils here. showNewbieGuide checks it before every
        // attempt.
        isGuideFinished = SpUtils.getBoolean("isFinishedNewBieGuide", false)

        initListeners()
        setupAdapters()
    }

    /**
     * Uses bindingOrNull so that nothing is scrolled when the view is gone. scrollOffset then
     * falls back as onScrolled reports negative dy.
     */
    override fun scrollToTop() {
        super.scrollToTop()
        bindingOrNull?.recyclerView?.smoothScrollToPosition(0)
    }

    private var isGuideFinished = false

    /**
     * Stores the finished flag both in memory and in SpUtils, so showNewbieGuide returns early now
     * and after a restart.
     */
    fun finishNewbieGuide(controller: GuideController) {
        controller.finish()
        isGuideFinished = true
        SpUtils.putBoolean("isFinishedNewBieGuide", true)

    }

    /**
     * Passes null so that trackBottomAdExposure reports against the advert it already stores.
     */
    override fun onHandleFragmentPv() {
        trackPageExposure(requireActivity(), trackData)
        trackBottomAdExposure(requireActivity(), null, null)
    }

    override fun onResume() {
        super.onResume()

        // 切换tab时不加载首页数据
        if (parentFragment?.isHidden == true) return

        // The first load counts as a refresh and starts the feed count at 0. Because the
        // hidden-parent check comes first, the load waits for a resume while the parent is
        // visible.
        if (isFirstResume) {
            isFirstResume = false
            pageIndex = 0
            loadData(true)
        } else {
            updateAdVisibility()
        }
        // The to-top button is recomputed, and the big wheel is shown again, on every resume that
        // gets past the hidden-parent check.
        updateToTopButton()
        EventBus2.get("bus_show_big_wheel", Boolean::class.javaPrimitiveType).post(true)
    }

    //获取当前需要曝光的模块集合
    private fun getFloorAdapters(): List<BaseTrackAdapter<*>> {
        // Lists all eight tracking adapters so they can be reset together. The order is not the
        // display order set in setupAdapters, and it does not need to be.
        return listOf(
            bannerAdapterHolder,
            fastEntryAdapterHolder,
            capsuleAdapterHolder,
            specialAdapterHolder,
            popularAdapterHolder,
            regularAdapterHolder,
            recommendAdapterHolder,
            feedAdapterHolder,
        )
    }

    //拼接详情信息
    private fun buildPageUrl(
        baseUrl: String,
        pageId: Int,
        module: Int,
        offset: String,
        sourceType: String = "",
        anchorProductId: String = "",
        anchorProductStatus: String = ""
    ): String {
        // Appends the tracking parameters without encoding them. For "shop/list.html" the result
        // is
        // "shop/list.html?&page_id=101&module=4&offset=&sourceType=&anchorProductId=&anchorProductStatus=".
        // For "detail?id=5" the suffix is attached directly, giving "detail?id=5&page_id=…".
        val url = baseUrl.trim()
        val suffix =
            "&page_id=$pageId&module=$module&offset=$offset&sourceType=$sourceType&anchorProductId=$anchorProductId&anchorProductStatus=$anchorProductStatus"
        return if (url.endsWith("html")) "$url?$suffix" else "$url$suffix"
    }

    /**
     * 顶部轮播Banner点击埋点上报
     *
     * @param mode 点击模式
     * @param offset 轮播索引
     * @param item 轮播item
     */
    private fun reportCarouselBannerClick(mode: Int, offset: Int, item: CapsuleAdvertisementItemBean) {
        // Logs the first argument as "mode" and the second as "offset". A missing hrefUrl is
        // logged as an empty string.
        EventTracker.logEvent(
            "action_carousel_banner_click",
            hashMapOf(
                "mode" to mode,
                "offset" to offset,
                "url" to (item.hrefUrl ?: ""),
                "page_id" to pageId
            )
        )
    }

    /**
     * Icon点击统一埋点上报
     *
     * @param mode 点击模式
     * @param offset 图标位置
     * @param url 跳转链接
     */
    private fun reportIconClick(mode: Int, offset: String, url: String) {
        // Logs an icon click for module-less icons, with pageId attached so the home tab and other
        // tabs can be told apart.
        EventTracker.logEvent(
            "action_icon_click",
            hashMapOf(
                "mode" to mode,
                "offset" to offset,
                "url" to url,
                "page_id" to pageId
            )
        )
    }

    /**
     * Feed流点击上报
     *
     * @param feedType 点击类型
     * @param offset 位置
     * @param url 跳转链接
     * @param data 商品信息
     */
    private fun reportFeedItemClick(feedType: Int, offset: Int, url: String, data: RowsBean?) {
        // Only types 1001, 1002 and 1003 log anything. For example, offset 0 is logged as 1 for
        // 1001 but stays 0 for 1002 and 1003. Type 1002 sends empty sku fields with type 2. Type
        // 1003 takes the sku from data and sends type 1.
        when (feedType) {
            1001 -> {
                EventTracker.logEvent(
                    "action_carousel_feed_click",
                    hashMapOf(
                        "offset" to (offset + 1), // 顺序索引
                        "module" to "4",
                        "url" to url,
                        "page_id" to pageId
                    )
                )
            }
            1002 -> {
                EventTracker.logEvent(
                    "action_product_click",
                    hashMapOf(
                        "offset" to offset, // 顺序索引
                        "sku_id" to "",
                        "sku_name" to "",
                        "module" to "4",
                        "type" to 2,
                        "url" to url,
                        "page_id" to pageId
                    )
                )
            }
            1003 -> { // 商品上报
                EventTracker.logEvent(
                    "action_product_click",
                    hashMapOf(
                        "offset" to offset, // 顺序索引
                        "sku_id" to (data?.id ?: ""),
                        "sku_name" to (data?.productName ?: ""),
                        "module" to "4",
                        "type" to 1, // 商品Feed
                        "url" to url,
                        "page_id" to pageId
                    )
                )
            }
        }
    }

    /**
     * 第2板块标题点击上报
     *
     * @param offset 1表示标题点击
     * @param type 类型
     * @param headerModel 标题内容
     */
    private fun reportTitleClick(offset: Int, type: Int, headerModel: String) {
        // Only offset 1 counts as a title click carrying type and content. Any other offset logs a
        // blank click with just module "2" and the page id.
        val eventName: String
        val pairArray = HashMap<String, Any>()
        if (offset == 1) {
            eventName = "action_title_click"
            pairArray["type"] = type
            pairArray["content"] = headerModel
            pairArray["module"] = "2"
            pairArray["page_id"] = pageId
        } else {
            eventName = "action_blank_click"
            pairArray["module"] = "2"
            pairArray["page_id"] = pageId
        }
        EventTracker.logEvent(eventName, pairArray)
    }

    /**
     * 赋值responseLocalTime字段到actSk
     */
    private fun List<HomeFeedStreamBean>.applyResponseLocalTime(data: BaseBean<HomeFeedStreamResponse>) {
        // Only beans whose getFeedTypeCode() is 3 receive the response's responseLocalTime. The
        // safe-call chain skips beans with no product or no actSk.
        for (bean in this) {
            if (bean.getFeedTypeCode() == 3) {
                bean.product?.actSk?.responseLocalTime = data.data.responseLocalTime
            }
        }
    }

    /**
     * 第2板块商品点击上报
     *
     * @param offset 第几个商品
     * @param data 商品数据
     */
    private fun reportSkuClick(offset: Int, data: RowsBean) {
        // Reports a product click in module "2" with the product's id and name.
        EventTracker.logEvent(
            "action_product_click",
            hashMapOf(
                "offset" to offset,
                "sku_id" to data.id,
                "sku_name" to data.productName,
                "module" to "2",
                "page_id" to pageId
            )
        )
    }

    /**
     * @desc 第3板块标题点击上报
     * @param offset 1表示标题点击
     * @param type 类型
     * @param headerModel 标题内容
     */
    private fun reportSectionClick(offset: Int, type: Int, headerModel: String) {
        // Same split as reportTitleClick, but for module "3": offset 1 is a title click, anything
        // else a blank click.
        val eventName: String
        val pairArray = HashMap<String, Any>()
        if (offset == 1) {
            eventName = "action_title_click"
            pairArray["type"] = type
            pairArray["content"] = headerModel
            pairArray["module"] = "3"
            pairArray["page_id"] = pageId
        } else {
            eventName = "action_blank_click"
            pairArray["module"] = "3"
            pairArray["page_id"] = pageId
        }
        EventTracker.logEvent(eventName, pairArray)
    }

    /**
     * 第3板块商品点击上报
     *
     * @param offset
     * @param data
     */
    private fun reportSkuClickModule3(offset: Int, data: RowsBean) {
        // Reports a product click in module "3" with the product's id and name.
        EventTracker.logEvent(
            "action_product_click",
            hashMapOf(
                "offset" to offset,
                "sku_id" to data.id,
                "sku_name" to data.productName,
                "module" to "3",
                "page_id" to pageId
            )
        )

    }

    /**
     * Only a HomeSteadyLayoutFragmentV3 parent updates the flag, based on hasAptitudeMessage().
     * With any other parent the flag keeps its previous value.
     */
    private fun syncParentVisibility() {
        val parent = parentFragment as? HomeSteadyLayoutFragmentV3
        parent?.let { isParentVisible = it.hasAptitudeMessage() }
    }

    /**
     * Tells MainActivity whether something occupies the bottom area: the red packet view, the
     * image ad, or the parent's message. It needs the view to exist, because it reads binding.
     */
    private fun updateAdVisibility() {
        (requireActivity() as? MainActivity)?.let {
            it.handleAdVisible(
                binding.clRedBottom.visibility == View.VISIBLE || binding.clAdBottom.visibility == View.VISIBLE || isParentVisible
            )
        }
    }

    /**
     * 切换底部广告
     *  1.红包区域广告
     *  2.底部广告列表
     */
    private fun showBottomAdvertisement(
        bottomAdvertisement: BottomAdvertisementContent?,
    ) {

        // Starts from "not shown". Only a successful image load sets it back to true, through
        // updateBottomAdVisibility.
        isBottomAdShown = false
        if (bottomAdvertisement?.bottomAdvertisementList != null) {
            val list = bottomAdvertisement.bottomAdvertisementList
            //如果有数据的话走下面的逻辑
            if (!list.isNullOrEmpty()) {
                // The first call shows item 0. After that, each call rotates.
                if (isFirstBottomAd) { // 如果是第一次加载，则下标为0
                    isFirstBottomAd = false
                    bottomAdIndex = 0
                } else {
                    // Sequential rotation wraps around: with 3 items, index 2 becomes (2 + 1) % 3
                    // = 0. The random choice takes any index from 0 to size - 1, so the same ad
                    // can come up again.
                    if (bottomAdvertisement.isNeedRandom()) {
                        // 从0 -> 子数组长度 - 1范围随机切换广告位
                        bottomAdIndex = Random.nextInt(0, list.size)
                    } else {
                        // 顺序切换广告位
                        bottomAdIndex = (bottomAdIndex + 1) % list.size
                    }
                }
                if (bottomAdIndex > list.size - 1) {
                    bottomAdIndex = 0
                }
                // If showCoupon is anything other than 1, the item is shown as an image ad in
                // clAdBottom. If it is 1, the item is bound to the red packet view.
                if (list[bottomAdIndex].showCoupon != 1) {
                    val url = list[bottomAdIndex].url
                    if (url != null) {
                        //根据文件类型来判断是否需要用gif来加载。
                        if (url.endsWith("gif")) {
                            // The URL suffix decides the loader: a URL ending in "gif" is decoded
                            // as an animated GifDrawable, anything else as a Bitmap. Both use the
                            // same size, placeholder and error image.
                            Glide.with(requireActivity()).load(url).asGif()
                                .listener(object : RequestListener<String?, GifDrawable?> {
                                    override fun onException(
                                        e: Exception?,
                                        model: String?,
                                        target: Target<GifDrawable?>?,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        // A failed load hides the ad. Returning false lets Glide
                                        // still apply the error drawable.
                                        updateBottomAdVisibility(false)
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: GifDrawable?,
                                        model: String?,
                                        target: Target<GifDrawable?>?,
                                        isFromMemoryCache: Boolean,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        // The ad becomes visible, and an exposure is logged, only
                                        // after its image has actually loaded.
                                        updateBottomAdVisibility(true)
                                        EventTracker.logEvent(
                                            "bottom_advertising_exposure",
                                            hashMapOf("page_id" to pageId)
                                        )
                                        return false
                                    }
                                }).override(720, 80).placeholder(R.drawable.banner_loading_bg)
                                .error(R.drawable.banner_loading_bg).into(binding.adImage)
                        } else {
                            Glide.with(requireActivity()).load(url).asBitmap()
                                .listener(object : RequestListener<String?, Bitmap?> {
                                    override fun onException(
                                        e: Exception?,
                                        model: String?,
                                        target: Target<Bitmap?>?,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        updateBottomAdVisibility(false)
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: Bitmap?,
                                        model: String?,
                                        target: Target<Bitmap?>?,
                                        isFromMemoryCache: Boolean,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        // Same as the GIF branch: show the ad and log the exposure
                                        // once the bitmap is ready.
                                        updateBottomAdVisibility(true)
                                        EventTracker.logEvent(
                                            "bottom_advertising_exposure",
                                            hashMapOf("page_id" to pageId)
                                        )
                                        return false
                                    }
                                }).dontAnimate().override(720, 80)
                                .placeholder(R.drawable.banner_loading_bg)
                                .error(R.drawable.banner_loading_bg).into(binding.adImage)

                        }

                    } else {
                        // An image item with no URL hides the ad instead of loading anything.
                        updateBottomAdVisibility(false)
                    }
                } else {
                    // The image ad is hidden and the first coupon of the chosen item is bound to
                    // the red packet view. Closing the view marks the ad closed and updates the
                    // host's bottom state.
                    binding.clAdBottom.visibility = View.GONE
                    binding.clRedBottom.bind(list[bottomAdIndex].couponList?.get(0),
                        bottomAdvertisement.activityId,
                        pageId
                    ) {
                        isBottomAdClosed = true
                        updateAdVisibility()
                    }
                    updateAdVisibility()
                    // A red packet click is reported using the trackData of the cached advert and
                    // the crowdId of the content being shown.
                    binding.clRedBottom.setOnRedpackClickListener(object :
                        RedpackAdView.RedpackClickListener {
                        override fun onRedpackClick(
                            activityId: String?,
                            couponId: String?,
                            position: String?,
                            status: Int
                        ) {
                            trackSubComponentClick(
                                requireActivity(),
                                bottomAdvertisementCache?.trackData,
                                position,
                                bottomAdvertisement?.crowdId
                            )
                        }
                    })
                    // In the red packet case the exposure is logged straight after binding, since
                    // there is no image to wait for.
                    EventTracker.logEvent(
                        "bottom_advertising_exposure",
                        hashMapOf("page_id" to pageId)
                    )
                }
                // The click and close URL follows the chosen item in both branches, image or red
                // packet.
                bottomAdUrl = list[bottomAdIndex].hrefUrl ?: ""
            } else {
                updateBottomAdVisibility(false)
            }
        } else {
            updateBottomAdVisibility(false)
        }

        // Runs after every switch. It adopts the cache only if no advert was stored before, and
        // reports only if bottomAdIndex is within that advert's list.
        trackBottomAdExposure(
            requireActivity(),
            bottomAdvertisementCache,
            bottomAdIndex
        )
    }

    private fun initListeners() {
        // One listener keeps two things current: scrollOffset for the to-top button and the idle
        // timer for the big wheel.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Two seconds after the list settles,
                // onIdleScroll shows the big wheel again. Any other state cancels the pending
                // runnable and hides the wheel, and isIdle makes sure hide and show are each
                // posted only once per change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //空闲的时候开始倒计时
                    scrollRunnable = Runnable {
                        onIdleScroll()
                    }
                    // A runnable is posted each time the list settles. Any later state change
                    // removes the most recent one before it fires.
                    mainHandler.postDelayed(scrollRunnable!!, autoScrollDelay)
                } else {
                    scrollRunnable?.apply {
                        mainHandler.removeCallbacks(this)
                    }
                    if (isIdle) {
                        isIdle = false
                        EventBus2.get("bus_show_big_wheel", Boolean::class.javaPrimitiveType).post(false)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // scrollOffset is a running total of vertical movement. For example, 300 then 250
                // gives 550, above the 500 threshold, and scrolling back up subtracts again.
                scrollOffset += dy
                // The host's to-top button is only changed while this fragment is resumed, so a
                // hidden tab does not change it.
                if (isResumed)
                    updateToTopButton()
            }
        })
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Runs in this order: report the refresh, raise pageIndex, reset floor exposures,
            // report the page view, reload as a refresh, then broadcast refreshHotSearchAction.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                activity?.let {
                    RefreshReporter.report(it)
                }
                pageIndex += 1
                exposeFloors()
                trackPageView(requireActivity(), trackData)
                loadData(true)
                LocalBroadcastManager.getInstance(baseActivity).sendBroadcast(Intent(IntentKeys.refreshHotSearchAction))
            }

            // Load-more asks for the next feed page. The observers below finish the footer and
            // decide whether more can follow.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData(false)
            }
        })
        binding.closeAd.setOnClickListener { onBottomAdCloseClick() }

        binding.clAdBottom.setOnClickListener { onBottomAdClick() }

        // The observers are tied to the fragment's own lifecycle. A true value finishes the
        // pull-to-refresh animation and false finishes the load-more footer.
        viewModel.feedRefreshing.observe(this){
            onRefreshStateChanged(it)
        }

        /**
         * 根据数据控制是否可以加载更多
         */
        viewModel.endReached.observe(this){
            // A true value enables load-more and false disables it.
            binding.refreshLayout.setEnableLoadMore(it)
        }

        viewModel.modules.observe(this){
            handleTabData(it)
        }

        viewModel.feedStream.observe(this){
            onFeedStreamLoaded(it)
        }

    }

    /**
     * 当没拖动2秒的时候，显示大转盘。
     *
     */
    private fun onIdleScroll() {
        // Posts "show" only when the wheel was hidden. Repeated idle runnables after the first do
        // nothing.
        if (!isIdle) {
            isIdle = true
            EventBus2.get("bus_show_big_wheel", Boolean::class.javaPrimitiveType).post(true)
        }
    }

    /**
     * Feed数据处理，根据下拉或者上拉来处理不同数据集合
     *
     * @param pair
     */
    private fun onFeedStreamLoaded(pair: Pair<Boolean, BaseBean<HomeFeedStreamResponse>>) {
        // pair.first says whether this is a refresh. A failed response is ignored, which leaves
        // the current rows in place.
        val isRefresh = pair.first
        val data = pair.second
        if (data.isSuccess) {
            if (isHomeTab && isRefresh) {
                // Only refresh results of the home tab are cached. Appended pages are not.
                HomePageCache.saveFeedStream(data.data)
            }
            // A null list returns before any adapter is touched, so the previous rows stay on
            // screen.
            val rows = data.data.feedStreamList ?: return
            if (isRefresh) {
                // refreshCount takes the number of pull-to-refreshes so far, then the rows replace
                // the adapter's items.
                feedAdapterHolder.refreshCount = pageIndex
                //赋值 [responseLocalTime]字段拿到actSk中
                rows.applyResponseLocalTime(data)
                feedAdapterHolder.setItems(rows)
                feedAdapterHolder.trackData2 = data.data.trackData

                // The page metadata of the response, plus the tab's sptype and sid, is given to
                // the adapter as its FeedComponentBean.
                val feedComponentBean = FeedComponentBean()
                feedComponentBean.sptype = mHomeTabBean?.sptype
                feedComponentBean.sid = mHomeTabBean?.sid
                feedComponentBean.pageType = data.data.pageType
                feedComponentBean.pageId = data.data.pageId
                feedComponentBean.pageName = data.data.pageName
                feedComponentBean.pageNum = data.data.pageNum
                feedComponentBean.pageSize = data.data.pageSize
                feedComponentBean.componentName = data.data.componentName
                feedComponentBean.componentPosition = data.data.componentPosition
                feedComponentBean.componentTitle = data.data.componentTitle
                feedAdapterHolder.setFeedComponent(feedComponentBean)
            } else {
                // On load-more the new rows are appended, and a fresh FeedComponentBean with this
                // page's metadata replaces the previous one.
                rows.applyResponseLocalTime(data)
                feedAdapterHolder.appendItems(rows)
                val feedComponentBean = FeedComponentBean()
                feedComponentBean.sptype = mHomeTabBean?.sptype
                feedComponentBean.sid = mHomeTabBean?.sid
                feedComponentBean.pageType = data.data.pageType
                feedComponentBean.pageId = data.data.pageId
                feedComponentBean.pageName = data.data.pageName
                feedComponentBean.pageNum = data.data.pageNum
                feedComponentBean.pageSize = data.data.pageSize
                feedComponentBean.componentName = data.data.componentName
                feedComponentBean.componentPosition = data.data.componentPosition
                feedComponentBean.componentTitle = data.data.componentTitle
                feedAdapterHolder.setFeedComponent(feedComponentBean)

            }
            // Only rows whose feedType is the string "3" and that have a product are passed on.
            // When rows are appended, only the new page's products are included.
            val models =
                rows.filter { it.feedType == "3" }.mapNotNull { it.product }
            AdapterUtils.getHomeFeedAfterDiscountPrice(models, feedAdapterHolder)
        }
    }

    /**
     * 底部广告 关闭
     */
    private fun onBottomAdCloseClick() {
        // Hides the image ad and marks it closed. The later updateBottomAdVisibility calls then
        // keep it hidden.
        binding.clAdBottom.visibility = View.GONE
        isBottomAdClosed = true
        updateAdVisibility()
        EventTracker.logEvent(
            "action_bottom_advertising_off_click",
            hashMapOf("url" to bottomAdUrl, "page_id" to pageId)
        )
    }

    /**
     * 底部广告
     */
    private fun onBottomAdClick() {
        // Opens the current ad's route first, then reports the click with the cached advert's
        // activityId and crowdId.
        RoutersUtils.open(bottomAdUrl)
        val params = hashMapOf("url" to bottomAdUrl, "page_id" to pageId)
        trackSubComponentClick(
            requireActivity(),
            bottomAdvertisementCache?.trackData,
            bottomAdvertisementCache?.bottomAdvertisementContent?.activityId,
            bottomAdvertisementCache?.bottomAdvertisementContent?.crowdId
        )
        EventTracker.logEvent(
            "action_bottom_advertising_click",
            params
        )
    }

    /**
     * A single LiveData flag ends either the refresh or the load-more animation, whichever one it
     * names.
     */
    private fun onRefreshStateChanged(value: Boolean) {
        if (value) {
            binding.refreshLayout.finishRefresh()
        } else binding.refreshLayout.finishLoadMore()
    }

    /**
     * The order of addAdapter sets the order on screen from top to bottom: atmosphere image,
     * capsule, fast entry, recommendation, GalsaRix, affordable, popular store, then feed. Each
     * adapter receives tabName before it is added.
     */
    private fun setupAdapters() {
        mConcatAdapter = ConcatAdapter().apply {
            bannerAdapterHolder.pageName = tabName
            addAdapter(bannerAdapterHolder)
            fastEntryAdapterHolder.sourceTag = tabName
            addAdapter(fastEntryAdapterHolder)
            capsuleAdapterHolder.trackTitle = tabName
            addAdapter(capsuleAdapterHolder)
            popularAdapterHolder.sourceTag = tabName
            addAdapter(popularAdapterHolder)
            specialAdapterHolder.setPlaceholder(tabName)
            addAdapter(specialAdapterHolder)
            regularAdapterHolder.setPageCode(tabName)
            addAdapter(regularAdapterHolder)
            recommendAdapterHolder.pageTag = tabName
            addAdapter(recommendAdapterHolder)
            feedAdapterHolder.setNavigation(tabName)
            addAdapter(feedAdapterHolder)
        }
        binding.recyclerView.apply {
            // Two columns laid out vertically, shared by every floor and the feed.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // The spacing decoration is added only when none exists yet, so building the adapters
            // again does not stack the spacing.
            if (itemDecorationCount == 0) {
                addItemDecoration(HomeFeedStreamAdapter.GridSpacingDecoration())
            }
            adapter = mConcatAdapter
        }
    }

    /**
     * For example, visible = true with no parent message and no aptitude message gives VISIBLE. A
     * non-empty aptitude message hides the ad whatever the inputs. A closed ad returns early,
     * without informing the host.
     */
    private fun updateBottomAdVisibility(visible: Boolean) {
        if (!isAdded || isDetached) return
        val shouldShow = !isParentVisible && visible
        if (isBottomAdClosed) {
            binding.clAdBottom.visibility = View.GONE
            return
        }
        val adBottomView = bindingOrNull?.clAdBottom ?: return
        val message = viewModel.aptitudeStatus.value?.msg
        if (message.isNullOrEmpty()) {
            adBottomView.visibility = if (shouldShow) View.VISIBLE else View.GONE
            isBottomAdShown = shouldShow
        } else {
            adBottomView.visibility = View.GONE
            isBottomAdShown = false
        }
        // The red packet view is hidden each time, and the host is told about the resulting bottom
        // state.
        binding.clRedBottom.visibility = View.GONE
        updateAdVisibility()
    }

    /**
     * 第1板块标题点击上报
     *
     * @param position
     * @param content
     */
    private fun reportModule1Click(offset: Int, type: Int, position: Int, content: String) {
        // Offset 1 is a title click that also carries the item position. Any other offset logs a
        // blank click in module "1".
        val eventName: String
        val pairArray = HashMap<String, Any>()
        if (offset == 1) {
            eventName = "action_title_click"
            pairArray["type"] = type
            pairArray["offset"] = position
            pairArray["content"] = content
            pairArray["module"] = "1"
            pairArray["page_id"] = pageId
        } else {
            eventName = "action_blank_click"
            pairArray["module"] = "1"
            pairArray["page_id"] = pageId
        }
        EventTracker.logEvent(eventName, pairArray)
    }

    /**
     * 第1板块商品点击上报
     *
     * @param status
     * @param offset
     * @param data
     */
    private fun reportModule1ProductClick(status: Int, offset: Int, data: RowsBean) {
        // The first argument is logged as "type", next to the product's id and name, in module
        // "1".
        EventTracker.logEvent(
            "action_product_click", hashMapOf(
                "type" to status,
                "offset" to offset,
                "sku_id" to data.id,
                "sku_name" to data.productName,
                "module" to "1",
                "page_id" to pageId
            )
        )

    }

    /**
     * Clears the bind and position keys of three floors so their items bind again. When feed items
     * exist, it raises the first item's reLoadTag and redraws only the feed. Otherwise the whole
     * ConcatAdapter is redrawn.
     */
    private fun refreshFeed() {
        try {
            popularAdapterHolder.clearPositionKeys()
            regularAdapterHolder.clearBindKey()
            recommendAdapterHolder.resetBindKey()
            val bodyValues = feedAdapterHolder.feedItems
            if (bodyValues.isNotEmpty()) {
                bodyValues[0].let { it.reLoadTag = it.reLoadTag + 1 }
                feedAdapterHolder.notifyDataSetChanged()
            } else {
                mConcatAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resets exposure tracking on all floors before a pull-to-refresh reloads them.
     */
    private fun exposeFloors() {
        getFloorAdapters().forEach { it.resetExposures() }
    }

    /**
     * Tabbar初始化
     *
     * @param tabbar
     */
    private fun applyTabbar(tabbar: Tabbar?) {
        // The colors and background are overwritten on every pass, so the last tab's values win.
        // Only the second tab's link is stored. Tabs after the fifth are ignored.
        val models = tabbar?.tabContent?.tabList
        val config = HomeConfigBean()

        models?.let { tabList ->
            val needSplitTabs = tabList.size > 4
            for ((index, model) in tabList.withIndex()) {
                config.bottom_text_color_def = model.color
                config.bottom_text_color = model.hoverColor
                config.bottom_background_image = model.bgColor
                when (index) {
                    0 -> {
                        config.bottom_first_button_img_url = model.image
                        config.bottom_first_button_img_select_url = model.hoverImage
                        config.bottom_first_button_text = model.text
                        config.bottom_first_button_track_data = model.trackData
                    }

                    1 -> {
                        config.bottom_second_button_img_url = model.image
                        config.bottom_second_button_img_select_url = model.hoverImage
                        config.bottom_second_button_text = model.text
                        config.bottom_second_button_link = model.link
                        config.bottom_second_button_track_data = model.trackData
                    }

                    2 -> {
                        config.bottom_third_button_img_url = model.image
                        config.bottom_third_button_img_select_url = model.hoverImage
                        config.bottom_third_button_text = model.text
                        config.bottom_third_button_track_data = model.trackData
                    }

                    // With more than 4 tabs, index 3 fills the fourth slot and index 4 the fifth.
                    // With exactly 4 tabs, index 3 fills the fifth slot and the fourth slot stays
                    // unset.
                    3 -> {
                        if (needSplitTabs) {
                            config.bottom_fourth_button_img_url = model.image
                            config.bottom_fourth_button_img_select_url = model.hoverImage
                            config.bottom_fourth_button_text = model.text
                            config.bottom_fourth_button_track_data = model.trackData
                        } else {
                            config.bottom_fifth_button_img_url = model.image
                            config.bottom_fifth_button_img_select_url = model.hoverImage
                            config.bottom_fifth_button_text = model.text
                            config.bottom_fifth_button_track_data = model.trackData
                        }
                    }

                    4 -> {
                        config.bottom_fifth_button_img_url = model.image
                        config.bottom_fifth_button_img_select_url = model.hoverImage
                        config.bottom_fifth_button_text = model.text
                        config.bottom_fifth_button_track_data = model.trackData
                    }
                }
            }
        }
        // The host receives the built config together with the first bubble, or null when there is
        // no bubble.
        mainActivity.setActivity(config, tabbar?.tabContent?.bubbleList?.getOrNull(0))
    }

    //新手引导
    private fun showNewbieGuide() {
        // The guide is shown only on the home tab and only until finishNewbieGuide has stored the
        // flag.
        if (!isHomeTab) return
        if (isGuideFinished) return
        //sp标记为0
        val mSp = requireActivity().getSharedPreferences(
            "NewbieGuide",
            Context.MODE_PRIVATE
        )
        // Writes 0 under the same key that the builder is then given, in the "NewbieGuide"
        // preferences.
        mSp.edit().putInt("newbieOftenGuide_home_page", 0).apply()
        // Four pages that cannot be dismissed by touching. Each page wires its own buttons, and
        // every time a page shows, its position is reported.
        NewbieGuideBuilder.of(this)
            .key("newbieOftenGuide_home_page")
            .onShow { reportBeginnerGuideExposure(it) }
            .addPage(
                GuidePage.newPage()
                    .layout(R.layout.fragment_often_buy_guide_layout1)
                    .dismissOnTouch(false)
                    .onBind { view, controller ->
                        showGuideStepOne(view, controller)
                    }
            )
            .addPage(
                GuidePage.newPage()
                    .layout(R.layout.fragment_often_buy_guide_layout2)
                    .dismissOnTouch(false)
                    .onBind { view, controller ->
                        showGuideStepTwo(view, controller)
                    }
            )
            .addPage(
                GuidePage.newPage()
                    .layout(R.layout.fragment_often_buy_guide_layout3)
                    .dismissOnTouch(false)
                    .onBind { view, controller ->
                        showGuideStepThree(view, controller)
                    }
            )
            .addPage(
                GuidePage.newPage()
                    .layout(R.layout.fragment_often_buy_guide_layout4)
                    .dismissOnTouch(false)
                    .onBind { view, controller ->
                        showGuideStepFour(view, controller)
                    }
            )
            .show()
    }

    /**
     * 上报新手引导曝光
     *
     * @param position 当前步数position
     */
    private fun reportBeginnerGuideExposure(position: Int) {
        // Reports the step position plus one, so the first page is logged as offset 1.
        EventTracker.logEvent(
            "beginner_guidance_exposure",
            hashMapOf("offset" to position + 1)
        )
    }

    /**
     * 第一步
     *
     * @param view
     * @param controller
     */
    private fun showGuideStepOne(
        view: View,
        controller: GuideController
    ) {
        // Skip ends the guide. The count text and a tap on the blank area both call goTo(1) and
        // differ only in the event they log.
        val mSkipBt = view.findViewById<TextView>(R.id.skip_bt)
        val mCountTv = view.findViewById<TextView>(R.id.tv_count)
        val mIncludeRootRl = view.findViewById<ConstraintLayout>(R.id.include_root_rl)

        mSkipBt.setOnClickListener { this.onGuideSkipClick(controller , it) }
        mCountTv.setOnClickListener { this.onGuideNextClick(controller , it) }
        mIncludeRootRl.setOnClickListener { this.onGuideBlankClick(controller , it) }
    }

    private fun onGuideSkipClick(controller: GuideController, view: View) {
        finishNewbieGuide(controller)
        EventTracker.logEvent("skip_click", hashMapOf("offset" to 1))
    }

    private fun onGuideNextClick(controller: GuideController, view: View) {
        controller.goTo(1)
        EventTracker.logEvent("next_step_click", hashMapOf("offset" to 1))
    }

    private fun onGuideBlankClick(controller: GuideController, view: View) {
        controller.goTo(1)
        EventTracker.logEvent("blank_click", hashMapOf("offset" to 1))
    }

    /**
     * 第二步
     *
     * @param view
     * @param controller
     */
    private fun showGuideStepTwo(
        view: View,
        controller: GuideController
    ) {                // 第二步

        // On the second page, skip ends the guide, and next or blank call goTo(2), each logging
        // offset 2.
        val mSkipTv = view.findViewById<TextView>(R.id.skip_bt)
        val nextTv = view.findViewById<TextView>(R.id.tv_step_next)
        val mIncludeRootRl = view.findViewById<ConstraintLayout>(R.id.include_root_rl)

        mSkipTv.setOnClickListener { this.onGuideStepTwoSkip(controller , it) }
        nextTv.setOnClickListener { this.onGuideStepTwoNext(controller , it) }
        mIncludeRootRl.setOnClickListener { this.onGuideStepTwoBlank(controller , it) }
    }

    private fun onGuideStepTwoSkip(controller: GuideController, view: View) {
        finishNewbieGuide(controller)
        EventTracker.logEvent("skip_click", hashMapOf("offset" to 2))
    }

    private fun onGuideStepTwoNext(controller: GuideController, view: View) {
        controller.goTo(2)
        EventTracker.logEvent("next_step_click", hashMapOf("offset" to 2))
    }

    private fun onGuideStepTwoBlank(controller: GuideController, view: View) {
        controller.goTo(2)
        EventTracker.logEvent("blank_click", hashMapOf("offset" to 2))
    }

    /**
     * 第三步
     *
     * @param view
     * @param controller
     */
    private fun showGuideStepThree(
        view: View,
        controller: GuideController
    ) {
        // The third page has no skip button. Both start and blank call goTo(3), with different
        // event names.
        val startTv = view.findViewById<TextView>(R.id.tv_start)
        val mIncludeRootRl = view.findViewById<ConstraintLayout>(R.id.include_root_rl)

        startTv.setOnClickListener { this.onGuideStepThreeNext(controller , it) }
        mIncludeRootRl.setOnClickListener { this.onGuideStepThreeBlank(controller , it) }
    }

    private fun onGuideStepThreeNext(controller: GuideController, view: View) {
        controller.goTo(3)
        EventTracker.logEvent("start_purchasing_click", hashMapOf("offset" to 3))
    }

    private fun onGuideStepThreeBlank(controller: GuideController, view: View) {
        controller.goTo(3)
        EventTracker.logEvent("blank_click", hashMapOf("offset" to 3))
    }

    /**
     * 第四步
     *
     * @param view
     * @param controller
     */
    private fun showGuideStepFour(
        view: View,
        controller: GuideController
    ) {
        // On the last page, any tap on the root finishes the guide and stores the flag.
        val mIncludeRootRl = view.findViewById<ConstraintLayout>(R.id.include_root_rl)
        mIncludeRootRl.setOnClickListener { this.onGuideStepFourClick(controller,it ) }
    }

    private fun onGuideStepFourClick(controller: GuideController, view: View) {
        finishNewbieGuide(controller)
    }

    /**
     * Runs in lifecycleScope, so destroying the fragment cancels whatever is left. Each floor that
     * is present waits 100 ms before it is set. That is up to 600 ms on the home tab, where six
     * floors can pause, and up to 400 ms on other tabs.
     */
    private fun handleTabData(response: BaseBean<HomeModulesResponse>) = lifecycleScope.launch{
        if (!response.isSuccess) return@launch
        //每一次加载完主数据之后，处理主数据中的各个数据块
        if (isHomeTab) {
            // 当是"首页" tab 时, 缓存该部分数据
            HomePageCache.saveModules(response.data)
        }

        // Modules are cached before this null check, so a response with no modules is still cached
        // but leaves every floor as it was.
        val data = response.data.modules ?: return@launch

        val bottomTabbar = data.newIndexTabbar
        val tabImage: AtmosphereImage?
        val tabFastEntry: Capsule?
        val tabIcons: FastEntry?
        val commodity: RecommendCommodity?
        val purchaseList: GalsaRix?
        var valueRecommendation: Affordable? = null
        var popularStore: ShopPopular? = null

        // 处理首页还是tab
        if (isHomeTab) {
            // The home tab takes the index fields and never shows an atmosphere image. Other tabs
            // take the tab fields and have neither the capsule floor nor the GalsaRix floor.
            tabFastEntry = data.bannerCapsule
            tabIcons = data.iconEntry
            commodity = data.recommendationProduct
            purchaseList = data.galsaRixList
            valueRecommendation = data.valueRecommendation
            popularStore = data.popularStore
            bottomAdvertisementCache = data.newIndexBottomView
            newSearchBox = data.newIndexSearch
            tabImage = null
        } else {
            tabImage = data.newTabTopImage
            tabIcons = data.tabFastEntry
            commodity = data.tabRecommendationProduct
            valueRecommendation = data.tabValueRecommendation
            popularStore = data.popularStore
            bottomAdvertisementCache = data.newTabBottomView
            newSearchBox = data.tabSearch
            tabFastEntry = null
            purchaseList = null
        }

        // Every floor is written on each load. A missing block is set to null, so data from the
        // previous load does not stay on screen.
        if (tabImage != null) {
            bannerAdapterHolder.atmosphereImage = tabImage
            EventTracker.logEvent("head_picture_exposure", hashMapOf("page_id" to pageId))
        } else
            bannerAdapterHolder.atmosphereImage = null

        if (tabFastEntry != null) {
            delay(100L)
            fastEntryAdapterHolder.capsule = tabFastEntry
            EventTracker.logEvent("carousel_banner_exposure", hashMapOf("page_id" to pageId))
        } else
            fastEntryAdapterHolder.capsule = null

        if (tabIcons != null) {
            delay(100L)
            capsuleAdapterHolder.fastEntry = tabIcons
            EventTracker.logEvent("icon_exposure", hashMapOf("page_id" to pageId))
        } else
            capsuleAdapterHolder.fastEntry = null

        if (commodity != null) {
            delay(100L)
            popularAdapterHolder.setData(commodity)
            EventTracker.logEvent("recommended_floors_exposure", hashMapOf("page_id" to pageId))
        } else
            popularAdapterHolder.setData(null)

        if (purchaseList != null) {
            delay(100L)
            specialAdapterHolder.setGalsaRix(purchaseList)
            EventTracker.logEvent("regular_list_exposure", hashMapOf("page_id" to pageId))
        } else
            specialAdapterHolder.setGalsaRix(null)

        if (valueRecommendation != null) {
            delay(100L)
            regularAdapterHolder.setAffordable(valueRecommendation)
            EventTracker.logEvent("special_floors_exposure", hashMapOf("page_id" to pageId))
        } else
            regularAdapterHolder.setAffordable(null)

        if (popularStore != null) {
            delay(100L)
            recommendAdapterHolder.popular = popularStore
            EventTracker.logEvent("special_floors_exposure", hashMapOf("page_id" to pageId))
        } else
            recommendAdapterHolder.popular = null

        //搜索框数据回调
        newSearchBox?.let { indexSearchListener?.onSearch(it) }

        // The first tab bar seen sets up the full bottom bar and turns viewModel.enabled on. Later
        // loads only update the first bubble.
        if (bottomTabbar != null) {
            if (viewModel.enabled) {
                val activity = baseActivity as MainActivity
                activity.setActivity(null, bottomTabbar.tabContent?.bubbleList?.getOrNull(0))
            } else {
                viewModel.enabled = true
                // 将底部tab数据塞到HomeConfigBean中
                applyTabbar(bottomTabbar)
                try {
                    // 上报底栏默认选中
                    if (!isSearchReported) {
                        isSearchReported = true
                        // An empty tabList makes get(0) throw, and the surrounding catch absorbs
                        // it. isSearchReported is already true by then, so the report is not tried
                        // again.
                        deliveryActivity.onBottomTabDefaultClick(bottomTabbar.tabContent?.tabList?.get(0)?.trackData)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // 底栏组件曝光
        deliveryActivity.trackTabComponentExposure(
            requireActivity(),
            bottomTabbar?.trackData
        )

        // The parent's message state is checked first. While the parent shows its message, no
        // bottom ad is picked or loaded.
        syncParentVisibility()
        if (!isParentVisible) {
            showBottomAdvertisement(bottomAdvertisementCache?.bottomAdvertisementContent)
        }
    }

    private fun loadData(refresh: Boolean) = lifecycleScope.launch{
        // Both fetches run at the same time. awaitAll rethrows the first failure, in which case
        // showNewbieGuide is skipped.
        val layoutTab = async{ tabFetch(this@HomeFeedFragment , refresh) }
        val layoutModule = async{ conditionalFetch(refresh , this@HomeFeedFragment) }
        awaitAll(layoutTab , layoutModule)
        showNewbieGuide()
    }

    /**
     * The host's to-top button is shown once the list has moved more than 500 pixels down from
     * where counting started.
     */
    private fun updateToTopButton() {
        (requireActivity() as? MainActivity)?.let{ it.handleToTopBtn(scrollOffset > 500) }
    }

    private object HomeTabBindingInflater {
        /**
         * Calls FragmentHomeTabCommonBinding.inflate with the same three arguments it receives.
         */
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
        ): FragmentHomeTabCommonBinding =
            FragmentHomeTabCommonBinding.inflate(inflater, parent, attachToParent)
    }

    // The handlers below reach the fragment's click reports through these bridges.
    internal fun trackFastEntryClick(position: Int, offset: String, url: String) =
        reportIconClick(position, offset, url)

    /**
     * Passes its arguments straight through to reportFeedItemClick, so floorType picks the event.
     */
    internal fun trackFeedClick(floorType: Int, position: Int, url: String, item: RowsBean?) =
        reportFeedItemClick(floorType, position, url, item)

    /**
     * The arguments are reordered: position becomes the offset that decides title versus blank
     * click, and floorType becomes the type.
     */
    internal fun trackGalsaRixMoreClick(floorType: Int, position: Int, routeContent: String) =
        reportTitleClick(position, floorType, routeContent)

    /**
     * floorType is passed as the offset that reportSkuClick logs.
     */
    internal fun trackGalsaRixItemClick(floorType: Int, rowBean: RowsBean) = reportSkuClick(floorType, rowBean)

    /**
     * position becomes the offset that decides title versus blank, and itemPosition is logged as
     * the offset of the title click.
     */
    internal fun trackRecommendCommodityClick(floorType: Int, position: Int, itemPosition: Int, routeContent: String) =
        reportModule1Click(position, floorType, itemPosition, routeContent)

    /**
     * rowIndex is logged as "type" and position as "offset".
     */
    internal fun trackRecommendProductClick(rowIndex: Int, position: Int, rowBean: RowsBean) =
        reportModule1ProductClick(rowIndex, position, rowBean)

    /**
     * position decides title versus blank click in module "3".
     */
    internal fun trackAffordableFloorClick(floorType: Int, position: Int, moduleLink: String) =
        reportSectionClick(position, floorType, moduleLink)

    internal fun trackAffordableProductClick(rowIndex: Int, rowBean: RowsBean) = reportSkuClickModule3(rowIndex, rowBean)

    /**
     * position is logged as "mode" and floorType as "offset".
     */
    internal fun trackCapsuleClick(position: Int, floorType: Int, bean: CapsuleAdvertisementItemBean) =
        reportCarouselBannerClick(position, floorType, bean)

    /**
     * Makes buildPageUrl available to the click handlers, with productId mapped to anchorProductId
     * and assembleStatus mapped to anchorProductStatus.
     */
    internal fun buildTrackUrl(
        url: String,
        pageId: Int,
        module: Int,
        offset: String,
        sourceType: String = "",
        productId: String = "",
        assembleStatus: String = ""
    ): String = buildPageUrl(url, pageId, module, offset, sourceType, productId, assembleStatus)

    /**
     * Builds a TabFetchLambda with this fragment and the refresh flag, then invokes it with the
     * current coroutine scope.
     */
    private suspend fun CoroutineScope.tabFetch(fragment: HomeFeedFragment, refresh: Boolean) =
        TabFetchLambda(fragment, refresh)(this)

    /**
     * Builds a ConditionalFetchLambda with the flag and the fragment, then invokes it with the
     * scope, so it runs alongside tabFetch in loadData.
     */
    private suspend fun CoroutineScope.conditionalFetch(refresh: Boolean, fragment: HomeFeedFragment) =
        ConditionalFetchLambda(refresh, fragment)(this)

    /**
     * A function object for fast-entry clicks. It only reports the click, and does not navigate.
     */
    private class FastEntryClickHandler(private val fragment: HomeFeedFragment) :
        (FastEntry?, Int, String, String, FastEntryItem) -> Unit {
        override fun invoke(fastEntry: FastEntry?, position: Int, offset: String, url: String, item: FastEntryItem) =
            onFastEntryClick(fastEntry, position, offset, url, item)

        fun onFastEntryClick(
            fastEntry: FastEntry?,
            position: Int,
            offset: String,
            url: String,
            item: FastEntryItem
        ) {
            fragment.trackFastEntryClick(position, offset, url)
        }
    }

    /**
     * A function object for feed clicks. The floor type picks the tracking module: 1001 maps to 5,
     * 1002 and 1003 map to 7, and anything else maps to 0.
     */
    private class ProductFeedClickHandler(private val fragment: HomeFeedFragment) :
        (Int, String, Int, RowsBean?, FeedComponentBean?) -> Unit {
        override fun invoke(position: Int, imageUrl: String, floorType: Int, item: RowsBean?, bean: FeedComponentBean?) =
            onProductFeedClick(position, imageUrl, floorType, item, bean)

        fun onProductFeedClick(
            position: Int,
            imageUrl: String,
            floorType: Int,
            item: RowsBean?,
            bean: FeedComponentBean?
        ) {
            val module = when (floorType) {
                1001 -> 5
                1002, 1003 -> 7
                else -> 0
            }

            // The click is reported before navigation, so it is logged even if the route or
            // activity does not open.
            fragment.trackFeedClick(floorType, position, imageUrl, item)
            // Floor type 1003 opens the product detail page directly instead of routing the url
            if (floorType == 1003) {
                // The offset is passed one-based, so position 0 becomes "1". A null item gives the
                // product id "null", because null.toString() returns that text.
                val bundle = Bundle().apply {
                    putString(IntentKeys.productId, item?.id.toString())
                    putInt("pageId", fragment.pageId)
                    putInt("module", module)
                    putString("offset", (position + 1).toString())
                    putString("sourceType", item?.sourceType ?: "")
                }
                val intent = Intent(fragment.context, ProductDetailActivity::class.java).apply {
                    putExtras(bundle)
                }
                // Nothing starts when the fragment has no context.
                fragment.context?.startActivity(intent)
            } else {
                // Every type other than 1003 opens the image URL with the tracking parameters
                // appended, using the module chosen above.
                RoutersUtils.open(
                    fragment.buildTrackUrl(
                        imageUrl,
                        fragment.pageId,
                        module,
                        (position + 1).toString(),
                        item?.sourceType ?: ""
                    )
                )
            }
        }
    }

    private class GalsaRixTitleClickHandler(private val fragment: HomeFeedFragment) :
        (GalsaRix, Int, String, Int) -> Unit {
        override fun invoke(component: GalsaRix, position: Int, routeContent: String, floorType: Int) =
            onGalsaRixTitleClick(component, position, routeContent, floorType)

        fun onGalsaRixTitleClick(
            component: GalsaRix,
            position: Int,
            routeContent: String,
            floorType: Int
        ) {
            // The list title is the first floor's mainTitleText, or empty when there are no
            // floors.
            val title = component.galsaRixContent?.galsaRixFloorList
                ?.let { if (it.size > 0) it[0].mainTitleText else "" }
                ?: ""
            GalsaRixListActivity.launch(fragment.requireActivity(), title)
            fragment.trackGalsaRixMoreClick(floorType, position, routeContent)
        }
    }

    private class GalsaRixItemClickHandler(private val fragment: HomeFeedFragment) :
        (GalsaRix, RowsBean, Int) -> Unit {
        override fun invoke(component: GalsaRix, rowBean: RowsBean, floorType: Int) =
            onGalsaRixItemClick(component, rowBean, floorType)

        fun onGalsaRixItemClick(
            component: GalsaRix,
            rowBean: RowsBean,
            floorType: Int
        ) {
            // The first floor's activityName becomes the title, and the list opens at the clicked
            // product's id.
            val title = component.galsaRixContent?.galsaRixFloorList
                ?.let { if (it.size > 0) it[0].activityName else "" }
                ?: ""
            GalsaRixListActivity.launch(fragment.requireActivity(), title, rowBean.productId)
            fragment.trackGalsaRixItemClick(floorType, rowBean)
        }
    }

    /**
     * The lazy initializer for the popular-store adapter. Its callbacks only open routes and do
     * not report clicks.
     */
    private object ShopPopularDelegateFactory : () -> ShopPopularAdapter2 {
        override fun invoke(): ShopPopularAdapter2 = ShopPopularAdapter2().apply {
            titleClickCallback = { component, floorContent, position, routeContent, floorType ->
                floorContent.hrefUrl?.let { RoutersUtils.open(it) }
            }
            itemClickCallback = { component, floorContent, item, floorType ->
                RoutersUtils.open(item.indexLink)
            }
        }
    }

    /**
     * Returns the fragment it was built with each time it is invoked.
     */
    class FragmentOwnerProvider(
        private val fragment: Fragment
    ) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    class ViewModelStoreProvider(
        private val ownerProducer: () -> ViewModelStoreOwner
    ) : () -> ViewModelStore {
        /**
         * Calls the producer on every invoke and returns that owner's viewModelStore.
         */
        override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
    }

    private class RecommendCommodityClickHandler(private val fragment: HomeFeedFragment) :
        (RecommendCommodity?, RecommendCommodityItemBean, Int, Int, String, Int) -> Unit {
        override fun invoke(
            component: RecommendCommodity?, bean: RecommendCommodityItemBean, position: Int,
            itemPosition: Int, routeContent: String, floorType: Int
        ) = onRecommendCommodityClick(component, bean, position, itemPosition, routeContent, floorType)

        fun onRecommendCommodityClick(
            component: RecommendCommodity?,
            bean: RecommendCommodityItemBean,
            position: Int,
            itemPosition: Int,
            routeContent: String,
            floorType: Int
        ) {
            // Opens the item URL with module 2 and an empty offset, then reports the click whether
            // or not a URL existed.
            bean.hrefUrl?.let { RoutersUtils.open(fragment.buildTrackUrl(it, fragment.pageId, 2, "")) }
            fragment.trackRecommendCommodityClick(floorType, position, itemPosition, routeContent)
        }
    }

    private class RecommendRowClickHandler(private val fragment: HomeFeedFragment) :
        (RecommendCommodity?, RecommendCommodityItemBean, RowsBean, Int, Int) -> Unit {
        override fun invoke(
            component: RecommendCommodity?, bean: RecommendCommodityItemBean, rowBean: RowsBean,
            rowIndex: Int, position: Int
        ) = onRecommendRowClick(component, bean, rowBean, rowIndex, position)

        fun onRecommendRowClick(
            component: RecommendCommodity?,
            bean: RecommendCommodityItemBean,
            rowBean: RowsBean,
            rowIndex: Int,
            position: Int
        ) {
            bean.hrefUrl?.let {
                // An assemble status that is missing becomes an empty string. The position is sent
                // as the offset, and the product id as the anchor.
                val activityStatus = rowBean.actPt?.assembleStatus?.toString() ?: ""
                RoutersUtils.open(
                    fragment.buildTrackUrl(
                        it,
                        fragment.pageId,
                        2,
                        position.toString(),
                        productId = rowBean.productId.orEmpty(),
                        assembleStatus = activityStatus
                    )
                )
            }
            // The product click is reported even when the item has no URL to open.
            fragment.trackRecommendProductClick(rowIndex, position, rowBean)
        }
    }

    private class AffordableFloorClickHandler(private val fragment: HomeFeedFragment) :
        (Affordable, AffordableFloorContent, Int, String, Int) -> Unit {
        override fun invoke(
            component: Affordable, floorContent: AffordableFloorContent, position: Int,
            moduleLink: String, floorType: Int
        ) = onAffordableFloorClick(component, floorContent, position, moduleLink, floorType)

        fun onAffordableFloorClick(
            component: Affordable?,
            floorContent: AffordableFloorContent,
            position: Int,
            moduleLink: String,
            floorType: Int
        ) {
            // Opens the floor URL with module 4 and an empty offset. The report after it runs in
            // every case.
            floorContent.hrefUrl?.let {
                RoutersUtils.open(fragment.buildTrackUrl(it, fragment.pageId, 4, ""))
            }
            fragment.trackAffordableFloorClick(floorType, position, moduleLink)
        }
    }

    private class AffordableRowClickHandler(private val fragment: HomeFeedFragment) :
        (Affordable, AffordableFloorContent, RowsBean, Int) -> Unit {
        override fun invoke(
            component: Affordable, floorContent: AffordableFloorContent, rowBean: RowsBean, rowIndex: Int
        ) = onAffordableRowClick(component, floorContent, rowBean, rowIndex)

        fun onAffordableRowClick(
            component: Affordable?,
            floorContent: AffordableFloorContent,
            rowBean: RowsBean,
            rowIndex: Int
        ) {
            floorContent.hrefUrl?.let {
                // The row index is used as the offset, with the product id and assemble status
                // attached to the URL of the floor.
                val activityStatus = rowBean.actPt?.assembleStatus?.toString() ?: ""
                RoutersUtils.open(
                    fragment.buildTrackUrl(
                        it,
                        fragment.pageId,
                        4,
                        rowIndex.toString(),
                        productId = rowBean.productId.orEmpty(),
                        assembleStatus = activityStatus
                    )
                )
            }
            fragment.trackAffordableProductClick(rowIndex, rowBean)
        }
    }

    private class AtmosphereImageClickHandler(private val fragment: HomeFeedFragment) :
        (AtmosphereImage?, AtmosphereImageContentListBean) -> Unit {
        override fun invoke(component: AtmosphereImage?, bean: AtmosphereImageContentListBean) =
            onAtmosphereImageClick(component, bean)

        fun onAtmosphereImageClick(
            component: AtmosphereImage?,
            bean: AtmosphereImageContentListBean
        ) {
            // The route opens only when hrefUrl exists, but the click is logged in every case,
            // with an empty URL when there is none.
            bean.hrefUrl?.let { RoutersUtils.open(it) }
            EventTracker.logEvent("action_head_picture_click", hashMapOf<String, Any>().apply {
                put("url", bean.hrefUrl ?: "")
                put("page_id", fragment.pageId)
            })
        }
    }

    private class CapsuleClickHandler(private val fragment: HomeFeedFragment) :
        (Capsule?, CapsuleAdvertisementItemBean, Int, Int) -> Unit {
        override fun invoke(component: Capsule?, bean: CapsuleAdvertisementItemBean, position: Int, floorType: Int) =
            onCapsuleClick(component, bean, position, floorType)

        fun onCapsuleClick(
            component: Capsule?,
            bean: CapsuleAdvertisementItemBean,
            position: Int,
            floorType: Int
        ) {
            // Opens the capsule link when present, then reports the click through
            // trackCapsuleClick.
            bean.hrefUrl?.let { RoutersUtils.open(it) }
            fragment.trackCapsuleClick(position, floorType, bean)
        }
    }
}
