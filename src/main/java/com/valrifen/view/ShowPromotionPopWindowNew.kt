/*
 * Shows a popup that lists a product's promotion tags, plus the coupons it can still claim and the
 * ones it has already claimed, loaded from the server by product id and an optional type.
 * loadPromotionsById or loadPromotionsByType posts the request. The response is flattened into
 * mPromotionDatas in a fixed order: tags, then a header and the unclaimed coupons, then a header
 * and the claimed coupons. The adapter shares that same list, so it only needs a notify call to
 * redraw. Each bound coupon reports one exposure per coupon and position. A successful claim marks
 * the coupon state 2, rebinds its row and tells the checked callback whether any unclaimed coupon
 * remains.
 */
package com.valrifen.view

import app.analytics.AppTracker
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.MultiItemTagAndCoupon
import com.valrifen.bean.RowsBean
import com.valrifen.bean.TagBean
import com.valrifen.bean.VoucherListBean
import com.valrifen.bean.promotion.SkuPromotionInfo
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.PriceUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import com.valrifen.utils.setCouponTagByType
import com.valrifen.utils.styleCouponTitle
import com.valrifen.xyyreport.page.commodity.CommodityDetailReport
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import app.constant.ApiUrls
import app.coupon.CouponRouter
import app.coupon.CouponEntry
import app.net.HttpClient
import app.crypto.bindTagView

class ShowPromotionPopWindowNew : VoucherListBase {
    private var context: Context? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: YBMBaseAdapter<MultiItemTagAndCoupon>? = null
    lateinit var mPromotionDatas: MutableList<MultiItemTagAndCoupon>
    /**
     * Product passed into the coupon-use route when a "use" button is tapped; it may be null.
     */
    private var rowsBean: RowsBean? = null
    /**
     * Last requested type, forwarded to exposure reports; null when loading by id only.
     */
    private var type: Int? = null
    /**
     * Keys of the form "couponKey@ordinal" already reported, so re-binding a row while scrolling
     * does not report it again.
     */
    private val exposedCouponKeys = mutableSetOf<String>()
    private val itemListener = ProductEventListener()
    /**
     * Receives true while at least one listed coupon is not in state 2, after each successful
     * claim.
     */
    private var onCheckedCallback: ((Boolean) -> Unit)? = null

    /**
     * Builds the views at once, so mPromotionDatas and the adapter exist before any load call.
     */
    constructor(context: Context) {
        this.context = context
        initView()
    }

    /**
     * Runs the primary constructor first, then stores the coupon entry provider that supplies the
     * source for use-coupon routes.
     */
    constructor(context: Context, iCouponEntryType: CouponEntry?) : this(context) {
        this.setProvider(iCouponEntryType)
    }

    fun setOnCheckedCallback(onCheckedCallback: ((Boolean) -> Unit)?) {
        this.onCheckedCallback = onCheckedCallback
    }

    fun setRowsBean(rowsBean: RowsBean?) {
        this.rowsBean = rowsBean
    }

    /**
     * Returns a 1-based ordinal that counts only rows holding a coupon, not an adapter index. For
     * rows [tag, header, A, B], coupon B gives 2. A row matches by identity or by equal non-empty
     * key. Returns -1 when there is no match.
     */
    private fun findCouponPosition(voucherListBean: VoucherListBean): Int {
        val couponKey = getCouponKey(voucherListBean)
        var position = 0

        for (data in mPromotionDatas) {
            val coupon = data.coupon ?: continue
            position += 1
            if (coupon === voucherListBean) {
                return position
            }
            if (couponKey.isNotEmpty() && getCouponKey(coupon) == couponKey) {
                return position
            }
        }

        return -1
    }

    private fun getTypeLabel(type: Int?): String = when (type) {
        1 -> "店铺优惠/活动"
        2 -> "平台优惠"
        else -> "优惠"
    }

    /**
     * Picks the first positive id in the order voucherTemplateId, templateId, id. For example,
     * voucherTemplateId 0 and templateId 37 give "37". Returns an empty string when none is
     * positive, and callers treat that as "no key".
     */
    private fun getCouponKey(voucherListBean: VoucherListBean): String {
        val voucherTemplateId = when {
            voucherListBean.voucherTemplateId > 0 -> voucherListBean.voucherTemplateId
            voucherListBean.templateId > 0 -> voucherListBean.templateId
            voucherListBean.id > 0 -> voucherListBean.id
            else -> 0
        }
        return voucherTemplateId.takeIf { it > 0 }?.toString().orEmpty()
    }

    /**
     * Leaves out voucherTemplateId when it is zero or negative, so only merchantId is sent in that
     * case.
     */
    private fun buildClaimRequest(voucherTemplateId: Int): RequestParams {
        val merchantId = UserUtils.getMerchantId()
        val params = RequestParams()
        params.url = ApiUrls.receiveVoucherAltUrl
        params.putEncodedParam("merchantId", merchantId)
        if (voucherTemplateId > 0) {
            params.putEncodedParam("voucherTemplateId", "" + voucherTemplateId)
        }
        return params
    }

    /**
     * Only coupon rows count, because tag and header rows have no coupon. State 2 is treated as
     * already claimed.
     */
    private fun hasClaimableCoupon(): Boolean {
        return mPromotionDatas.any {
            val coupon = it.coupon
            coupon != null && coupon.state != 2
        }
    }

    private fun initView() {
        // The adapter is handed this same list instance, so later in-place edits to
        // mPromotionDatas show up after a notify call.
        mPromotionDatas = arrayListOf()
        contentView.findViewById<View>(R.id.tvClose)!!.setOnClickListener { this.dismissPopup() }
        contentView.findViewById<View>(R.id.btnCancel)!!.setOnClickListener { this.dismissPopup() }
        recyclerView = findView(R.id.recyclerView) as RecyclerView
        adapter = TagAndCouponAdapter(mPromotionDatas)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
    }

    /**
     * The type, when given, is sent as both "type" and "couponScope". With no type, neither
     * parameter is sent.
     */
    private fun loadPromotions(id: String, type: Int?) {
        this.type = type
        val url = ApiUrls.csuActivityInfoUrl
        val params = RequestParams()
        params.putEncodedParam("csuId", id)
        val merchantId = UserUtils.getMerchantId()
        params.putEncodedParam("merchantId", merchantId)
        type?.let {
            params.putEncodedParam("type", it.toString())
            params.putEncodedParam("couponScope", it.toString())
        }
        HttpClient.getInstance().post(url, params, object : BaseResponse<SkuPromotionInfo>() {
            override fun onSuccess(msg: String?, bean: BaseBean<SkuPromotionInfo>?, info: SkuPromotionInfo?) {
                // Clearing the exposure keys on each successful load means coupons are reported
                // again after a reload.
                exposedCouponKeys.clear()
                if (mPromotionDatas.size > 0) {
                    mPromotionDatas.clear()
                }
                info?.actTags?.forEach { tagBean ->
                    val multiItem = MultiItemTagAndCoupon(tag = tagBean)
                    multiItem.itemType = MultiItemTagAndCoupon.tagBeanType
                    mPromotionDatas.add(multiItem)
                }
                // A header row is added only when its coupon list is non-empty, so an empty
                // section shows no title.
                if (!info?.avaliableReceiveVoucherList.isNullOrEmpty()) {
                    val multiItem = MultiItemTagAndCoupon()
                    multiItem.itemType = MultiItemTagAndCoupon.unreceivedCouponHeaderType
                    mPromotionDatas.add(multiItem)
                }
                info?.avaliableReceiveVoucherList?.forEach { voucherListBean ->
                    val multiItem = MultiItemTagAndCoupon(coupon = voucherListBean)
                    multiItem.itemType = MultiItemTagAndCoupon.couponType
                    mPromotionDatas.add(multiItem)
                }
                if (!info?.receivedVoucherList.isNullOrEmpty()) {
                    val multiItem = MultiItemTagAndCoupon()
                    multiItem.itemType = MultiItemTagAndCoupon.receivedCouponHeaderType
                    mPromotionDatas.add(multiItem)
                }
                info?.receivedVoucherList?.forEach { voucherListBean ->
                    val multiItem = MultiItemTagAndCoupon(coupon = voucherListBean)
                    multiItem.itemType = MultiItemTagAndCoupon.couponType
                    mPromotionDatas.add(multiItem)
                }
                // Both voucher lists go to indexVouchers before the adapter is told the data
                // changed.
                indexVouchers(info?.avaliableReceiveVoucherList, info?.receivedVoucherList)
                adapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Skips coupons with no usable key or no position. It reports at most once per key and ordinal
     * pair, for example "37@2".
     */
    private fun trackCouponExposure(bean: VoucherListBean) {
        val couponId = getCouponKey(bean)
        if (couponId.isEmpty()) {
            return
        }

        val couponPosition = findCouponPosition(bean)
        if (couponPosition <= 0) {
            return
        }

        // 同一张券在同一位置只上报一次
        if (!exposedCouponKeys.add("$couponId@$couponPosition")) {
            return
        }

        context?.let {
            CommodityDetailReport.trackPromotionCouponExposure(it, couponPosition, couponId, type)
        }
    }

    fun setTitle(s: String?) {
        if (!s.isNullOrBlank()) {
            setTitleText(s)
        }
    }

    /**
     * Clears the type and keeps the current title, unlike loadPromotionsByType.
     */
    fun loadPromotionsById(id: String) {
        this.type = null
        loadPromotions(id, null)
    }

    /**
     * Sets the title from the type: 1 and 2 have their own labels, and any other value falls back
     * to the generic label.
     */
    fun loadPromotionsByType(id: String, type: Int) {
        this.type = type
        setTitleText(getTypeLabel(type))
        loadPromotions(id, type)
    }

    /**
     * The position is the holder's layout position at click time, and it is used directly as an
     * index into mPromotionDatas.
     */
    private fun claimCouponRequest(voucherTemplateId: Int, position: Int) {
        HttpClient.getInstance().postParams(
                buildClaimRequest(voucherTemplateId),
                object : BaseResponse<BaseBean<*>>() {
                    override fun onSuccess(s: String?, baseBean: BaseBean<BaseBean<*>>?, bean: BaseBean<*>?) {
                        if (baseBean != null && baseBean.isSuccess) {
                            ToastUtils.showShort("领取成功")
                            // Setting state 2 makes the rebind hide the claim button and show the
                            // use button.
                            mPromotionDatas[position].coupon?.state = 2
                            adapter?.notifyItemChanged(position)
                            onCheckedCallback?.invoke(hasClaimableCoupon())
                        }
                    }

                    // Failure only runs the base handling: the row is left unchanged and the
                    // callback is not called.
                    override fun onFailure(error: NetError) {
                        super.onFailure(error)
                    }
                })
    }

    /**
     * Does nothing if the layout has no tvTitle view.
     */
    private fun setTitleText(s: String) {
        val tvTitle = contentView.findViewById<TextView>(R.id.tvTitle)
        tvTitle?.run {
            text = s
        }
    }

    /**
     * Maps each row type to a layout. Both header types share promotion_category and differ only
     * in the text bindCouponHeader sets.
     */
    inner class TagAndCouponAdapter(data: MutableList<MultiItemTagAndCoupon>) :
            YBMBaseMultiItemAdapter<MultiItemTagAndCoupon>(data) {

        init {
            addItemType(MultiItemTagAndCoupon.tagBeanType, R.layout.item_csu_activity_tag)
            addItemType(MultiItemTagAndCoupon.unreceivedCouponHeaderType, R.layout.promotion_category)
            addItemType(MultiItemTagAndCoupon.receivedCouponHeaderType, R.layout.promotion_category)
            addItemType(MultiItemTagAndCoupon.couponType, R.layout.item_available_voucher_template_list)
        }

        override fun convertItem(baseViewHolder: YBMBaseHolder, t: MultiItemTagAndCoupon) {
            when (t.itemType) {
                MultiItemTagAndCoupon.tagBeanType -> {
                    bindTagItem(baseViewHolder, t.tag)
                }

                MultiItemTagAndCoupon.unreceivedCouponHeaderType -> {
                    bindCouponHeader(baseViewHolder, t)
                }

                MultiItemTagAndCoupon.receivedCouponHeaderType -> {
                    bindCouponHeader(baseViewHolder, t)
                }

                MultiItemTagAndCoupon.couponType -> {
                    bindCoupon(baseViewHolder, t.coupon)
                }
            }
        }

        /**
         * The product list is shown only when csuList has items and is hidden as GONE otherwise.
         * The more arrow is made INVISIBLE rather than GONE when appUrl is empty.
         */
        private fun bindTagItem(holder: YBMBaseHolder, bean: TagBean?) {
            holder.getView<TextView>(R.id.tv_icon_type_01).bindTagView(bean)
            holder.getView<TextView>(R.id.tvDesc).text = bean?.description
            // 商品
            val csuListView = holder.getView<CSUListView>(R.id.csuListView)
            if (bean?.csuList != null && bean.csuList.size > 0) {
                csuListView.setItemsDefault(bean.csuList, bean)
                csuListView.setItemEventListener(itemListener)
                csuListView.visibility = View.VISIBLE
            } else {
                csuListView.visibility = View.GONE
            }
            // 更多箭头
            holder.getView<ImageView>(R.id.imgMore).visibility = if (TextUtils.isEmpty(bean?.appUrl)) View.INVISIBLE else View.VISIBLE
            holder.getView<View>(R.id.llMore).setOnClickListener {
                // The route opens and the popup closes only when appUrl is non-null. Otherwise the
                // click does nothing.
                if (bean?.appUrl != null) {
                    RoutersUtils.open(bean.appUrl)
                    this@ShowPromotionPopWindowNew.dismissPopup()
                }
            }
        }

        /**
         * A coupon row with a null coupon is left as it is. Each non-null bind also tries to
         * report an exposure.
         */
        private fun bindCoupon(holder: YBMBaseHolder, bean: VoucherListBean?) {
            if (bean != null) {
                holder.setGone(R.id.rl_step, false)
                bindCouponView(holder, bean) // 优惠券
                trackCouponExposure(bean)
            }
        }

        private fun bindCouponHeader(holder: YBMBaseHolder, coupon: MultiItemTagAndCoupon) {
            when (coupon.itemType) {
                MultiItemTagAndCoupon.unreceivedCouponHeaderType -> {
                    holder.setText(R.id.catname, "可领取优惠券")
                }

                MultiItemTagAndCoupon.receivedCouponHeaderType -> {
                    holder.setText(R.id.catname, "已领取优惠券")
                }
            }
        }

        /**
         * Fills one coupon card. Coupon-type colours, the amount or discount text, the validity
         * text and the action button are all chosen from the bean.
         */
        private fun bindCouponView(holder: YBMBaseHolder, bean: VoucherListBean) {
            val tvMoney: TextView = holder.getView(R.id.tvMoney)
            val tvDiscount: TextView = holder.getView(R.id.tvDiscount)
            val tvAmount: TextView = holder.getView(R.id.tvAmount)
            val tvCouponTitle: TextView = holder.getView(R.id.tvCouponTitle)
            val tvCouponName: TextView = holder.getView(R.id.tvCouponName)
            val tvScope: TextView = holder.getView(R.id.tvScope)
            val tvMaxMoneyDesc: TextView = holder.getView(R.id.tvMaxMoneyDesc)
            val tvTitle: TextView = holder.getView(R.id.tvTitle)
            val clCoupon: ConstraintLayout = holder.getView(R.id.clCoupon)
            val tvMinMoney: TextView = holder.getView(R.id.tvMinMoney)
            val normalCouponBg: Drawable? = ContextCompat.getDrawable(mContext, R.drawable.bg_coupon_normal)
            val specialCouponBg: Drawable? = ContextCompat.getDrawable(mContext, R.drawable.bg_coupon_special)
            // voucherType 9 gets the special background and color_AF1410. Every other type gets
            // the normal background and color_B84616, and the same colour is applied to all five
            // amount texts below.
            clCoupon.background = if (bean.voucherType == 9) specialCouponBg else normalCouponBg
            val color: Int = if (bean.voucherType == 9) R.color.color_AF1410 else R.color.color_B84616
            tvAmount.setTextColor(ContextCompat.getColor(mContext, color))
            tvMoney.setTextColor(ContextCompat.getColor(mContext, color))
            tvDiscount.setTextColor(ContextCompat.getColor(mContext, color))
            tvMinMoney.setTextColor(ContextCompat.getColor(mContext, color))
            tvMaxMoneyDesc.setTextColor(ContextCompat.getColor(mContext, color))
            // 标签
            val couponType = bean.voucherType

            setCouponTagByType(mContext, bean.voucherType, bean.shopName, bean.voucherTypeDesc, tvCouponTitle)
            //优惠券标题
            tvCouponName.text = bean.voucherTitle
            //优惠券使用范围
            tvScope.text = bean.voucherScope
            //优惠比例
            val voucherState = bean.voucherState
            // voucherState 1 shows the discount text and hides the money symbol. Any other value
            // shows the money amount formatted by PriceUtils.formatInteger.
            if (voucherState == 1) { // 比例优惠
                tvMoney.visibility = View.GONE
                tvDiscount.visibility = View.VISIBLE
                tvAmount.text = bean.discount
            } else {
                tvMoney.visibility = View.VISIBLE
                tvDiscount.visibility = View.GONE
                tvAmount.text = PriceUtils.formatInteger(bean.moneyInVoucher)
            }
            //有效时间
            val hasDemo = !TextUtils.isEmpty(bean.voucherDemo)
            //最高抵扣金额
            if (!TextUtils.isEmpty(bean.maxMoneyInVoucherDesc)) {
                tvMaxMoneyDesc.visibility = View.VISIBLE
                tvMaxMoneyDesc.text = bean.maxMoneyInVoucherDesc
            } else {
                tvMaxMoneyDesc.visibility = View.GONE
            }
            // When voucherDemo is empty, the text is built as validDateToString + "-" +
            // expireDateToString.
            if (hasDemo) { //可领取 - 有效时间，不限时间
                holder.setText(R.id.tvTime, bean.voucherDemo)
            } else { //已领取 - 有效时间
                holder.setText(R.id.tvTime, bean.validDateToString + "-" + bean.expireDateToString)
            }
            //使用门槛
            holder.setText(R.id.tvMinMoney, bean.minMoneyToEnableDesc)
            // tvTitle is always hidden here, even though its text is still set.
            tvTitle.visibility = View.GONE
            tvTitle.text = bean.title
            val btnLower: RoundTextView = holder.getView(R.id.btnLower)
            val tvGetItNow: TextView = holder.getView(R.id.tvGetItNow)

            // 可领取 - 立即领取
            // 已领取 - 立即上车/去使用
            styleCouponTitle(couponType, tvGetItNow)
            val state = bean.state
            // Any state other than 2 counts as not yet claimed.
            val isNotReceived = state != 2
            val currenTvButton = if (isNotReceived) tvGetItNow.text else btnLower.text
            val btnTag = currenTvButton.toString()
            //去使用：跳转到优惠券可用商品页
            btnLower.setOnClickListener {
                var url = bean.appUrl
                if (TextUtils.isEmpty(url)) {
                    url = "ybmpage://couponavailableactivity/" + bean.templateId + "/1"
                }
                // With no provider, or a null entry type, an empty source is passed to
                // CouponRouter.buildProductUrl.
                val source = getProvider()?.couponEntryType ?: ""
                val bundledUrl = CouponRouter.buildProductUrl(url, source, rowsBean)
                RoutersUtils.open(bundledUrl)
                this@ShowPromotionPopWindowNew.dismissPopup()
            }

            //点击立即领取去领取优惠券
            tvGetItNow.setOnClickListener {
                claimCouponRequest(bean.voucherTemplateId, holder.getLayoutPosition())
            }
            // Exactly one of the two buttons is active: the claim button for coupons not yet
            // claimed, the use button for claimed ones.
            holder.setGone(R.id.tvGetItNow, isNotReceived)
            holder.setGone(R.id.btnLower, !isNotReceived)
        }


    }

    /**
     * Handles events from the product list inside tag rows and ignores null product ids.
     */
    inner class ProductEventListener : CSUListAdapter.ItemEventListener {
        /**
         * Reports the product click event and closes the popup.
         */
        override fun onItemSelected(s: String?) {
            if (s == null) return
            val map = mapOf("productId" to s)
            AppTracker.trackMapEvent("action_moreDiscount_giftCard_Click", map)
            this@ShowPromotionPopWindowNew.dismissPopup()
        }

        /**
         * Reports the exposure event without closing the popup.
         */
        override fun onItemInfoClicked(s: String?) {
            if (s == null) return
            val map = mapOf("productId" to s)
            AppTracker.trackMapEvent("action_moreDiscount_giftCard_Exposure", map)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.popwindow_product_activity//商品活动促销标签
    }

    /**
     * Left empty; the popup views are wired in initView, which the constructor calls.
     */
    override fun initViews() {

    }

    companion object
}
