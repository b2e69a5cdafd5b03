/*
 * Shows a home-page feed in a RecyclerView that mixes three row kinds: banner carousels, single ad
 * images and product cards. getItemViewType maps each item's feed type code to a view type,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder hands it that item's banner
 * list, ad or product. Product cards show one of several price layouts, run a flash-sale
 * countdown, and report clicks and throttled exposures to the tracking calls. The adapter owns one
 * SparseArray of countdown timers shared by every product holder, and cancels all of them when it
 * is detached. pageId, navigation, the click callback and the feed component are copied into each
 * holder when it is created.
 */
package com.valrifen.home.newpage.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.home.adapter.BaseFeedStreamAdapter
import app.home.adapter.HomeBannerAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valrifen.R
import com.valrifen.bean.RowsBean
import com.valrifen.bean.TagBean
import com.valrifen.bean.getSingleStepSpannableForGoodsList
import com.valrifen.bean.isStep
import com.valrifen.bean.homesteady.ActionListProductClick
import com.valrifen.bean.homesteady.ComponentBean
import com.valrifen.bean.homesteady.FeedComponentBean
import com.valrifen.bean.homesteady.PageListProductExposure
import com.valrifen.common.EventTracker
import com.valrifen.common.dpToPx
import com.valrifen.common.jgTrackResourceProductClick
import com.valrifen.common.loadImage
import com.valrifen.home.newpage.bean.HomeFeedStreamBean
import com.valrifen.utils.DisplayUtils
import com.valrifen.view.ShopNameWithTagView
import com.youth.banner.indicator.CircleIndicator
import app.constant.ApiUrls
import constants.IntentExtras
import app.ui.binding.BannerBinding
import app.ui.binding.ItemAdBinding
import app.ui.binding.ItemCommodityBinding
import kotlin.random.Random
import app.log.LogUtils
import app.crypto.appendTags
import app.util.ScreenUtils
import com.eltedex.report.manager.ActionTracker

/**
 * The holder type depends only on each item's feed type code, so one list can mix banners, ads and
 * products in any order.
 */
class HomeFeedStreamAdapter : BaseFeedStreamAdapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for feedItems; it is only replaced through setItems and grown through
     * appendItems, and each change is followed by the matching notify call.
     */
    private var items: MutableList<HomeFeedStreamBean> = mutableListOf()
    override val feedItems: List<HomeFeedStreamBean>
        get() = items
    /**
     * Set from the parent in onCreateViewHolder, so it cannot be read before the first holder is
     * created.
     */
    private lateinit var context: Context

    //刷新次数 用于获取广告中的不同物料
    var refreshCount = 0

    /**
     * Receives the position, target URL, view type code, product (or null) and feed component (or
     * null) for every click in the feed.
     */
    private var clickCallback: ((Int, String, Int, RowsBean?, FeedComponentBean?) -> Unit)? = null
    private var pageId: Int = 0
    private var feedComponent: FeedComponentBean? = null

    /**
     * 用于管理闪购倒计时的 SparseArray 对象
     * */
    private val countDownTimers = SparseArray<CountDownTimer>()
    /**
     * Uses a single fixed key, so it keeps one shared last-bind time for the whole adapter, not
     * one per product.
     */
    private val productTrackTimes = HashMap<String, Long>()

    /**
     * Copied into each holder when the holder is created; holders made before setNavigation keep
     * the old value.
     */
    private var navigation = ""

    /**
     * Replaces the whole list and rebinds every row, which also restarts the countdowns of visible
     * flash-sale products.
     */
    fun setItems(value: List<HomeFeedStreamBean>) {
        items.clear()
        items.addAll(value)
        notifyDataSetChanged()
    }

    /**
     * An empty list returns early so no empty range insert is announced.
     */
    fun appendItems(list: List<HomeFeedStreamBean>) {
        if (list.isEmpty()) {
            return
        }
        // The old size is the first new index: with 10 items, appending 4 notifies an insert at 10
        // with a count of 4.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /**
     * Binds one product card. The timer SparseArray belongs to the adapter and is shared by all
     * product holders, each holder using its own hashCode as the key, so a holder has at most one
     * running countdown.
     */
    class CommodityFeedStreamVH(
        private val binding: ItemCommodityBinding,
        private val pageId: Int,
        private val countDownTimers: SparseArray<CountDownTimer>,
        private val clickCallback: ((Int, String, Int, RowsBean?, FeedComponentBean?) -> Unit)? = null,
        private val navigation: String,
        private val componentBean: FeedComponentBean?,
    ) : BaseViewHolder(binding.root) {

        /**
         * Belongs to this holder, so the two-minute exposure throttle applies per holder: another
         * holder showing the same product reports on its own.
         */
        private val productExposureTimes = HashMap<String, Long>()

        /**
         * The deep link carries the product id, nsid, sdata and sourceType; a null nsid or sdata
         * becomes an empty string.
         */
        private fun onItemClick(data: RowsBean, vh: CommodityFeedStreamVH, view: View) {
            val nsid: String = data.nsid ?: ""
            val url =
                "ybmpage://productdetail?${IntentExtras.PRODUCT_ID}=${data.id}&nsid=${nsid}&sdata=${data.sdata ?: ""}&sourceType=${data.sourceType}"
            // Products pass VIEW_COMMODITY as the click type, banners VIEW_FEED_AD_BANNER and single
            // ads VIEW_AD.
            clickCallback?.invoke(vh.absoluteAdapterPosition, url, VIEW_COMMODITY, data, vh.componentBean)
            // 点击埋点
            vh.trackProductClick(data)
            // Two tracking calls follow each click: the resource click with the joined tag text,
            // and an ActionListProductClick event with the component's page fields.
            vh.reportProductClick(data, vh.componentBean)
        }

        /**
         * Builds the tag text by joining the texts of each tag list with a full-width comma, for
         * example tags A and B give "A，B".
         */
        private fun trackProductClick(bean: RowsBean) {
            var useTags = ""
            bean.tags?.productTags?.let { list ->
                list.forEachIndexed { index, tag ->
                    useTags = if (index != list.size - 1) {
                        "$useTags${tag.text}，"
                    } else {
                        "$useTags${tag.text}"
                    }
                }
            }
            bean.tags?.dataTags?.let { list ->
                list.forEachIndexed { index, tag ->
                    useTags = if (index != list.size - 1) {
                        "$useTags${tag.text}，"
                    } else {
                        "$useTags${tag.text}"
                    }
                }
            }
            // The feed position reported here is bindingAdapterPosition, read when the click
            // happens, not when the row was bound.
            binding.root.context.jgTrackResourceProductClick("com.valrifen.home.newpage.HomeTabCommonFragment", "商品列表", "com.valrifen.home.newpage.HomeTabCommonFragment",
                "shouye", "首页",
                "", "", "", bindingAdapterPosition,
                bean.productId ?: "", bean.productName ?: "", bean.productType.toString(), bean.fob, useTags, "首页(商品列表)", navigation)
        }


        private fun buildTagText(bean: RowsBean) {
            var useTags = ""
            bean.tags?.productTags?.let { list ->
                list.forEachIndexed { index, tag ->
                    useTags = if (index != list.size - 1) {
                        "$useTags${tag.text}，"
                    } else {
                        "$useTags${tag.text}"
                    }
                }
            }
            bean.tags?.dataTags?.let { list ->
                list.forEachIndexed { index, tag ->
                    useTags = if (index != list.size - 1) {
                        "$useTags${tag.text}，"
                    } else {
                        "$useTags${tag.text}"
                    }
                }
            }
        }

        /**
         * 商品列表 闪购倒计时逻辑
         */
        private fun bindFlashSale(binding: ItemCommodityBinding, bean: RowsBean, countDownTimers: SparseArray<CountDownTimer>, callback: ((Int) -> Unit)? = null) {
            //闪购 View 最多能显示三种状态：即将开始、距结束、已结束
            val currentTime = System.currentTimeMillis()
            // localDiff is the time since the server response was stored locally; subtracting it
            // from surplusTime gives what remains now. Example: surplusTime 60000 and a response
            // 10000 ms old leave 50000 ms.
            val localDiff = currentTime - (bean.actSk?.responseLocalTime ?: 0L)
            // With no actSk, responseLocalTime falls back to 0 so localDiff equals the current
            // time and the result is negative, which starts no timer below.
            val mSurplusTime = (bean.actSk?.surplusTime ?: 0L) - localDiff
            LogUtils.log("HomeFeedStreamAdapter", "currentTime: $currentTime  localDiff: $localDiff   mSurplusTime:$mSurplusTime")
            //先取消当前holder已有的倒计时
            val timer = countDownTimers.get(hashCode())
            // A recycled holder may still have a countdown for its previous product; it must be
            // stopped before a new one is started, or both would write to the same views.
            if (timer != null) {
                timer.cancel()
                countDownTimers.remove(hashCode())
            }
            // Only statuses 0 (not started) and 1 (running) change the labels; any other status
            // leaves the label texts as they are.
            when (bean.actSk?.status) {
                //即将开始
                0 -> {
                    binding.lableTitle.text = "即将开始"
                    binding.tvTime.text = "距开始"
                }
                //距结束
                1 -> {
                    binding.lableTitle.text = "限时秒杀"
                    binding.tvTime.text = "距结束"
                }
            }
            // 如果已售罄、已下架或无库存 不显示角标倒计时
            if (bean.status == 2 || bean.status == 4 || bean.availableQty <= 0) {
                // Sold-out (2), off-shelf (4) or zero stock forces the activity status to 2, which
                // writes into the bean itself and hides the countdown below.
                bean.actSk?.status = 2
            }
            // A countdown runs only while time remains and the activity is still upcoming or
            // running.
            if (mSurplusTime >= 0
                && (bean.actSk?.status == 0
                || bean.actSk?.status == 1)) {

                // The timer keeps references to this holder's binding and bean, so it must be
                // cancelled whenever the holder is rebound.
                val countDownTimer = FlashSaleCountDownTimer(mSurplusTime, binding, bean, this, callback)
                // Keyed by this holder's hashCode, the same key the cancel code reads, so the next
                // bind of this holder can find and stop it.
                this.countDownTimers.put(hashCode(), countDownTimer)
                countDownTimer.start()
            }

            if (bean.actSk?.status == 2) {
                binding.clFlashSaleCountdown.visibility = View.GONE
            }
        }

        /**
         * Page and component fields come from the component bean and are null when it is null; the
         * sub-module fields are always sent empty.
         */
        private fun reportProductClick(bean: RowsBean, componentBean: FeedComponentBean?) {
            ActionTracker.get().report(ActionListProductClick().apply {
                url = "com.valrifen.home.newpage.HomeTabCommonFragment"
                title = "首页"
                referrer = "com.valrifen.home.newpage.HomeTabCommonFragment"
                jgspid = componentBean?.jgspid
                page_type = componentBean?.pageType
                page_id = componentBean?.pageId
                page_name = componentBean?.pageName
                page_no = componentBean?.pageNum?.toInt()
                page_size = componentBean?.pageSize?.toInt()
                component_position = componentBean?.componentPosition
                component_name = componentBean?.componentName
                component_title = componentBean?.componentTitle
                sub_module_tab = ""
                sub_module_left_navigation = ""
                sub_module_top_navigation = ""
                // A productId that is not a number keeps the event's own default product_id
                // instead of throwing.
                product_id = bean.productId?.toLongOrNull() ?: product_id
                product_name = bean.productName
                product_first = bean.pId
                product_price = bean.productPrice.toDouble()
                product_type = bean.productType.toString()
                product_shop_code = bean.shopCode
                product_shop_name = bean.shopName
            })
        }

        /**
         * Same fields as the click event except that sub_module_tab carries the product's
         * showName.
         */
        private fun reportProductExposure(bean: RowsBean, componentBean: FeedComponentBean?) {
            ActionTracker.get().report(PageListProductExposure().apply {
                url = "com.valrifen.home.newpage.HomeTabCommonFragment"
                title = "首页"
                referrer = "com.valrifen.home.newpage.HomeTabCommonFragment"
                jgspid = componentBean?.jgspid
                page_type = componentBean?.pageType
                page_id = componentBean?.pageId
                page_name = componentBean?.pageName
                page_no = componentBean?.pageNum?.toInt()
                page_size = componentBean?.pageSize?.toInt()
                component_position = componentBean?.componentPosition
                component_name = componentBean?.componentName
                component_title = componentBean?.componentTitle

                sub_module_tab = bean.showName
                product_id = bean.productId?.toLongOrNull() ?: product_id
                product_name = bean.productName
                product_first = bean.pId
                product_price = bean.productPrice.toDouble()
                product_type = bean.productType.toString()
                product_shop_code = bean.shopCode
                product_shop_name = bean.shopName
            })
        }

        /**
         * Ticks once per second from the remaining time passed in and writes hours, minutes and
         * seconds into the card's countdown views.
         */
        private class FlashSaleCountDownTimer(
            millisInFuture: Long,
            private val binding: ItemCommodityBinding,
            private val bean: RowsBean,
            private val vh: CommodityFeedStreamVH,
            private val callback: ((Int) -> Unit)?,
        ) : CountDownTimer(millisInFuture, 1000) {
            /**
             * Advances the activity one step: an upcoming sale becomes running and a running sale
             * becomes finished.
             */
            override fun onFinish() {
                //重新拿活动状态
                if (bean.actSk?.status == 0){
                    bean.actSk?.status = 1
                }else if (bean.actSk?.status == 1){
                    bean.actSk?.status = 2
                }
                //切换到主线程更新列表
                vh.itemView.post {
                    onCountdownFinished(callback, vh, binding)
                }
            }

            private fun onCountdownFinished(listener: ((Int) -> Unit)?, vh: CommodityFeedStreamVH, itemBinding: ItemCommodityBinding) {
                //倒计时结束通知回调并隐藏倒计时
                listener?.invoke(vh.bindingAdapterPosition)
                itemBinding.clFlashSaleCountdown.visibility = View.GONE
                itemBinding.clFlashSaleCountdown.postInvalidate()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Example: 3725000 ms gives hour 1, minute 125000 / 60000 = 2 and second 5000 /
                // 1000 = 5, shown as 01:02:05.
                val hour = millisUntilFinished / (60 * 60 * 1000)
                val minute = millisUntilFinished % (60 * 60 * 1000) / (60 * 1000)
                val second = millisUntilFinished % (60 * 1000) / 1000
                // Values below 10 get a leading zero so each field is two digits; hours above 99
                // show all their digits.
                binding.tvHour.text = if (hour < 10) {
                    "0$hour"
                } else {
                    "$hour"
                }
                binding.tvMinute.text = if (minute < 10) {
                    "0$minute"
                } else {
                    "$minute"
                }
                binding.tvSecond.text = if (second < 10) {
                    "0$second"
                } else {
                    "$second"
                }
                binding.clFlashSaleCountdown.postInvalidate()
            }
        }

        /**
         * Rebinds every view of the card for this product, sets the click listener and reports the
         * exposure.
         */
        @SuppressLint("SetTextI18n")
        fun bind(data: RowsBean) {
            val binding = binding
            // Any countdown left from this holder's previous product is stopped before the new
            // data is shown.
            countDownTimers.get(hashCode())?.cancel()
            countDownTimers.remove(hashCode())
            binding.run {
                // Title tags and the product name are combined by the appendTags extension.
                tvTitle.appendTags(data.tags?.titleTags, data.productName)
                tvTitle.setLineSpacing(0F, 1.1F)
                this.root.context.loadImage(
                    ApiUrls.IMAGE_BASE_URL + data.imageUrl,
                    ivCommodity)
                tvShopname.text = data.shopName ?: ""
                tvValidity.text = "有效期:${data.nearEffect}"

                // Status 2 and 4 show the sold-out and off-shelf labels; every other status clears
                // and hides the label, so a recycled card does not keep an old one.
                if (data.status == 2) {
                    tvShopNoLimit.text = "售罄"
                    tvShopNoLimit.visibility = View.VISIBLE
                } else if (data.status == 4) {
                    tvShopNoLimit.text = "已下架"
                    tvShopNoLimit.visibility = View.VISIBLE
                } else {
                    tvShopNoLimit.text = ""
                    tvShopNoLimit.visibility = View.GONE
                }


                // An absolute http(s) marker URL is loaded as is, an empty one hides the marker,
                // and anything else is treated as a path under MARKER_BASE_URL.
                if (!data.markerUrl.isNullOrEmpty() && data.markerUrl.startsWith("http")) {
                    this.root.context.loadImage(data.markerUrl, ivMarker, R.drawable.default_img_25x, R.drawable.default_img_25x)
                    ivMarker.visibility = View.VISIBLE
                } else if (TextUtils.isEmpty(data.markerUrl)) {
                    ivMarker.visibility = View.GONE
                } else {
                    this.root.context.loadImage(
                        ApiUrls.MARKER_BASE_URL + data.markerUrl,
                        ivMarker,
                        R.drawable.default_img_25x, R.drawable.default_img_25x)
                    ivMarker.visibility = View.VISIBLE
                }

                // At most two product tags are shown; the tag view is hidden when there are none.
                val topTags = getTopTags(data)
                tagView.visibility = if (topTags.isNotEmpty()) View.VISIBLE else View.GONE
                tagView.setTags(topTags)

                val ssb = SpannableStringBuilder()
                // -1 shows only the grey control title in place of a price; 0 and 2 first hide
                // every price group and then show exactly one, chosen in this order: group buy,
                // running flash sale, free-shipping price, then step or normal price.
                when (data.showPriceType()) {
                    -1 -> {
                        ssb.append(data.controlTitle)
                        ssb.setSpan(ForegroundColorSpan(ScreenUtils.getColor(R.color.text_999999)),
                            0,
                            ssb.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tvControlTitle.text = ssb
                        clCantSeePrice.visibility = View.VISIBLE
                        clNormalPrice.visibility = View.GONE
                        groupFlashSale.visibility = View.GONE
                        clFreeShippingPrice.visibility = View.GONE
                        clTeamworkPrice.visibility = View.GONE

                    }
                    // The string starts with the currency sign, so the size spans below begin at
                    // index 1 to leave the sign at the view's own size.
                    0, 2 -> {
                        clCantSeePrice.visibility = View.GONE
                        clNormalPrice.visibility = View.GONE
                        groupFlashSale.visibility = View.GONE
                        clFreeShippingPrice.visibility = View.GONE
                        clTeamworkPrice.visibility = View.GONE
                        ssb.append("¥")
                        when {
                            data.actPt != null -> {
                                //拼购
                                if (data.actPt!!.stepPriceStatus == 1) {
                                    if (!TextUtils.isEmpty(data.actPt!!.minSkuPrice)) {
                                        ssb.append(DisplayUtils.formatPriceText(data.actPt!!.minSkuPrice))
                                        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#FF2121")),
                                            1,
                                            ssb.length,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                                        val font18Span = AbsoluteSizeSpan(16, true)
                                        // The last two characters get 11sp and the rest 16sp. If
                                        // the text were "¥12.50" (length 6), indices 1 to 4 cover
                                        // "12." and 4 to 6 cover "50".
                                        ssb.setSpan(font18Span,
                                            1,
                                            ssb.length - 2,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        val font11Span = AbsoluteSizeSpan(11, true)
                                        ssb.setSpan(font11Span,
                                            ssb.length - 2,
                                            ssb.length,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    }
                                    if (!TextUtils.isEmpty(data.actPt!!.maxSkuPrice)) {
                                        // The range part starts with a dash, so its spans start at
                                        // index 1 and the dash keeps the default size.
                                        val priceText = SpannableStringBuilder("-")
                                        priceText.append(DisplayUtils.formatPriceText(data.actPt!!.maxSkuPrice))

                                        val font16Span = AbsoluteSizeSpan(16, true)
                                        priceText.setSpan(font16Span, 1, priceText.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        val font11Span = AbsoluteSizeSpan(11, true)
                                        priceText.setSpan(font11Span, priceText.length - 2, priceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        ssb.append(priceText)
                                    }
                                } else {
                                    ssb.append(DisplayUtils.formatPrice(data.actPt!!.assemblePrice.toDouble()))
                                    val font18Span = AbsoluteSizeSpan(18, true)
                                    ssb.setSpan(font18Span, 1, ssb.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    val font11Span = AbsoluteSizeSpan(11, true)
                                    ssb.setSpan(font11Span, ssb.length - 2, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                                beginTvPrice.text = ssb
                                clTeamworkPrice.visibility = View.VISIBLE
                            }
                            // Only a running sale (status 1) uses the flash-sale layout; upcoming
                            // sales fall through to the free-shipping or normal price.
                            data.actSk?.status == 1 -> {
                                //闪购
                                groupFlashSale.visibility = View.VISIBLE
                                // The countdown is started before the flash price text is built,
                                // so its labels and timer are set even if formatting the price
                                // throws.
                                bindFlashSale(binding, data, countDownTimers)
                                ssb.append(DisplayUtils.formatPrice(data.actSk!!.skPrice))
                                val font18Span = AbsoluteSizeSpan(18, true)
                                ssb.setSpan(font18Span, 1, ssb.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                val font11Span = AbsoluteSizeSpan(11, true)
                                ssb.setSpan(font11Span, ssb.length - 2, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                tvFlashSalePrice.text = ssb
                            }
                            else -> {
                                when {
                                    // The free-shipping price is used only when both the activity
                                    // and its assemblePrice are present.
                                    data.actPgby != null && data.actPgby!!.assemblePrice != null -> {
                                        //包邮价
                                        ssb.append(DisplayUtils.formatPrice(data.actPgby!!.assemblePrice?.toDouble() ?: 0.0))
                                        val font18Span = AbsoluteSizeSpan(18, true)
                                        ssb.setSpan(font18Span, 1, ssb.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        val font11Span = AbsoluteSizeSpan(11, true)
                                        ssb.setSpan(font11Span, ssb.length - 2, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        tvAdvancePrice.text = ssb
                                        clFreeShippingPrice.visibility = View.VISIBLE
                                    }
                                    else -> {
                                        //多阶梯价展示阶梯价格，否则展示原价
                                        if (data.rangePriceBean.isStep()){
                                            practicalTvPrice.text =
                                                data.rangePriceBean.getSingleStepSpannableForGoodsList()
                                        }else {
                                            ssb.append(DisplayUtils.formatPrice(data.fob))
                                            val font18Span = AbsoluteSizeSpan(18, true)
                                            ssb.setSpan(font18Span,
                                                1,
                                                ssb.length - 2,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                            val font11Span = AbsoluteSizeSpan(11, true)
                                            ssb.setSpan(font11Span,
                                                ssb.length - 2,
                                                ssb.length,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                            practicalTvPrice.text = ssb
                                        }

                                        clNormalPrice.visibility = View.VISIBLE
                                    }
                                }

                            }
                        }
                    }
                }
                // The listener is set again on each bind so the click always uses the product
                // currently bound.
                root.setOnClickListener {
                    onItemClick(data, this@CommodityFeedStreamVH, it)
                }
            }

            (hashMapOf<String, Any>().apply {
                put("page_id", pageId)
                // The offset is one-based: the first row reports 1.
                put("offset", bindingAdapterPosition + 1)
                put("title", data.productName ?: "")
            }).let { EventTracker.logEvent("sku_feed_exposure", it) }
            // 商品曝光
            //如果商品本身没有productId 也按照normal 做兜底
            if (data.productId.isNullOrEmpty()){
                buildTagText(data)
                reportProductExposure(data, componentBean)
            }else {
                //商品曝光做一个2分钟内的节流
                data.productId?.let {
                    // An id seen before reports again only after more than two minutes (120000 ms)
                    // have passed since its last report; an id not yet in the map reports at once
                    // and stores the time.
                    productExposureTimes[it]?.apply {
                        if (System.currentTimeMillis() - this > 2 * 60 * 1000) {
                            buildTagText(data)
                            reportProductExposure(data, componentBean)
                            productExposureTimes[data.productId] = System.currentTimeMillis()
                        }
                        // 未超时，不做任何操作
                    }  ?: run { // 第一次访问，没有缓存数据
                        buildTagText(data)
                        reportProductExposure(data, componentBean)
                        productExposureTimes[data.productId] = System.currentTimeMillis()
                    }

                }
            }

        }

        /**
         * Returns at most the first two product tags; for five tags only the first two are kept.
         */
        fun getTopTags(data: RowsBean): List<TagBean> {
            var topTags = mutableListOf<TagBean>()
            data.tags?.productTags?.let {
                topTags.addAll(it)
            }
            if (topTags.size > 2) {
                topTags = topTags.subList(0, 2)
            }
            return topTags
        }
    }

    /**
     * Shows a carousel of banner images and forwards banner clicks to the adapter's callback
     * without a product or component.
     */
    class ADBannerFeedStreamVH(
        private val binding: BannerBinding,
        private val pageId: Int,
        val clickCallback: ((Int, String, Int, RowsBean?, FeedComponentBean?) -> Unit)? = null,
        private val navigation: String,
        private val componentBean: FeedComponentBean?,
    ) : BaseViewHolder(binding.root) {

        /**
         * A new banner adapter is built on every bind. Pages switch every 3000 ms, and clicks
         * report the page position with code VIEW_FEED_AD_BANNER.
         */
        fun bindBanners(data: List<HomeFeedStreamBean.HomeFeedBanner>) {
            val bannerView = binding.banner
            //获取轮播适配
            val bannerImageAdapter = HomeBannerAdapter(data)
            // The page id and component are given to the banner adapter before the data, so its
            // own exposure and click code can use them.
            bannerImageAdapter.pageId = pageId
            bannerImageAdapter.componentBean = componentBean
            bannerImageAdapter.setDatas(data)
            bannerImageAdapter.onItemClickListener = { position, url ->
                clickCallback?.invoke(position, url, VIEW_FEED_AD_BANNER, null, null)
            }
            //设置轮播和数据适配
            bannerView.setAdapter(bannerImageAdapter, true)
                .setIndicator(CircleIndicator(binding.root.context))
                .setLoopTime(3000)
        }
    }

    /**
     * Shows one ad image picked from the ad's material list. It holds the adapter itself because
     * the rotating pick reads the adapter's current refreshCount.
     */
    class ADFeedStreamVH(
        private val binding: ItemAdBinding,
        private val clickCallback: ((Int, String, Int, RowsBean?, FeedComponentBean?) -> Unit)? = null,
        private var adapter: HomeFeedStreamAdapter,
        private val navigation: String,
        private val componentBean: ComponentBean?,
    ) : BaseViewHolder(binding.root) {

        /**
         * Keyed by image URL and owned by this holder, so timestamps are not shared between ad
         * holders.
         */
        private val exposureTimes = HashMap<String, Long>()

        private fun onAdClick(vh: ADFeedStreamVH, data: HomeFeedStreamBean.HomeFeedAD, bean: HomeFeedStreamBean.AdvertisementDetailBean?, view: View) {
            // The URL comes from the bound material, so it matches the shown image.
            val url: String = bean?.hrefUrls ?: ""
            // Ad clicks pass no product and no component to the callback.
            clickCallback?.invoke(vh.absoluteAdapterPosition, url, VIEW_AD, null, null)
            vh.trackAdClick(bean)
        }


        /**
         * Reports the activity id and name with the fixed ad label, no product fields and a price
         * of 0.0.
         */
        private fun trackAdClick(bean: HomeFeedStreamBean.AdvertisementDetailBean?) {
            binding.root.context.jgTrackResourceProductClick("com.valrifen.home.newpage.HomeTabCommonFragment", "商品列表", "com.valrifen.home.newpage.HomeTabCommonFragment",
                "shouye", "首页",
                bean?.activityId ?: "", bean?.activityName ?: "", "广告", bindingAdapterPosition,
                "", "", "", 0.0, "", "首页(商品列表)", navigation)
        }

        /**
         * The material is picked on each bind, so a rebind after refreshCount changes can show a
         * different image.
         */
        fun bind(data: HomeFeedStreamBean.HomeFeedAD) {
            val binding = binding
            //获取要展示的物料
            val mAdBean: HomeFeedStreamBean.AdvertisementDetailBean? = pickAdvertisement(data, adapter)
            // With no material the image is loaded from an empty string.
            binding.root.context.loadImage(mAdBean?.imageUrl ?: "", binding.ivAd)

            binding.root.setOnClickListener {
                onAdClick(this, data, mAdBean, it)
            }

            // For a non-empty image URL, stores the time of the first bind and refreshes it once
            // more than two minutes have passed.
            mAdBean?.imageUrl?.let {
                if (it.isNotEmpty()) {
                    val adKey = mAdBean.imageUrl ?: ""
                    exposureTimes[adKey]?.apply {
                        if (System.currentTimeMillis() - this > 2 * 60 * 1000) {
                            exposureTimes[adKey] = System.currentTimeMillis()
                        }
                    }  ?: run { // 第一次访问，没有缓存数据
                        exposureTimes[adKey] = System.currentTimeMillis()
                    }
                }
            }

        }

        /**
         * 计算要展示的物料
         * 首页流广告逻辑
         * 1.物料字段判空
         * 2.当isNeedRandom 为true 随机播放物料
         * 3.当物料非空且数量不为0时：
         *     根据isNeedRandom 是否为随机播放计算轮播id
         * */
        private fun pickAdvertisement(data: HomeFeedStreamBean.HomeFeedAD, adapter: HomeFeedStreamAdapter): HomeFeedStreamBean.AdvertisementDetailBean? {
            var mADEntity: HomeFeedStreamBean.AdvertisementDetailBean? = null
            if (data.advertisementDetailList == null
            ) {
                return null
            }
            if (data.advertisementDetailList!!.size > 0) {
                var adPostion: Int
                //广告位置
                adPostion = if (data.isNeedRandom()) { //随机
                    //nextInt(min, max)返回一个随机数int，该数字在min和max的范围内，但不包括max
                    Random.nextInt(0, data.advertisementDetailList!!.size)
                } else { //轮播
                    adapter.refreshCount % (data.advertisementDetailList!!.size)
                }
                if (adPostion > data.advertisementDetailList!!.size - 1) {
                    //索引越界时取第一个
                    adPostion = 0
                }
                LogUtils.log("HomeFeedStreamAdapter", " adPostion: " + absoluteAdapterPosition + " isRandom: " + data.isNeedRandom() + " mAdRefreshCount:" + adapter.refreshCount + " ")
                mADEntity = data.advertisementDetailList!![adPostion]
            }
            return mADEntity
        }
    }

    /**
     * 内置RecyclerView间距
     */
    class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            if (view.tag != HomeFeedStreamAdapter::class.java.simpleName) {
                return
            }
            val manager = (parent.layoutManager as? StaggeredGridLayoutManager) ?: return
            val spanCount = manager.spanCount
            // The span index is read from the staggered layout params, and a view without them
            // returns early.
            val index: Int = (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex ?: return
            if (spanCount != 2 || index == -1) {
                return
            }
            // The left column gets 7dp outside and 3.5dp inside and the right column the mirror,
            // so the two inner halves add up to the same 7dp gap as the edges; every item gets 7dp
            // on top and none below.
            outRect.set(
                if (index % 2 == 0) 7.dpToPx() else 3.5F.dpToPx(), 7.dpToPx(), if (index % 2 == 0) 3.5F.dpToPx() else 7.dpToPx(), 0.dpToPx())
        }
    }


    /**
     * Any unknown feed type code falls back to the banner view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].getFeedTypeCode()) {
            FEED_TYPE_AD -> VIEW_AD
            FEED_TYPE_COMMODITY -> VIEW_COMMODITY
            FEED_TYPE_AD_BANNER -> VIEW_FEED_AD_BANNER
            else -> VIEW_FEED_AD_BANNER
        }
    }

    /**
     * The holder copies pageId, navigation, callback and feed component now, so those setters must
     * be called before holders are created to reach them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        mContext = parent.context
        return when (viewType) {
            VIEW_FEED_AD_BANNER -> {
                // 横向轮播广告
                val binding = BannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ADBannerFeedStreamVH(binding, pageId, this.clickCallback, navigation, feedComponent)
            }
            VIEW_AD -> {
                val binding = ItemAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // 单品素材广告
                ADFeedStreamVH(binding, clickCallback, this, navigation, feedComponent)
            }
            VIEW_COMMODITY -> {
                val binding = ItemCommodityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CommodityFeedStreamVH(binding, pageId, countDownTimers, clickCallback, navigation, feedComponent)
            }
            else -> {
                val binding = BannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ADBannerFeedStreamVH(binding, pageId, clickCallback, navigation, feedComponent)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Cancels every countdown still running so no timer keeps writing to detached views after the
     * list goes away.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        for (i in 0 until countDownTimers.size()) {
            countDownTimers.valueAt(i).cancel()
        }
        countDownTimers.clear()
    }

    /**
     * super runs first, then the holder matching the view type is bound; if the item's banner
     * list, ad or product is null, the holder is not rebound and keeps what it last showed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // feed and goods exposure
        super.onBindViewHolder(holder, position)
        when (holder) {
            is ADBannerFeedStreamVH -> {
                items[position].bannerList?.let {
                    holder.bindBanners(it)
                }
            }

            is ADFeedStreamVH -> {
                items[position].advertisement?.let { holder.bind(it) }
            }

            is CommodityFeedStreamVH -> {
                // 商品
                items[position].product?.let { holder.bind(it) }
            }
        }

        // 键 track_resource_view_key 记录时间戳，超过2分钟才更新
        val preExposureTime = productTrackTimes["track_resource_view_key"]
        preExposureTime?.apply {
            if (System.currentTimeMillis() - this > 2 * 60 * 1000) {
                productTrackTimes["track_resource_view_key"] = System.currentTimeMillis()
            }
            // 未超时，不做任何操作
        } ?: run { // 第一次访问，没有缓存数据
            productTrackTimes["track_resource_view_key"] = System.currentTimeMillis()
        }
    }

    fun setPageId(e: Int) {
        pageId = e
    }

    fun setClickCallback(b: ((Int, String, Int, RowsBean?, FeedComponentBean?) -> Unit)?) {
        this.clickCallback = b
    }

    companion object {
        const val FEED_TYPE_AD = 2
        const val FEED_TYPE_COMMODITY = 3
        const val FEED_TYPE_AD_BANNER = 1  // 横向轮播广告


        /**
         * View types start at 1001, so they never equal the feed type codes 1 to 3 that
         * getItemViewType maps from.
         */
        const val VIEW_FEED_AD_BANNER = 1001
        const val VIEW_AD = 1002
        const val VIEW_COMMODITY = 1003
    }

    /**
     * Like the other setters, this only reaches holders created after the call.
     */
    fun setFeedComponent(f: FeedComponentBean?) {
        feedComponent = f
    }

    fun setNavigation(value: String) {
        navigation = value
    }
}
