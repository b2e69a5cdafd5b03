/*
 * A bottom popup that lists the coupons of one live stream, loads them page by page from the
 * server and lets the user claim one. Each call to showPopup resets the page counter and calls
 * loadCoupons. On offset 0 its success callback clears the shared coupons list, then appends the
 * page and hands the list to the adapter. Load-more moves to the next page. Tapping a row's button
 * notifies the optional select listener and, for claimable states, calls receiveCoupon, which
 * marks that bean as state 3 and redraws only that row. Loads that finish before initViews has
 * built the adapter fill the list but redraw nothing.
 */
package com.valrifen.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.analytics.AppTracker
import app.constant.ApiUrls
import app.net.HttpClient
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.bean.NetError
import com.calvaria.app.common.BaseYBMApp
import com.calvaria.app.view.CommonRecyclerView
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.TVLiveVoucherListBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ConvertUtils
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.DialogUtils
import com.valrifen.utils.PriceUtils
import com.valrifen.utils.StringUtil
import com.valrifen.utils.UserUtils
import org.json.JSONObject

/**
 * ecLiveId is sent with every list and claim request and with every tracking event.
 */
class ShowBottomTVLiveCouponListDialog(private var ecLiveId: String?) :
    BaseFilterPopup() {

    /**
     * The same list object is handed to the adapter and later mutated in place by loadCoupons, so
     * clearing or appending here changes what the adapter holds.
     */
    private var coupons: MutableList<TVLiveVoucherListBean.CouponsBean> = mutableListOf()


    /**
     * Called from onVoucherClick on every button tap, before any claim request is made.
     */
    interface CouponSelectListener{
        /**
         * 选择某个优惠券
         */
        fun onCouponSelected(bean: TVLiveVoucherListBean.CouponsBean)
    }

    private var recyclerView: CommonRecyclerView? = null
    /**
     * Sent as the request limit and also given to setLoadMoreEnabled.
     */
    private var pageSize: Int = 30
    /**
     * A page counter that goes up by one per load-more; its raw value is sent as the offset
     * parameter.
     */
    private var pageOffset: Int = 0

    /**
     * loadCoupons passes the field's own list back in, so this mainly pushes the current contents
     * into the adapter again.
     */
    fun setCoupons(coupons: MutableList<TVLiveVoucherListBean.CouponsBean>){
        this.coupons = coupons
        this.couponAdapter?.setNewData(coupons)
    }

    private var couponAdapter : YBMBaseAdapter<TVLiveVoucherListBean.CouponsBean>? = null

    private var selectListener: CouponSelectListener? = null




    override fun createContentLayoutParams(): LinearLayout.LayoutParams {
        // The height is fixed at 450dp converted to pixels, and the width fills the parent.
        val dp2px = ConvertUtils.dp2px(450f)
        return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px)
    }

    override fun initViews() {
        recyclerView = findView(R.id.live_coupon_list)
        contentView.findViewById<View>(R.id.close_iv).setOnClickListener { view -> onCloseClick(view) }
        recyclerView?.setListener(object : CommonRecyclerView.RefreshListener {
            override fun onRefresh() {
                // Offset 0 makes loadCoupons clear the list before adding, so a refresh replaces
                // the rows instead of appending.
                pageOffset = 0
                loadCoupons(0)
            }

            override fun onLoadMore() {
                // The counter moves forward before the request is made, so the request asks for
                // the new page.
                pageOffset ++
                loadCoupons(pageOffset)
            }
        })
        couponAdapter = object : YBMBaseAdapter<TVLiveVoucherListBean.CouponsBean>(R.layout.base_tvlive_coupon_item,coupons) {
            // Holds the amount view's text size as first seen, so a recycled holder that was
            // shrunk to 10dp can be restored later.
            private var amountTextSize: Float? = null
            override fun convertItem(helper: YBMBaseHolder, couponsBean: TVLiveVoucherListBean.CouponsBean) {
                val couponAmount = helper.getView<TextView>(R.id.live_coupon_amount)
                val couponType = helper.getView<TextView>(R.id.live_coupon_type)
                val couponTitle = helper.getView<TextView>(R.id.live_coupon_title)
                val couponTerm = helper.getView<TextView>(R.id.live_coupon_min_price)
                val couponButton = helper.getView<TextView>(R.id.live_coupon_draw_txt)
                val couponCard = helper.getView<RelativeLayout>(R.id.live_coupon_item_term_panel)
                val couponIndicator = helper.getView<ImageView>(R.id.live_coupon_item_indicator)

                val priceFormat: SpannableStringBuilder
                // voucherState 1 shows a discount with one decimal followed by 折. Any other state
                // shows the yen sign and an integer amount, with only the sign (span 0 to 1) at
                // 15dp. For example, moneyInVoucher 20 gives "¥20".
                if (couponsBean.voucherState == 1) {
                    priceFormat = StringUtil.createDecimalSpan(PriceUtils.formatOneDecimal(couponsBean.discount) + "折", 19)
                } else {
                    priceFormat = SpannableStringBuilder(
                        "\u00A5" + PriceUtils.formatInteger(couponsBean.moneyInVoucher)
                    )
                    priceFormat.setSpan(AbsoluteSizeSpan(ConvertUtils.dp2px(15f)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                couponAmount.text = priceFormat
                val defaultAmountSize = amountTextSize ?: couponAmount.textSize.also { amountTextSize = it }
                // The check uses the integer amount even for discount coupons. Four or more
                // characters, such as "1000", shrink the text to 10dp, while "999" keeps the
                // cached default.
                if (PriceUtils.formatInteger(couponsBean.moneyInVoucher).length > 3) {
                    couponAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtils.dp2px(10f).toFloat())
                } else {
                    couponAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultAmountSize)
                }
                couponType.text = couponsBean.voucherTypeDesc
                couponTitle.text = couponsBean.voucherTitle

                // Shows only the minimum-spend text when the maximum text is null or empty;
                // otherwise the two are joined with a space.
                val mDate =
                    if (couponsBean.maxMoneyInVoucherDesc.isNullOrEmpty()) couponsBean.minMoneyToEnableDesc else couponsBean.minMoneyToEnableDesc + " " + couponsBean.maxMoneyInVoucherDesc
                couponTerm.text = mDate

                // Every branch sets the button, the card background and the indicator, because
                // holders are reused and must not keep another row's styling. State 5 and states 3
                // and 4 hide the button; any other state shows it.
                when (couponsBean.activityState) {
                    5 -> {
                        couponButton.setVisibility(View.GONE)
                        couponCard.setBackgroundResource(R.drawable.bg_coupon_item_empty)
                        couponIndicator.setImageResource(R.drawable.bg_indicator_coupon_empty)
                    }
                    3, 4 -> {
                        couponButton.setVisibility(View.GONE)
                        couponCard.setBackgroundResource(R.drawable.coupon_draw_grey)
                        couponIndicator.setImageResource(R.drawable.yellow_indicator_coupon)
                    }
                    else -> {
                        couponButton.setVisibility(View.VISIBLE)
                        couponCard.setBackgroundResource(R.drawable.bg_coupon_list_item)
                        couponIndicator.setImageDrawable(null)
                    }
                }
                // 领取优惠券
                couponButton.setOnClickListener { onVoucherClick(this@ShowBottomTVLiveCouponListDialog, couponsBean, helper, it) }
                // This runs on every bind, so scrolling a row back into view sends its exposure
                // event again.
                AppTracker.trackWithProps(AppTracker.pageWebcastCouponExposure,JSONObject().apply {
                    put("webcastId", ecLiveId)
                    put("couponId", couponsBean.templateId)
                    put("source", "1")
                })
            }

            private fun onVoucherClick(dialog : ShowBottomTVLiveCouponListDialog, couponsBean : TVLiveVoucherListBean.CouponsBean, helper : YBMBaseHolder, it : View) {
                // The listener hears every tap. A claim is sent only when the state is not 3, 4 or
                // 5.
                dialog.selectListener?.onCouponSelected(couponsBean)
                when (couponsBean.activityState) {
                    5, 4, 3 -> {
                    }
                    else -> dialog.receiveCoupon(couponsBean, helper.layoutPosition)
                }
            }
        }

        // The view is inflated with no parent, so match-parent layout params are set by hand
        // below.
        val emptyView = (BaseYBMApp.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).
        inflate(R.layout.item_livecast_coupon_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.findViewById<TextView>(R.id.tv).text = "主播还没有上传优惠券"
        couponAdapter?.setEmptyView(emptyView)
        recyclerView?.setAdapter(couponAdapter)
        couponAdapter?.setLoadMoreEnabled(pageSize, true)
        couponAdapter?.setAutoLoadMore(false)
        recyclerView?.setRefreshEnable(false)
        recyclerView?.setEnabled(false)

    }

    /**
     * Every time the popup opens it reloads from page 0, so reopening shows the server's current
     * list.
     */
    override fun showPopup(anchorView: View?) {
        super.showPopup(anchorView)
        pageOffset = 0
        loadCoupons(0)
    }

    /**
     * 领券
     */
    fun receiveCoupon(couponsBean: TVLiveVoucherListBean.CouponsBean,position: Int) {
        // Sends merchantId, ecLiveId and the coupon's templateId to the claim URL; failures only
        // show a toast.
        val merchantId = UserUtils.getMerchantId()
        val mRequest = RequestParams()
        mRequest.putEncodedParam("merchantId", merchantId)
        mRequest.putEncodedParam("ecLiveId", ecLiveId)
        mRequest.putEncodedParam("voucherTemplateId", couponsBean.templateId)
        mRequest.setUrl(ApiUrls.receiveLiveCouponUrl)
        HttpClient.getInstance().request(mRequest,object : BaseResponse<EmptyBean>() {

            override fun onFailure(error: NetError) {
                ToastUtils.showShort(error.message)
            }

            override fun onSuccess(content: String, bean: BaseBean<EmptyBean>?, data: EmptyBean) {
                bean?.let {
                    // A response whose bean is not marked successful shows nothing and leaves the
                    // row unchanged.
                    if (bean.isSuccess) {
                        DialogUtils.showStatusToast(CommonDialogLayout.DialogStatus.success, "领取成功")
                        AppTracker.trackWithProps(AppTracker.actionWebcastCouponGet,JSONObject().apply {
                            put("webcastId", ecLiveId)
                            put("couponId", couponsBean.templateId)
                            put("source", "1")
                        })
                        // Setting state 3 locally lets the rebind hide the button and grey out the
                        // card without reloading. The position is the holder's layoutPosition
                        // taken at tap time.
                        couponsBean.activityState = 3
                        couponAdapter?.notifyItemChanged(position)
                    }
                }
            }
        })
    }

    /**
     * Offset and limit are turned into strings before being added as encoded params.
     */
    fun buildCouponRequest(offset : Int): RequestParams {
        val merchantId = UserUtils.getMerchantId()
        val mRequest = RequestParams()
        mRequest.setUrl(ApiUrls.listLiveCouponsUrl)
        mRequest.putEncodedParam("merchantId", merchantId)
        mRequest.putEncodedParam("ecLiveId", ecLiveId)
        mRequest.putEncodedParam("offset", offset.toString() + "")
        mRequest.putEncodedParam("limit", pageSize.toString() + "")
        return mRequest

    }

    /**
     * 获取优惠券列表信息
     */
     fun loadCoupons(offset : Int) {
        val mRequest = buildCouponRequest(offset)
        HttpClient.getInstance().request(mRequest,object : BaseResponse<TVLiveVoucherListBean>() {
            override fun onFailure(error: NetError) {
                ToastUtils.showShort(error.message)
                couponAdapter?.notifyLoadMore(false)
            }
            override fun onSuccess(content: String, bean: BaseBean<TVLiveVoucherListBean>?, data: TVLiveVoucherListBean) {
                bean?.let {
                    // A missing coupon list is treated like a failure: the list is left alone and
                    // load-more stops.
                    if (bean.isSuccess && data.getCoupons() != null) {
                        if (offset == 0)  coupons.clear()
                        val newCoupons : MutableList<TVLiveVoucherListBean.CouponsBean> = data.getCoupons()
                        coupons.addAll(newCoupons)
                        // Pushes the grown list to the adapter after the page is appended.
                        setCoupons(coupons)
                        // Load-more stays on while pageNo is below totalPage. For example, page 2
                        // of 3 keeps it on, and page 3 of 3 turns it off.
                        couponAdapter?.notifyLoadMore(data.getPageNo() < data.getTotalPage())
                    } else {
                        couponAdapter?.notifyLoadMore(false)
                    }
                }
            }
        })
    }


    private fun onCloseClick(view: View) {
        dismissPopup()
    }

    /**
     * Provides the layout that initViews searches for the list and the close button.
     */
    override fun getLayoutId(): Int {
        return R.layout.layout_tvlive_coupon_dialog
    }


}
