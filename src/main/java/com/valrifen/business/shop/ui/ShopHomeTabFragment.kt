/*
 * Builds a shop's home tab: a horizontal coupon strip, a shop notice bar, a banner carousel, image
 * streamers, a floor list and the goods of the selected floor. onDataReceived reads the fragment
 * arguments, wires three adapters to the fragment's own lists, registers a local broadcast
 * receiver, then starts the index and coupon requests. The index response fills the floors,
 * selects the first one and starts the first goods request. Picking another floor reloads goods
 * from page one, while scrolling to the end calls loadMoreGoods, which reuses the paging
 * parameters returned with the last page. Network callbacks that touch views return early once
 * binding is null; it is set in createContentView and cleared in onDestroyView.
 */
package com.valrifen.business.shop.ui

import app.analytics.AppTracker
import app.analytics.FlowData
import app.analytics.fillParamsSimple
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.bean.NetError
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.adapter.ShopStreamerAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CouponRowBean
import com.valrifen.bean.PopCouponListBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchResultBean
import com.valrifen.bean.ShopHomeIndexBean
import com.valrifen.bean.TagBean
import com.valrifen.bean.homesteady.HotZone
import com.valrifen.bean.homesteady.StreamerItem
import com.valrifen.business.shop.adapter.ShopCouponAdapter
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.UserSessionStore
import com.valrifen.view.ShopNoticeDialog
import com.valrifen.xyyreport.R
import com.valrifen.xyyreport.page.shop.ShopTabReport
import com.fenterio.adapter.GoodsListAdapterNewCategory
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.coupon.CouponEntry
import app.ui.binding.ShopPageBinding
import app.net.HttpClient
import org.json.JSONObject
import app.banner.BannerCarousel
import app.banner.ShopHomeFragment
import app.viewmodel.ShopNoticeViewModel

class ShopHomeTabFragment : ShopHomeFragment(), CouponEntry {

    /**
     * Exists only between createContentView and onDestroyView; asynchronous callbacks read it
     * through a null check instead of requireBinding.
     */
    private var binding: ShopPageBinding? = null
    /**
     * Scoped to the activity, so the same instance is shared with other fragments of that
     * activity.
     */
    private val mViewModel: ShopNoticeViewModel by activityViewModels()
    private var noticeDialog: ShopNoticeDialog? = null

    // Parameters of the last goods page, reused when loading the next one
    private var requestParams: RequestParams? = null

    /**
     * When non-empty, the index and coupon requests go to the org-specific endpoints instead of
     * the shop ones.
     */
    var orgId: String? = null

    var shopCode: String? = null

    /**
     * Floor id, type and name track the currently selected floor and are sent with each first-page
     * goods request.
     */
    var floorId: String? = null
    var floorType: String? = null
    var floorName: String? = null

    /**
     * Pushes the name into whichever adapters already exist. In onDataReceived it is set before
     * any adapter is built, so the coupon adapter gets it through its constructor instead.
     */
    var shopName: String? = null
        set(value) {
            couponAdapter?.setShopName(value)
            floorAdapter?.shopName = value
            field = value
        }

    /**
     * These lists are handed directly to the adapters, so code here mutates them in place and then
     * calls a notify method rather than replacing them.
     */
    val floors: MutableList<ShopHomeIndexBean.Floor> = mutableListOf()
    val goodsRows: MutableList<RowsBean> = mutableListOf()
    val coupons: MutableList<CouponRowBean> = mutableListOf()
    var floorAdapter: HomeFloorAdapter? = null
        private set
    private var goodsAdapter: GoodsListAdapterNewCategory? = null
    var couponAdapter: ShopCouponAdapter? = null
        private set
    var bannerAdapter: BannerCarousel? = null

    /**
     * Overwritten from the arguments in onDataReceived, where a missing argument makes it null.
     */
    private var source: String? = ""
    private var isFilterUnableAddCart: String? = ""

    /**
     * Reloads the coupon strip whenever the coupon broadcast arrives; the action is matched
     * ignoring case.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (IntentKeys.receivePopCouponAction.equals(action, ignoreCase = true)) {
                loadPopCoupons()
            }
        }
    }

    /**
     * Throws if called before createContentView or after onDestroyView.
     */
    private fun requireBinding(): ShopPageBinding {
        return binding!!
    }

    /**
     * Runs all view setup, so it needs binding to be inflated already. The arguments are read
     * before any adapter is created, because the adapters take shopName and shopCode at
     * construction.
     */
    override fun onDataReceived(data: String?) {
        initTracker()
        noticeDialog = activity?.let { ShopNoticeDialog(it) }
        orgId = arguments?.getString("orgId")
        shopCode = arguments?.getString("shopCode")
        shopName = arguments?.getString("shopName")
        source = arguments?.getString("source")
        isFilterUnableAddCart = arguments?.getString("isFilterUnableAddCart")
        AppTracker.trackWithProps("shopHome_open", JSONObject().apply {
            put("text", shopName)
            put("shopCode", shopCode ?: orgId)
        })
        floorAdapter = HomeFloorAdapter(R.layout.item_shop_home_floor, floors)

        requireBinding().recyclerViewTwo.adapter = floorAdapter
        requireBinding().recyclerViewTwo.layoutManager = LinearLayoutManager(context)
        // Tapping the floor that is already selected only records the click; only a different
        // floor changes the selection and reloads goods.
        floorAdapter?.setOnItemClickListener { adapter, view, position ->
            AppTracker.trackWithProps(
                AppTracker.shopHomeFloorTabClick,
                JSONObject().apply {
                    put("text", shopName)
                    put("title", floors[position].floorName)
                }
            )
            if (!floors[position].isSelect) {
                // Clears every flag first so that exactly one floor stays selected, which is what
                // selectedFloorIndex relies on.
                for (f in floors) {
                    f.isSelect = false
                }
                floors[position].isSelect = true
                floorId = floors[position].floorId
                floorType = floors[position].floorType
                floorName = floors[position].floorName
                floorAdapter?.notifyDataSetChanged()
                // The goods list goes back to the top because its contents are about to be
                // replaced by the new floor's first page.
                requireBinding().recyclerViewThree.scrollToPosition(0)
                refreshGoods()
            }
        }

        // The fragment passes itself and the cart flag; the last argument is the empty-state
        // message shown when there are no rows.
        goodsAdapter = GoodsListAdapterNewCategory(this, goodsRows, isFromCart()).apply {
            setEmptyLayout(
                baseActivity,
                R.layout.view_empty_nodata,
                R.drawable.icon_empty,
                "哇哦，没有找到相关商品"
            )
            exposureTrackingEnabled = true
            showBadge = false
            showSkuTag = false
            showSubscribe = isFromCart()
        }
        // Starts with the fragment's tracker; bindGoods later replaces it with flow data from each
        // response.
        goodsAdapter?.presenter = tracker
        requireBinding().recyclerViewThree.adapter = goodsAdapter
        requireBinding().recyclerViewThree.layoutManager = LinearLayoutManager(context)
        // Scrolling to the end of recyclerViewThree triggers the next-page request.
        goodsAdapter?.setOnLoadMoreListener(
            { loadMoreGoods() },
            requireBinding().recyclerViewThree
        )
        couponAdapter = ShopCouponAdapter(R.layout.item_shop_home_coupon, coupons, shopName, shopCode)
        requireBinding().recyclerViewOne.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireBinding().recyclerViewOne.adapter = couponAdapter

        // Pull-to-refresh is turned off, although the goods callbacks still call finishRefresh.
        requireBinding().refreshLayout.setEnableRefresh(false)

        // Registered before the first coupon load so that broadcasts sent while that request is in
        // flight still trigger a reload.
        registerCouponReceiver()

        loadHomeIndex()
        loadPopCoupons()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = ShopPageBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun getGoodsAdapter(): GoodsListAdapterNewCategory? {
        return goodsAdapter
    }

    /**
     * Constant entry type reported through the CouponEntry interface.
     */
    override fun getCouponEntryType(): String {
        return "4109"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_home
    }

    /**
     * Only the exact string "1" counts; null or any other source is false.
     */
    private fun isFromCart(): Boolean {
        return "1" == source
    }

    /**
     * Picks the org endpoint when orgId is non-empty, otherwise the shop endpoint; merchantId is
     * always sent, orgId and shopCode only when non-null.
     */
    private fun loadHomeIndex() {
        val url =
            if (!TextUtils.isEmpty(orgId)) ApiUrls.companyShopIndexV2Url else ApiUrls.shopIndexUrl
        val params = RequestParams()
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId())
        orgId?.let {
            params.putEncodedParam("orgId", it)
        }
        shopCode?.let {
            params.putEncodedParam("shopCode", it)
        }
        HttpClient.getInstance().post(url, params, object : BaseResponse<ShopHomeIndexBean?>() {
            override fun onSuccess(url: String?, obj: BaseBean<ShopHomeIndexBean?>?, bean: ShopHomeIndexBean?) {
                val binding = this@ShopHomeTabFragment.binding ?: return
                // The notice bar is hidden first and shown again only by showShopNotice, so shops
                // without an orgId never show it.
                binding.roundConstraintLayout.visibility = View.GONE
                if (orgId != null) {
                    if (bean != null) {
                        showShopNotice(bean.shopNoticeVo)
                    }
                }
                val floorVOS = bean?.floorVOS
                // A null floor list leaves the current floors untouched. An empty list clears them
                // and starts no goods request.
                if (floorVOS != null) {
                    floors.clear()
                    if (floorVOS.size > 0) {
                        floorVOS[0].isSelect = true
                        floorId = floorVOS[0].floorId
                        floorType = floorVOS[0].floorType
                        floorName = floorVOS[0].floorName
                        // Called before the floors are added, but the response arrives
                        // asynchronously, so selectedFloorIndex in that callback already sees the
                        // filled list.
                        refreshGoods()
                    }
                    floors.addAll(floorVOS)
                    floorAdapter?.notifyDataSetChanged()
                }

                val bannerSize = bean?.adrVOS?.size ?: 0
                // The banner area is shown only when at least one banner is returned. A new
                // carousel is built on each successful response.
                if (bannerSize > 0) {
                    bannerAdapter = BannerCarousel(binding.viewPager, binding.linearLayout, bean?.adrVOS).apply {
                        setLinkListener { link ->
                            AppTracker.trackWithProps(
                                "shopHome_Banner_Click",
                                JSONObject().apply {
                                    put("text", shopName)
                                    put("shopCode", shopCode ?: orgId)
                                    put("action", link)
                                }
                            )
                        }
                    }
                    bannerAdapter?.startAutoPlay()
                    binding.relativeLayout.visibility = View.VISIBLE
                } else {
                    binding.relativeLayout.visibility = View.GONE
                }
                if (bean != null) {
                    // Streamer binding is wrapped so that a malformed picture entry only logs a
                    // stack trace and does not abort the rest of the callback.
                    try {
                        bean.picAdrVOS?.let { bindStreamers(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Hides the bar when there is no notice or when every field renders blank, so an empty bar is
     * never shown. Otherwise it sets the text and marks the text view selected together with
     * visibility.
     */
    private fun showShopNotice(shopNotice: ShopHomeIndexBean.ShopNoticeVo?) {
        val binding = this@ShopHomeTabFragment.binding ?: return
        if (shopNotice == null) {
            binding.roundConstraintLayout.visibility = View.GONE
            binding.roundTextView.isSelected = false
            return
        }
        val noticeText = buildNoticeText(shopNotice)
        if (noticeText.isBlank()) {
            binding.roundConstraintLayout.visibility = View.GONE
            binding.roundTextView.isSelected = false
            return
        }
        binding.roundConstraintLayout.visibility = View.VISIBLE
        binding.roundTextView.text = noticeText
        binding.roundTextView.isSelected = true
        // The click shows the dialog with the same notice object and reports the click twice, once
        // through ShopTabReport and once as a map event keyed by shopCode, or orgId when shopCode
        // is null.
        binding.roundConstraintLayout.setOnClickListener { v: View? ->
            noticeDialog?.bindShopNotice(shopNotice)
            noticeDialog?.show()
            ShopTabReport.trackNoticeClick(requireActivity())
            AppTracker.trackMapEvent(
                "shopHome_board_Click", hashMapOf(
                    "shop_code" to (shopCode ?: orgId)
                )
            )
        }
    }

    private fun loadPopCoupons() {
        // Skip only when both identifiers are present but empty
        if (orgId?.isEmpty() == true && shopCode?.isEmpty() == true) {
            return
        }
        // Same endpoint choice as loadHomeIndex: the org endpoint when orgId is non-empty.
        val url =
            if (!TextUtils.isEmpty(orgId)) ApiUrls.popCouponListUrl else ApiUrls.shopCouponUrl
        val params = RequestParams()
        orgId?.let { params.putEncodedParam("orgId", it) }
        shopCode?.let { params.putEncodedParam("shopCode", it) }
        HttpClient.getInstance().post(url, params, object : BaseResponse<PopCouponListBean>() {
            override fun onSuccess(url: String?, obj: BaseBean<PopCouponListBean>?, bean: PopCouponListBean?) {
                // A null wrapper changes nothing. A null bean keeps the old coupons. A bean with a
                // null list clears the strip.
                if (obj != null) {
                    if (bean != null) {
                        if (coupons.size > 0) {
                            coupons.clear()
                        }
                        val list = bean.list
                        if (list != null) {
                            coupons.addAll(list)
                        }
                    }
                    couponAdapter?.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Rebuilds recyclerViewFour with a new adapter on each call. Every URL of an image becomes a
     * hot zone with an equal integer share of the width: three URLs give 100 / 3 = 33 each. The
     * division only runs inside the URL map, so an image with no URLs produces no zones and never
     * divides by zero.
     */
    fun bindStreamers(picAdrVos: List<ShopHomeIndexBean.PicAdrVOS>) {
        val binding = this@ShopHomeTabFragment.binding ?: return
        val streamerItems = picAdrVos.map { ad ->
            StreamerItem(
                ad.imgUrl,
                "",
                true,
                ad.urls.map { url ->
                    HotZone(
                        url,
                        100 / ad.urls.size,
                        0,
                        "",
                        "",
                        ""
                    )
                }.toMutableList()
            )
        }
        val streamerAdapter = ShopStreamerAdapter(streamerItems, shopName, shopCode ?: orgId)
        binding.recyclerViewFour.layoutManager = WrapLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerViewFour.adapter = streamerAdapter
    }

    /**
     * Each non-blank field becomes "label：value", in a fixed order, and the lines are joined with
     * "；". For example, tags named A and B plus content "<b>x</b>" give the express-type label
     * followed by "：A、B；", then the notice label followed by "：x".
     */
    private fun buildNoticeText(shopNotice: ShopHomeIndexBean.ShopNoticeVo): CharSequence {
        val lines = mutableListOf<CharSequence>()
        val tagList = shopNotice.expressTypeTags ?: emptyList<TagBean?>()
        // For each tag, its name is used when it is not blank, otherwise its text; tags where both
        // are null or blank are dropped.
        val expressTypes = tagList.mapNotNull { tag ->
            tag?.name?.takeIf { !it.isBlank() } ?: tag?.text?.takeIf { !it.isBlank() }
        }.joinToString("、")

        appendNoticeLine(lines, "快递类型", expressTypes, false)
        appendNoticeLine(lines, "快递备注", shopNotice.expressRemarks, false)
        appendNoticeLine(lines, "发货省份", shopNotice.deliveryProvinceName, false)
        appendNoticeLine(lines, "发货城市", shopNotice.deliveryCityName, false)
        appendNoticeLine(lines, "订单处理时间", shopNotice.orderHandleTime, false)
        appendNoticeLine(lines, "发货时间", shopNotice.deliveryHandleTime, false)
        // Only the notice content is parsed as HTML; the other fields are appended as plain text.
        appendNoticeLine(lines, "店铺公告", shopNotice.content, true)

        return lines.foldIndexed(SpannableStringBuilder()) { index, result, line ->
            if (index > 0) {
                result.append("；")
            }
            result.append(line)
        }
    }

    /**
     * Skips null or blank values. HTML values are checked again after parsing, because markup such
     * as "<p></p>" renders to blank text.
     */
    private fun appendNoticeLine(
        lines: MutableList<CharSequence>,
        title: String,
        rawValue: String?,
        isHtml: Boolean
    ) {
        if (rawValue.isNullOrBlank()) {
            return
        }
        val value = if (isHtml) toSpanned(rawValue) else rawValue
        if (value.isBlank()) {
            return
        }
        lines.add(
            SpannableStringBuilder()
                .append(title)
                .append("：")
                .append(value)
        )
    }

    @Suppress("DEPRECATION")
    private fun toSpanned(content: String): CharSequence {
        // FROM_HTML_MODE_COMPACT needs API 24; older devices use the single-argument overload,
        // hence the deprecation suppression.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(content)
        }
    }

    /**
     * Loads page one of the selected floor under a progress indicator, which is dismissed on both
     * success and failure. goodsRows is cleared on success before binding, even when the bean is
     * null.
     */
    private fun refreshGoods() {
        showHostProgress()
        val params = buildRequestParams(false)
        HttpClient.getInstance().post(ApiUrls.floorGoodsUrl, params, object : BaseResponse<SearchResultBean?>() {
            override fun onFailure(error: NetError?) {
                dismissHostProgress()
                binding?.refreshLayout?.finishRefresh()
            }

            override fun onSuccess(url: String?, obj: BaseBean<SearchResultBean?>?, bean: SearchResultBean?) {
                dismissHostProgress()
                binding?.refreshLayout?.finishRefresh()
                goodsRows.clear()
                if (bean != null) {
                    // The index passed falls back to 0 when no floor is selected.
                    bindSearchResult(bean, selectedFloorIndex(), floorName)
                    // The flag passed here is true, while loadMoreGoods passes false; bindGoods
                    // forwards it to AdapterUtils.loadPage.
                    bindGoods(true, bean)
                }
            }
        })
    }

    /**
     * Failures are ignored. The request uses the parameters stored from the previous page, so it
     * depends on refreshGoods having succeeded first.
     */
    private fun loadMoreGoods() {
        val params = buildRequestParams(true)
        HttpClient.getInstance().post(ApiUrls.floorGoodsUrl, params, object : BaseResponse<SearchResultBean?>() {
            override fun onFailure(error: NetError?) {}
            override fun onSuccess(url: String?, obj: BaseBean<SearchResultBean?>?, bean: SearchResultBean?) {
                if (bean != null) {
                    bindSearchResult(bean, selectedFloorIndex(), floorName)
                    bindGoods(false, bean)
                }
            }
        })
    }

    /**
     * Next-page requests return the stored server parameters unchanged, which may be null before
     * any page has loaded. First-page requests are built fresh from the current floor and
     * identifiers, plus the tracker's flow fields when a tracker exists.
     */
    private fun buildRequestParams(loadMore: Boolean): RequestParams? {
        if (loadMore) return requestParams
        val params = RequestParams()
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId())
        params.putEncodedParam("floorId", floorId)
        params.putEncodedParam("floorType", floorType)
        params.putEncodedParam("spFrom", "2")
        params.putEncodedParam("isFilterUnableAddCart", isFilterUnableAddCart)

        orgId?.let { params.putEncodedParam("orgId", it) }
        shopCode?.let { params.putEncodedParam("shopCode", it) }
        val currentFlowData = tracker
        if (currentFlowData != null) {
            params.fillParamsSimple(currentFlowData)
        }
        return params
    }

    private fun bindGoods(append: Boolean, searchResultBean: SearchResultBean) {
        // Stores the server-provided parameters that the next loadMoreGoods call will send.
        requestParams = searchResultBean.requestParams
        goodsAdapter?.let { adapter ->
            adapter.presenter =
                FlowData(searchResultBean.sptype, searchResultBean.spid, searchResultBean.sid, "", "", null)
            AdapterUtils.loadPage(
                searchResultBean.licenseStatus,
                searchResultBean.rows,
                adapter,
                append,
                searchResultBean.isEnd
            )
        }
    }

    private fun registerCouponReceiver() {
        val actionsFilter = IntentFilter()
        actionsFilter.addAction(IntentKeys.receivePopCouponAction)
        // Unregistering first ensures the same receiver is never registered twice if setup runs
        // more than once.
        LocalBroadcastManager.getInstance(baseActivity).unregisterReceiver(receiver)
        LocalBroadcastManager.getInstance(baseActivity).registerReceiver(receiver, actionsFilter)
    }

    /**
     * Returns the first selected floor's index, or 0 when none is selected or the list is empty.
     */
    private fun selectedFloorIndex(): Int {
        var idx = -1
        for ((i, f) in floors.withIndex()) {
            if (f.isSelect) {
                idx = i
                break
            }
        }
        return maxOf(idx, 0)
    }

    /**
     * The receiver is removed and binding is cleared, so late network callbacks find no views and
     * return early.
     */
    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(baseActivity).unregisterReceiver(receiver)
        super.onDestroyView()
        binding = null
    }

    /**
     * Banner auto-play is only stopped here; it is started only after an index response.
     */
    override fun onStop() {
        super.onStop()
        bannerAdapter?.stopAutoPlay()
    }

    /**
     * Both request hooks return null; this fragment issues its own requests from onDataReceived
     * and the floor handlers.
     */
    override fun getRequestParams(): RequestParams? {
        return null
    }

    override fun getRequestUrl(): String? {
        return null
    }

    /**
     * Left empty; all view setup happens in onDataReceived.
     */
    override fun initViews() {
    }
}
