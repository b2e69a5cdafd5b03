/*
 * Shows a paged, sortable list of shops, where each shop row holds a nested three-column grid of
 * up to three of its products. Setup waits until the fragment first becomes visible; then
 * autoRefresh starts loadData(true). Each successful response goes through onShopListLoaded into
 * the adapter and then triggers a second request for after-discount prices, which are written into
 * the adapter's product rows. Load-more reuses the request params returned with the previous page,
 * while the sort tabs, pull-to-refresh and a local user-switch broadcast all restart from page
 * one. ShopItemAdapter records one exposure event per position, and every nested grid shares one
 * RecycledViewPool.
 */
package com.valrifen.home

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.RowsPriceDiscount
import com.valrifen.bean.getSingleStepSpannableForShopList
import com.valrifen.bean.isStep
import com.valrifen.common.BaseResponse
import com.valrifen.common.LoadingFragment
import com.valrifen.common.RequestParams
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.LicenseManager
import com.valrifen.utils.PriceFormatUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import com.valrifen.view.ShopNameWithTagView
import com.fenterio.bean.ShopItemBean
import com.fenterio.bean.ShopListBean

import app.analytics.AppTracker
import app.analytics.BaseFlowData
import app.analytics.StoreTrackUtil
import app.analytics.fillParamsSimple
import app.analytics.setFlowData
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.crypto.appendTags
import app.net.HttpClient
import app.util.ScreenUtils

import text.HolderBinder

import widget.DrawableCompat2

import org.json.JSONObject

class ShopTabFragment: LoadingFragment(){
    private lateinit var shopItemAdapter: ShopItemAdapter
    /**
     * Set only from a successful page response and sent back as-is, so the server decides what the
     * next page request contains.
     */
    private lateinit var loadMoreParams: RequestParams
    /**
     * One pool shared by every nested product grid, so product item views can be reused across
     * shop rows; it must exist before the first row is bound.
     */
    private lateinit var recyclerPool: RecyclerView.RecycledViewPool
    private var localReceiver: BroadcastReceiver? = null
    /**
     * Makes initView run only once, on the first visible change, even though visibility can toggle
     * many times.
     */
    private var initialized = false
    /**
     * Sent as the "sort" parameter, but only on first-page requests; only the radio group changes
     * it.
     */
    private var sortType = 0 //0 默认，1 最新入驻
    private var shopItems: MutableList<ShopItemBean>  = arrayListOf()
    /**
     * The default is replaced in initView by the fragment argument before the first request is
     * made.
     */
    private var shopPropertyCode : String = "self"
    override fun getLayoutId(): Int = R.layout.fragment_home_tab_shop
    override fun initViews() {}
    /**
     * Requests are built in loadData rather than supplied through these overrides.
     */
    override fun getRequestParams(): RequestParams? = null
    override fun getRequestUrl(): String?  = null

    /**
     * A tab that is never shown never inflates its adapters, never registers the receiver and
     * never fires a request.
     */
    override fun onVisibleChanged(visible: Boolean) {
        super.onVisibleChanged(visible)
        if (visible) {
            if (!initialized) {
                initialized = true
                initView()
            }
        }
    }

    override fun onDataReceived(data: String?) {

    }
    /**
     * Order matters: the saved params and tracker are refreshed before the rows reach the adapter,
     * so exposure events from the new rows carry the new sptype, spid and sid.
     */
    private fun onShopListLoaded(isFirst: Boolean, data: ShopListBean) {
        loadMoreParams = data.requestParams
        tracker.setFlowData(data.sptype, data.spid, data.sid)
        shopItemAdapter.setStatisticsParams(tracker)
        // A status of zero leaves the license manager untouched, and any other value is forwarded.
        if (data.licenseStatus != 0){
            LicenseManager.getInstance().setLicenseStatusAndNotify(data.licenseStatus)
        }

        AdapterUtils.refreshAdapterData(
            data.dataList,
            shopItemAdapter,
            isFirst,
            data.isEnd
        )
        //加载完成后设置在手价格
        updateDiscountPrice(data.shopListInfo, shopItemAdapter)
    }

    /**
     * Builds one comma-joined id list from every product whose range price is not a step price,
     * posts it, and writes each returned price into the matching products. For example, products
     * 11 (not step), 12 (step) and 13 (not step) give "11,13,", which is trimmed to "11,13".
     */
    private fun updateDiscountPrice(dataList: List<ShopItemBean>?, baseQuickAdapter: ShopItemAdapter) {
        if (dataList == null || baseQuickAdapter.data == null) {
            return
        }
        val stringBuffer = StringBuffer()
        for (bean in dataList) {
            val rowsList: List<RowsBean>? = bean.productInfo
            if (rowsList.isNullOrEmpty()) {
                continue
            }

            // Step-priced products are left out, so they never get a showPriceAfterDiscount from
            // this request.
            val noStepList: MutableList<RowsBean> = ArrayList()
            for (rowsBean in rowsList) {
                if (!rowsBean.rangePriceBean.isStep()) {
                    noStepList.add(rowsBean)
                }
            }
            for (rowsBean in noStepList) {
                stringBuffer.append(rowsBean.id)
                stringBuffer.append(",")
            }
        }
        // With no qualifying ids, no request is sent and nothing is redrawn.
        if (TextUtils.isEmpty(stringBuffer)) {
            return
        }

        // Removes the trailing comma left by the loop; the emptiness check above guarantees that
        // at least one character exists.
        stringBuffer.deleteCharAt(stringBuffer.length - 1)
        val params = RequestParams()
        params.putEncodedParam("skuIds", stringBuffer.toString())
        params.setUrl(ApiUrls.satisfactoryInHandPriceUrl)
        HttpClient.getInstance().post(params, object : BaseResponse<MutableList<RowsPriceDiscount>?>() {
            override fun onSuccess(`object`: String?, errno: BaseBean<MutableList<RowsPriceDiscount>?>?, response: MutableList<RowsPriceDiscount>?
            ) {
                // A missing envelope or an empty list leaves the rows as they are and skips the
                // redraw.
                if (errno == null || response.isNullOrEmpty()) {
                    return
                }

                for (rowsPriceDiscount in response) {
                    if (rowsPriceDiscount != null) {
                        val skuId: Long? = rowsPriceDiscount.skuId
                        val priceAfterDiscount: String? = rowsPriceDiscount.price

                        // Searches the adapter's whole data set, not only the shops in this
                        // response, so the same id on an earlier page is updated as well. The cost
                        // is discounts times products.
                        val sourceList = baseQuickAdapter.data as MutableList<ShopItemBean>
                        for (mainBean in sourceList) {
                            val rowsList: List<RowsBean> = mainBean.productInfo ?: ArrayList()
                            for (rowsBean in rowsList) {
                                val id: Long = rowsBean.id
                                // A null skuId never matches, and every product with an equal id
                                // gets the price, including duplicates.
                                if (skuId != null && skuId == id) {
                                    rowsBean.showPriceAfterDiscount = priceAfterDiscount
                                }
                            }
                        }
                    }
                }
                // One full redraw after all discounts are applied, instead of one per match.
                baseQuickAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * The first page scrolls to the top, shows progress and builds fresh params. A later page
     * reuses loadMoreParams. Both paths then get the shop list URL and the tracker fields.
     */
    private fun loadData(isFirst: Boolean) {
        if (isFirst) {
            requireView().findViewById<RecyclerView>(R.id.rv_shop_list)
                .smoothScrollToPosition(0)
            showHostProgress()
        }
        try {
            // Load-more is dropped when the saved params belong to a different merchant than the
            // current user, so a page fetched for an earlier account is not appended. A thrown
            // exception is only printed, and the load goes on.
            if (!isFirst && !TextUtils.equals(
                    loadMoreParams.urlParams["merchantId"],
                    UserUtils.getMerchantId()
                )
            ) {
                return
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        val params = (if (isFirst) {
            RequestParams().apply {
                putEncodedParam("shopPropertyCode", shopPropertyCode)
                putEncodedParam("sort", sortType.toString())
                putEncodedParam("merchantId", UserUtils.getMerchantId())
                putEncodedParam("sptype", tracker.spType)
                putEncodedParam("spid", tracker.spId)
                putEncodedParam("sid", tracker.sId)
                AppTracker.checkSearchParams(tracker, false)
            }
        } else {
            loadMoreParams
        }).apply {
            setUrl(ApiUrls.shopListUrl)
            fillParamsSimple(tracker)
        }
        HttpClient.getInstance().post(
            params,
            object : BaseResponse<ShopListBean>() {
                // Only a first-page load ends the pull-to-refresh, and it ends it as failed.
                // Progress is dismissed in both cases.
                override fun onFailure(error: NetError?) {
                    super.onFailure(error)
                    if (isFirst) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh)
                            .post { requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishRefresh(false) }
                    }
                    dismissHostProgress()
                }

                override fun onSuccess(o: String?, res: BaseBean<ShopListBean>?, data: ShopListBean?) {
                    // A new first page clears the exposure records, so rows at reused positions
                    // are reported again.
                    if (isFirst) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh)
                            .post { requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).finishRefresh() }
                        shopItemAdapter.clearExposure()
                    }
                    // An unsuccessful or empty response leaves the list unchanged, but refresh and
                    // progress still end.
                    if (res != null && res.isSuccess && data != null){
                        onShopListLoaded(isFirst, data)
                    }
                    dismissHostProgress()
                }
            }
        )
    }


    /**
     * Each user-switch broadcast reloads page one. Registration happens once, from initView, and
     * onDestroy removes it.
     */
    private fun registerReceiver() {
        localReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentKeys.switchUserAction == intent.action) {
                    loadData(true)
                }
            }
        }
        val filter = IntentFilter(IntentKeys.switchUserAction)
        LocalBroadcastManager.getInstance(notNullActivity)
            .registerReceiver(localReceiver!!, filter)
    }

    private fun initView() {
        // If there are no arguments or the key is missing, String?.toString() gives the text
        // "null", which then replaces "self".
        shopPropertyCode = arguments?.getString("shopPropertyCode").toString()
        view?.findViewById<RadioGroup>(R.id.rg_tab)?.run {

            // Every tab change sets sortType before reloading page one. The default tab reloads
            // before tracking, and the newest tab tracks first. Both send the sortType as the id.
            setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.rb_tab_default -> {
                        sortType = 0
                        loadData(true)
                        StoreTrackUtil.trackIdAndName(
                            "pgae_default_click", "$sortType", "默认")
                    }

                    R.id.rb_tab_mew -> {
                        sortType = 1
                        StoreTrackUtil.trackIdAndNameTwo(
                            "pgae_newest_click", "$sortType", "最新入驻")
                        loadData(true)
                    }
                }
            }
        }

        shopItemAdapter = ShopItemAdapter(R.layout.item_shop, shopItems)
        // Inflated with no parent, so fill-parent layout params are set by hand.
        val emptyView = layoutInflater.inflate(R.layout.activity_search_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        shopItemAdapter.setEmptyView(emptyView)
        // Reaching the end of the list asks for the next page with the saved params.
        shopItemAdapter.setOnLoadMoreListener(
            { loadData(false) },
            requireView().findViewById<RecyclerView>(R.id.rv_shop_list)
        )
        recyclerPool = RecyclerView.RecycledViewPool()
        requireView().findViewById<RecyclerView>(R.id.rv_shop_list).adapter = shopItemAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_shop_list).layoutManager =
            LinearLayoutManager(notNullActivity)
        // Pull-to-refresh reloads page one, and autoRefresh below starts the first load through
        // this same listener.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).setOnRefreshListener {
            run {
                loadData(true)
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartrefresh).autoRefresh()
        // Registered last, because the broadcast calls loadData, which needs the adapter and views
        // set up above.
        registerReceiver()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Null when initView never ran, so there is nothing to unregister.
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(notNullActivity).unregisterReceiver((localReceiver)!!)
        }
    }

    /**
     * Binds one shop row: name with tags, logo, highlighted counts, activity labels, the nested
     * product grid and exposure tracking. It reads the fragment's recyclerPool and tracker-based
     * statisticsParams.
     */
    inner class ShopItemAdapter(layoutResId: Int, data: MutableList <ShopItemBean>): YBMBaseAdapter<ShopItemBean>(layoutResId,data){
        /**
         * Keyed by adapter position, with the shop's orgId as the value. A position is reported
         * once until clearExposure runs.
         */
        private val exposedPositions = SparseArray<String>()//记录曝光的位置
        /**
         * Per shopCode, the time of the last recorded bind, renewed only after clickIntervalMs has
         * passed.
         */
        private val lastClickTimes = HashMap<String, Long>()
        /**
         * 2 * 60 * 1000 = 120000 milliseconds.
         */
        private val clickIntervalMs = 2 * 60 * 1000 // 2分钟
        @SuppressLint("ClickableViewAccessibility")
        override fun convertItem(holder: YBMBaseHolder?, item: ShopItemBean?) {
            if (null == item) return
            // Zero or one tags, depending on whether qualityTag is set.
            val tags = if(item.qualityTag == null) emptyList() else listOf(item.qualityTag)
            holder?.itemView?.findViewById<TextView>(R.id.tv_shop_name)
                ?.let { it.appendTags(tags, item.showName) }
            holder?.let {
                holder.itemView.findViewById<ImageView>(R.id.iv_shop_logo)
                    ?.let { GlideImageUtils.loadRoundedImage(notNullActivity, ApiUrls.cdnUrl + item.appLogo, it,4)  }
            }
            holder?.itemView?.findViewById<TextView>(R.id.tv_shop_num)?.text = buildHighlightText(item?.shelvesDesc,item?.shelves.toString() )
            holder?.itemView?.findViewById<TextView>(R.id.tv_order_num)?.text =buildHighlightText(item?.salesVolumeDesc
                ,item?.salesVolume ?: "")
            holder?.itemView?.findViewById<TextView>(R.id.tv_ship_right)?.text = item?.freightTips
            // Both activity labels are hidden first so a recycled row does not keep a previous
            // shop's labels. Types 1 and 4 show them again, other types are ignored, and for
            // repeated types the last entry's text wins.
            holder?.itemView?.findViewById<TextView>(R.id.tv_shipping)?.visibility  = View.GONE
            holder?.itemView?.findViewById<TextView>(R.id.tv_discount)?.visibility=View.GONE
            item.activityInfo?.forEach{ activityInfo ->
                when(activityInfo.activityType){
                    1 ->{
                        holder?.itemView?.findViewById<TextView>(R.id.tv_shipping)?.let {
                            it.visibility = View.VISIBLE
                            it.text = activityInfo.activityContent
                            val drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.ic_shop_coupon)
                            drawableLeft?.let {
                                // Bounds are set explicitly so the icon draws at its minimum size
                                // next to the text.
                                it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                            }
                            DrawableCompat2.setTextViewDrawable(it, drawableLeft, 0)
                            it.compoundDrawablePadding = ScreenUtils.dp2px(4)
                        }
                    }
                    4 ->{
                        holder?.itemView?.findViewById<TextView>(R.id.tv_discount)?.let {
                            it.visibility = View.VISIBLE
                            it.text = activityInfo.activityContent
                            val drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.ic_shop_discount)
                            drawableLeft?.let {
                                it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                            }
                            DrawableCompat2.setTextViewDrawable(it, drawableLeft, 0)
                            it.compoundDrawablePadding = ScreenUtils.dp2px(4)
                        }
                    }
                }
            }
            // A missing link opens an empty route, and the click is tracked with the shop's
            // pattern code and orgId.
            holder?.setOnClickListener(R.id.cl_shop_info) {
                RoutersUtils.open(item.newAppLink ?: "")
                StoreTrackUtil.trackStore("pgae_ShopsList_click",
                    item.shopPatternCode, item.orgId,statisticsParams)
            }
            val recyclerView = holder ?.itemView?.findViewById<RecyclerView>(R.id.recycler_view)!!
            // A finger lifted on the product grid also fires the shop info click, so tapping the
            // product area opens the shop. Returning false lets the grid still handle the touch
            // itself.
            recyclerView.setOnTouchListener{_, event ->
                if (event.action == MotionEvent.ACTION_UP){
                    holder?.itemView?.findViewById<View>(R.id.cl_shop_info)?.performClick()
                }
                false
            }
            // At most the first three products, one for each column of the grid below.
            val list = item.productInfo?.take(3)?.toMutableList()

            val adapter = ShopProductItemAdapter(R.layout.item_shop_product_list, list,item.newAppLink)
            recyclerView.setRecycledViewPool(recyclerPool)
            recyclerView.adapter = adapter
            recyclerView.layoutManager =  GridLayoutManager(mContext,3)

            // Only the first bind of a position sends an exposure event. Rebinding after scrolling
            // is skipped until a new first page clears the record.
            if (exposedPositions[holder!!.bindingAdapterPosition] == null) {
                val jsonObject = JSONObject()
                jsonObject.put("storetype", item.shopPatternCode)
                jsonObject.put("id", item.orgId)
                jsonObject.put("sptype", statisticsParams?.spType ?: "")
                jsonObject.put("spid", statisticsParams?.spId ?: "")
                jsonObject.put("sid", statisticsParams?.sId ?: "")
                AppTracker.checkSearchParams(statisticsParams, true)
                AppTracker.trackWithProps("page_ShopsList_Exposure" , jsonObject)

                exposedPositions.put(holder.bindingAdapterPosition, item.orgId)
            }
            // The tag view is shown only for a non-empty tag list. Otherwise it is hidden without
            // its old tags being cleared.
            var notEmpty = false
            val shopTagsView = holder.itemView.findViewById<ShopNameWithTagView>(R.id.shopTagView)
            val tagList = item.shopPropTags
            if (!tagList.isNullOrEmpty()) {
                shopTagsView.updateTags(tagList)
                notEmpty = true
            }
            shopTagsView.visibility = when(notEmpty) {
                true -> View.VISIBLE
                else -> View.GONE
            }
            val shopCode = item.shopCode ?: ""
            // An empty or missing shopCode ends the bind here.
            if (shopCode.isEmpty())  return
            else {
                val shopCodeString = shopCode.toString()

                // Example: a first bind at 0 ms stores 0, a rebind at 60000 keeps 0, and a rebind
                // at 130000 (more than 120000 later) stores 130000.
                val lastClickTime = lastClickTimes[shopCodeString]
                if (lastClickTime == null) {
                    lastClickTimes[shopCodeString] = System.currentTimeMillis()

                } else {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastClickTime > clickIntervalMs) {
                        lastClickTimes[shopCodeString] = System.currentTimeMillis()
                    }
                }
            }
        }
        /**
         * Called when a first page loads successfully.
         */
        fun clearExposure() {
            exposedPositions.clear()
        }

        // 统计参数
        private var statisticsParams: BaseFlowData? = null
        /**
         * Set from onShopListLoaded, and read by click and exposure tracking. Until then those
         * events use empty strings.
         */
        fun setStatisticsParams(params: BaseFlowData?) {
            statisticsParams = params
        }
        /**
         * Replaces "xxx" in part1 with part2 and colors the inserted value. For example, "上架xxx种"
         * with "120" gives "上架120种" with characters 2 to 5 colored. The start index is found
         * ignoring case, as the replacement is.
         */
        private fun buildHighlightText(part1: String?, part2: String): CharSequence {
            val text = SpannableStringBuilder()
            text.append(part1?.replace("xxx", part2, true) ?: "")
            // The index of the first "xxx" in part1 is also its index in the result, because the
            // text before it is unchanged by the replacement.
            val start = if(part1 == null)  0  else part1.indexOf("xxx", ignoreCase = true)
            // With null text or no placeholder, the text is returned without a span.
            if (part1 == null || start < 0) return text
            // Only the first inserted value is colored, even when replace filled in several
            // placeholders.
            val end = start + part2.length
            val span = ForegroundColorSpan(ScreenUtils.getColor(R.color.color_ff834a))
            text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return text
        }
    }


    /**
     * Binds one product card inside a shop row. router is the shop's link, reused to open the shop
     * anchored at the tapped product.
     */
    inner class ShopProductItemAdapter(layoutResId: Int, data: MutableList <RowsBean>?, private val router : String?): YBMBaseAdapter<RowsBean>(layoutResId,data){
        override fun convertItem(baseViewHolder: YBMBaseHolder, item: RowsBean?) {
            val imageView = baseViewHolder.itemView.findViewById<ImageView>(R.id.iv_commodity_item)
            val tvPriceTag = baseViewHolder.itemView.findViewById<TextView>(R.id.tv_price_tag)
            val tvCommodityPrice = baseViewHolder.itemView.findViewById<TextView>(R.id.tv_commodity_price)
            val groupFeeInfo = baseViewHolder.itemView.findViewById<Group>(R.id.group_fee_info)
            val tvProductActPrice= baseViewHolder.itemView.findViewById<TextView>(R.id.tv_product_act_price)
            val tvPrice = baseViewHolder.itemView.findViewById<TextView>(R.id.tv_act_price)

           // The image URL is the base URL plus the product's relative path.
           imageView?.let{ GlideImageUtils.loadImage(baseViewHolder.convertView.context, ApiUrls.minProductImageBaseUrl + item?.imageUrl,
               it) }
            // Group-buy (actPt) wins over free-shipping (actPgby). With neither, the price stays
            // null and the activity price text is cleared.
            var price : CharSequence? = null
            if (item?.actPt != null){
                tvPrice?.text = "拼团价"
                item.actPt?.run {
                    val isStep = this.isStepPrice()
                    val minSkuPrice = this.minSkuPrice
                    val assemblePrice = this.assemblePrice ?: ""
                    price = PriceFormatUtils.buildPriceSpan(isStep,minSkuPrice,assemblePrice.toString())
                }

            } else if (item?.actPgby != null){
                tvPrice?.text = "包邮价"
                price = HolderBinder.buildPriceSpan((item.actPgby?.assemblePrice ?: "").toString())

            }
            tvProductActPrice?.text = price

            // Adds anchorCsuId with "?" or "&" depending on whether the link already has a query.
            // For example, "shop?a=1" becomes "shop?a=1&anchorCsuId=5" and "shop" becomes
            // "shop?anchorCsuId=5". A null or empty router does nothing.
            baseViewHolder.itemView.setOnClickListener {
                if (!router.isNullOrEmpty()) {
                    RoutersUtils.open(
                        if (router.contains("?")) "$router" + "&anchorCsuId=" + item?.productId else  "$router" + "?anchorCsuId=" + item?.productId
                    )
                }
            }

            // Type 0 shows a price and type -1 shows controlTitle. Any other value leaves the
            // card's views as they are.
            when (item?.showPriceType()){
                0 ->{
                    tvCommodityPrice?.setTypeface(Typeface.DEFAULT_BOLD)
                    tvCommodityPrice?.setTextSize(TypedValue.COMPLEX_UNIT_SP,10f)
                    // A step price shows the single-step spannable, and any other price shows
                    // showPriceStrNoPrefix.
                    if (item!!.rangePriceBean.isStep()) {
                        tvCommodityPrice?.text =item.rangePriceBean.getSingleStepSpannableForShopList()
                    }else{
                        tvCommodityPrice?.text = item.showPriceStrNoPrefix
                    }
                    tvCommodityPrice?.visibility = View.VISIBLE
                    tvPriceTag?.visibility = View.VISIBLE

                    // Checked in order: group-buy, free-shipping, the after-discount tag, then
                    // none. Either activity replaces both the normal price and the tag with the
                    // fee group.
                    when{
                        item.actPt != null ->{
//                            拼团
                            groupFeeInfo?.visibility = View.VISIBLE
                            tvPriceTag?.visibility = View.GONE
                            tvCommodityPrice?.visibility = View.GONE
                        }
                        item.actPgby != null ->{
//                            包邮
                            groupFeeInfo?.visibility = View.VISIBLE
                            tvCommodityPrice?.visibility = View.GONE
                            tvPriceTag?.visibility = View.GONE
                        }
                        !TextUtils.isEmpty(item.showPriceAfterDiscount) ->{
                            tvPriceTag?.text = item.showPriceAfterDiscount
                            tvPriceTag?.visibility = View.VISIBLE
                            groupFeeInfo?.visibility = View.GONE
                        }
                        else ->{
                            tvPriceTag?.visibility = View.GONE
                            groupFeeInfo?.visibility = View.GONE
                        }
                    }
                    try {
                        // Strips the prefix and parses the rest. For example, "折后约￥12.5" gives
                        // 12.5, and with a fob of 10.0 the tag is hidden. A missing or empty label
                        // gives -1.0, and text that does not parse is only printed.
                        val price = item.showPriceAfterDiscount?.takeIf { it.isNotEmpty() }?.replace(
                            "折后约￥", "")?.toDouble() ?: -1.0
                        if (price > item.fob) {
                            tvPriceTag?.visibility = View.GONE
                        }
                    }catch (e :Exception){
                        e.printStackTrace()
                    }
                    // The color is applied only while the fragment still has a context.
                    this@ShopTabFragment.context?.let { tvCommodityPrice?.setTextColor(ContextCompat.getColor(it, R.color.color_1ca9ff)) }
                }
                -1 ->{
                    // Plain, larger text in orange replaces the price, and both the tag and the
                    // fee group are hidden.
                    tvCommodityPrice?.setTypeface(Typeface.DEFAULT)
                    tvCommodityPrice?.setTextSize(13f)
                    tvCommodityPrice?.text = item!!.controlTitle
                    tvPriceTag?.visibility = View.GONE
                    tvCommodityPrice?.setTextColor(Color.parseColor("#FF834A"))
                    groupFeeInfo?.visibility = View.GONE
                }
            }
            }
    }


}
