/*
 * Shows a dialog with a top banner image, a scrollable list of coupon and red-packet rows, and an
 * optional more button that leads to a coupon center. Its data comes from one of three sources,
 * checked in this order in onCreateView: a CouponDialogDataNewBean passed to the constructor, a
 * CustomDialogBean serialized as JSON into the arguments, or a network request keyed by pageId.
 * Each source ends in bindCouponData followed by adjustLayout. These run only after the view is
 * inflated and setupRecycler has created the adapter. Row buttons can claim a coupon through
 * receiveCoupon or open a route, and most clicks also send tracking events and copy the spmE value
 * from the alert's track data.
 */
package com.fenterio.fragments

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.google.gson.Gson
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.bean.NetError
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CouponRowBean
import com.valrifen.bean.HomeAlertBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.CouponTracker
import com.valrifen.common.RequestParams
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.DateUtils
import image.ImageLoader
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.StringUtil
import com.valrifen.utils.UserSessionStore
import com.valrifen.utils.ifBothNotNull
import com.valrifen.utils.setShopTagSmall
import com.valrifen.xyyreport.spm.TrackData
import com.fenterio.bean.CouponDialogDataNewBean
import com.fenterio.bean.CustomDialogBean
import com.fenterio.bean.CustomDialogDetailBean
import app.analytics.AppTracker
import app.constant.ApiUrls
import app.net.HttpClient
import app.track.spm.SpmTrackEventListener
import app.common.DensityUtils

/**
 * 定制弹框：
 * 1. 顶部图片
 * 2. 优惠券列表
 * 3. 更多按钮
 */
class CustomCouponDialogFragment(
    val alertBean: HomeAlertBean? = null,
    private val couponBean: CouponDialogDataNewBean? = null,
    private val callback: (() -> Unit)? = null,
    val dialogCallback: SpmTrackEventListener? = null
) : DialogFragment() {

    /**
     * Inflated in onCreateView; every bind and layout method reads views through it, so none of
     * them may run before inflation.
     */
    private lateinit var layoutView: View
    /**
     * pageId and sceneType are read only from the arguments Bundle; instances built by newInstance
     * keep them empty unless arguments are set elsewhere.
     */
    private var pageId = ""
    /**
     * Filled by bindCouponData and opened by the more button; it stays empty when no data has been
     * bound.
     */
    private var receiveCenterUrl = ""
    private var sceneType = ""

    /**
     * The fields below hold only the first imageDtos entry; any later entries are ignored.
     */
    private var actionUrl = ""
    private var imageUrl = ""
    private var imageColor: String? = ""
    private var imageHyaline: String? = ""
    private var couponData: CustomDialogBean? = null
    private var couponColor: String? = ""
    private var couponHyaline: String? = ""
    /**
     * Shared with the adapter by reference: bindCouponData clears and refills this same list, and
     * receiveCoupon changes the state of items stored in it.
     */
    private val couponRows = arrayListOf<CouponRowBean>()
    private var couponAdapter: CouponDialogAdapter? = null
    private var trackData: TrackData? = null

    companion object {
        /**
         * Puts the dialog data into the arguments Bundle as JSON. Android keeps arguments when it
         * recreates a fragment, but it rebuilds the fragment with the no-argument constructor, so
         * constructor values are lost.
         */
        fun createFragment(pageId: String?, sceneType: String?, customDialogBean: CustomDialogBean? = null) =
            CustomCouponDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("pageId", pageId)
                    putString("sceneType", sceneType)
                    customDialogBean?.run {
                        putString("couponData", Gson().toJson(customDialogBean))
                    }
                }
            }

        /**
         * Passes its values through the constructor only, so no arguments are set and pageId and
         * sceneType stay empty.
         */
        fun newInstance(
            alertBean: HomeAlertBean?,
            couponBean: CouponDialogDataNewBean?,
            callback: (() -> Unit)?,
            dialogCallback: SpmTrackEventListener?
        ): CustomCouponDialogFragment {
            return CustomCouponDialogFragment(alertBean, couponBean, callback, dialogCallback)
        }
    }


    /**
     * Used only when no data was passed in. A failure, or a response that does not report success,
     * is ignored, so the dialog stays open showing only the adapter's empty view.
     */
    private fun requestCouponData() {
        val params = RequestParams()
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId())
        params.putEncodedParam("pageId", pageId)
        HttpClient.getInstance().request(ApiUrls.dialogDetailUrl, params, object : BaseResponse<CustomDialogBean>() {
            override fun onSuccess(content: String?, response: BaseBean<CustomDialogBean>?, data: CustomDialogBean?) {
                if (response?.isSuccess() == true) {
                    bindCouponData(data)
                    adjustLayout()
                }
            }

            override fun onFailure(error: NetError) {}
        })
    }

    private fun bindCouponData(bean: CustomDialogBean?) {
        // An empty or missing coupon list returns before anything is touched, so the image and
        // colours keep their layout defaults and the more button stays hidden.
        if (bean?.detail?.couponDtos == null || bean.detail?.couponDtos.isNullOrEmpty()) return
        couponRows.clear()
        couponRows.addAll(bean.detail?.couponDtos ?: arrayListOf())
        couponAdapter?.run {
            setNewData(couponRows)
        }
        receiveCenterUrl = bean.detail?.receiveCouponCenterUrl ?: ""
        // The more button shows only when a receive-center link is present.
        layoutView.findViewById<TextView>(R.id.rtv_more).run {
            visibility = if (receiveCenterUrl.isEmpty()) View.GONE else View.VISIBLE
        }
        couponColor = bean.detail?.couponColorDto?.couponColor
        couponHyaline = bean.detail?.couponColorDto?.isHyaline

        if (bean.detail?.imageDtos != null && !bean.detail?.imageDtos.isNullOrEmpty()) {
            // Example: with imageDtos = [A, B], action, image, colours and track data all come
            // from A.
            actionUrl = bean.detail?.imageDtos!![0].action ?: ""
            imageUrl = bean.detail?.imageDtos!![0].imgUrl ?: ""
            imageColor = bean.detail?.imageDtos!![0].imageColor
            imageHyaline = bean.detail?.imageDtos!![0].isHyaline
            trackData = bean.detail?.imageDtos!![0].trackData
            layoutView.findViewById<ImageView>(R.id.iv_top).run {
                visibility = if (imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            ImageLoader.loadImage(context, layoutView.findViewById<ImageView>(R.id.iv_top), imageUrl)
            // Only the exact string "false" paints a background behind the image; null or any
            // other value leaves the layout's background as it is.
            if ("false" == imageHyaline) {
                layoutView.findViewById<ImageView>(R.id.iv_top)!!.setBackgroundColor(imageColor.parseColorSafe())
            }
        }

        // Same rule for the list area, except that any value other than "false" resets the area to
        // white.
        if ("false" == couponHyaline) {
            layoutView.findViewById<LinearLayout>(R.id.ll_custom_coupon).run {
                setBackgroundColor(couponColor.parseColorSafe())
            }
        } else {
            layoutView.findViewById<LinearLayout>(R.id.ll_custom_coupon)
                .setBackgroundColor("#ffffff".parseColorSafe())
        }
    }

    /**
     * Needs couponAdapter to be set, because itemCount is read with !!, so setupRecycler must run
     * first.
     */
    private fun adjustLayout() {
        val llParent = layoutView.findViewById<LinearLayout>(R.id.ll_custom_coupon_parent)
        val iv = layoutView.findViewById<ImageView>(R.id.iv_top)
        // Width is the screen width less 85dp. Example: a 1080px screen at density 3 gives 1080 -
        // 255 = 825px, and the image height below becomes (825 / 3.258427).toInt() = 253px.
        val req = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 85f)
        llParent.run {
            val lp = layoutParams as FrameLayout.LayoutParams
            lp.width = req
        }
        iv.run {
            val lp = layoutParams as LinearLayout.LayoutParams
            lp.height = ((req / 3.258427f).toInt())
        }
        // With four or more rows the list area is fixed at 300dp, so the list scrolls; with three
        // or fewer it keeps its layout height.
        if (couponAdapter?.itemCount!! > 3) {
            val ll = layoutView.findViewById<LinearLayout>(R.id.ll_custom_coupon)
            val lp = ll.layoutParams as LinearLayout.LayoutParams
            lp.height = DensityUtils.dp2px(context, 300f)
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fires once for each fragment instance when it is created, before any data is loaded.
        AppTracker.trackEvent(AppTracker.pageHomePageCouponPopup)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only the close button or an action closes the dialog through a tap; tapping outside does
        // nothing.
        dialog?.setCanceledOnTouchOutside(false)
        layoutView = inflater.inflate(R.layout.layout_custom_coupon_dialog, container)
        // Taps are ignored while actionUrl is empty, which is the case before data binds and when
        // the first image has no action.
        layoutView.findViewById<ImageView>(R.id.iv_top)!!.setOnClickListener {
            if (!TextUtils.isEmpty(actionUrl)) {
                RoutersUtils.open(actionUrl)
                CouponTracker.trackLinkAction(sceneType, actionUrl)
                copySpmE(trackData, alertBean?.cms?.detail?.trackData)
                dialogCallback?.onSpmShow(trackData)
                dismiss()
            }
        }

        val rv = layoutView.findViewById<RecyclerView>(R.id.rv_custom_coupon)
        // Must come before any bind below, because bindCouponData and adjustLayout both use
        // couponAdapter.
        setupRecycler(rv)
        layoutView.findViewById<ImageView>(R.id.iv_custom_close)!!.setOnClickListener {
            // The callback runs only on this close path; other dismissals (image, text button,
            // more button) do not invoke it.
            dismiss()
            callback?.invoke()
            CouponTracker.trackCloseAction(sceneType)
        }

        // Hidden by default; bindCouponData shows it only when a receive-center URL arrives.
        layoutView.findViewById<TextView>(R.id.rtv_more)!!.visibility = View.GONE
        layoutView.findViewById<TextView>(R.id.rtv_more)!!.setOnClickListener {
            RoutersUtils.open(receiveCenterUrl)
            dismiss()
        }
        pageId = arguments?.getString("pageId") ?: ""
        sceneType = arguments?.getString("sceneType") ?: ""
        arguments?.getString("couponData")?.run {
            couponData = Gson().fromJson(this, CustomDialogBean::class.java)
        }

        // Constructor data takes priority: when couponBean is present, any couponData from the
        // arguments is replaced and no request is made.
        couponBean?.run {
            couponData = CustomDialogBean(
                CustomDialogDetailBean(
                    this.imageDtos,
                    this.couponDtos,
                    this.receiveCouponCenterUrl,
                    this.couponColorDto
                )
            )
            bindCouponData(couponData!!)
            adjustLayout()
        } ?: run {
            if (couponData == null) {
                requestCouponData()
            } else {
                bindCouponData(couponData!!)
                adjustLayout()
            }
        }

        return layoutView
    }

    private fun setupRecycler(rv: RecyclerView) {
        couponAdapter = CouponDialogAdapter(couponRows)
        // The empty view is inflated against the RecyclerView's parent for layout params, without
        // being attached, and the adapter shows it while couponRows is empty.
        val emptyView = layoutInflater.inflate(R.layout.layout_empty_coupon, rv.parent as ViewGroup, false)
        couponAdapter?.emptyView = emptyView
        rv.layoutManager = WrapLinearLayoutManager(context)
        rv.adapter = couponAdapter
    }

    /**
     * Changes the given TrackData in place, copying only spmE; if either side is null, nothing is
     * written.
     */
    private fun copySpmE(currentClick: TrackData?, parentData: TrackData?) {
        //只修改spme
        currentClick?.spmEntity?.spmE = parentData?.spmEntity?.spmE
    }

    /**
     * Item type 1 uses the voucher layout and type 2 the red-packet layout; convert binds nothing
     * for other types.
     */
    inner class CouponDialogAdapter(private val rows: ArrayList<CouponRowBean>) :
        BaseMultiItemQuickAdapter<CouponRowBean, YBMBaseHolder>(rows) {

        init {
            addItemType(1, R.layout.item_coupon_list_dialog)
            addItemType(2, R.layout.item_custom_red_packet_dialog)
        }

        // 埋点上报缓存
        private val positionCache: SparseArray<String> = SparseArray<String>().also {}

        override fun convert(holder: YBMBaseHolder, item: CouponRowBean?) {
            if (item == null) return
            when (item.itemType) {
                1 -> {
                    bindVoucherItem(holder, item)
                }

                2 -> {
                    bindCouponItem(holder, item)
                }
            }
        }

        private fun bindCouponItem(holder: YBMBaseHolder, bean: CouponRowBean) {
            holder.setText(R.id.tv_item_discount, bean.templateName)
            // Shows a range only when both date strings are present; otherwise validDayStr is
            // shown instead.
            if (!TextUtils.isEmpty(bean.validDateToString) && !TextUtils.isEmpty(bean.expireDateToString)) {
                holder.setText(
                    R.id.tv_red_packet_date,
                    bean.validDateToString + "-" + bean.expireDateToString
                )
            } else {
                holder.setText(R.id.tv_red_packet_date, bean.validDayStr)
            }
            // The span covers index 0 to 1, just the currency sign, and sets it to 12dp (the true
            // flag means dip units); EXCLUSIVE_EXCLUSIVE keeps the appended amount outside the
            // span.
            holder.setText(R.id.btn_bottom, SpannableStringBuilder("￥").apply {
                setSpan(AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(
                    StringUtil.trimTrailingZeros(
                        CommonUtils.formatPriceString(
                            bean.redPacketOriginMoney
                        )
                    )
                )
            })

            // Red-packet exposure is tracked for every scene type, unlike the voucher exposure
            // below, which fires only for scene "3".
            if (positionCache.get(holder.bindingAdapterPosition) == null) {
                positionCache.put(holder.bindingAdapterPosition, holder.bindingAdapterPosition.toString())
                CouponTracker.trackRedPacket(sceneType, bean.marketingId, bean.templateId)

            }
        }

        private fun bindVoucherItem(holder: YBMBaseHolder, bean: CouponRowBean) {
            ifBothNotNull(holder, bean) { holder, bean ->
                if (positionCache.get(holder.bindingAdapterPosition) == null) {
                    positionCache.put(holder.bindingAdapterPosition, holder.bindingAdapterPosition.toString())
                    if ("3" == sceneType) {
                        CouponTracker.trackCouponUse(sceneType, bean.templateId)
                    }
                }
                val amountUnit = holder.getView<TextView>(R.id.tv_item_amountUnit)
                val discountUnit = holder.getView<TextView>(R.id.tv_item_discountUnit)
                val maxVoucher = holder.getView<TextView>(R.id.tv_item_maxVoucher)
                val productDiscount = holder.getView<TextView>(R.id.tv_item_productDiscount)
                setShopTagSmall(
                    mContext,
                    productDiscount,
                    R.drawable.shape_c_red_line_circle_lead,
                    R.color.white,
                    bean.voucherTitle ?: "",
                    bean.voucherTypeDesc ?: ""
                )
                holder.setText(R.id.tv_item_conditionDesc, bean.minMoneyToEnableDesc)
                if (bean.maxMoneyInVoucherDesc.isNullOrEmpty()) {
                    maxVoucher.visibility = View.GONE
                } else {
                    maxVoucher.visibility = View.VISIBLE
                    maxVoucher.text = bean.maxMoneyInVoucherDesc
                }
                // The date row shows if both timestamps are non-zero or validDayStr is set; the
                // text below uses the timestamp range first and falls back to validDayStr.
                var showValidDate: Boolean = bean.validDate.toInt() != 0 && bean.expireDate.toInt() != 0
                showValidDate = showValidDate || !TextUtils.isEmpty(bean.validDayStr)
                holder.setVisible(R.id.tv_item_validDate, showValidDate)
                holder.setVisible(R.id.tv_item_validDateLabel, showValidDate)
                if (bean.validDate.toInt() != 0 && bean.expireDate.toInt() != 0) {
                    holder.setText(
                        R.id.tv_item_validDate,
                        DateUtils.formatSlashDate(bean.validDate) + "-" + DateUtils.formatSlashDate(bean.expireDate)
                    )
                } else if (!TextUtils.isEmpty(bean.validDayStr)) {
                    holder.setText(R.id.tv_item_validDate, bean.validDayStr)
                }
                holder.setVisible(R.id.tv_item_conditionDesc, !TextUtils.isEmpty(bean.minMoneyToEnableDesc))

                val now: Long = System.currentTimeMillis()
                // The use button appears only for a claimed coupon (state 2) whose validity has
                // already begun; a claimed coupon that starts in the future shows no button.
                if (now >= bean.validDate && bean.state == 2) {
                    holder.setVisible(R.id.tv_item_textBtn, true)
                } else {
                    holder.setVisible(R.id.tv_item_textBtn, false)
                }
                // The claim button shows only for state 1; after a successful claim, receiveCoupon
                // sets state 2 and the rebind swaps it for the use button once validDate has
                // passed.
                holder.setVisible(R.id.rtv_item_rightBtn, bean.state == 1)
                // A positive discount shows discountStr with the 折 unit; otherwise the amount
                // comes from moneyInVoucher with ¥. Example: discount 0 and moneyInVoucher 20 show
                // ¥ with the formatted 20.
                if (bean.discount > 0) {
                    amountUnit.setVisibility(View.GONE)
                    discountUnit.setVisibility(View.VISIBLE)
                    holder.setText(R.id.tv_item_amount, bean.discountStr)
                    discountUnit.setText("折")
                } else {
                    amountUnit.setVisibility(View.VISIBLE)
                    discountUnit.setVisibility(View.GONE)
                    holder.setText(R.id.tv_item_amount, CommonUtils.formatInteger(bean.moneyInVoucher.toDouble()))
                    amountUnit.setText("¥")
                }

                holder.setOnClickListener(R.id.tv_item_textBtn, View.OnClickListener {
                    copySpmE(bean.trackData, alertBean?.cms?.detail?.trackData)
                    dialogCallback?.onSpmHide(bean.trackData)
                    if ("3" == sceneType) {
                        CouponTracker.trackCouponReceive(sceneType, bean.templateId)
                    }
                    val goUrl =
                        if (TextUtils.isEmpty(bean.appUrl)) "ybmpage://couponavailableactivity/" + bean.templateId else bean.appUrl ?: ""
                    // A goUrl that does not start with ybmpage is neither opened nor closes the
                    // dialog; only the tracking above runs.
                    if (goUrl.startsWith("ybmpage")) {
                        AppTracker.trackEvent(AppTracker.actionHomePageCouponPopupClick)
                        RoutersUtils.open(goUrl)
                        this@CustomCouponDialogFragment.dismiss()
                    }
                })
                holder.setOnClickListener(R.id.rtv_item_rightBtn, View.OnClickListener { v ->
                    copySpmE(bean.trackData, alertBean?.cms?.detail?.trackData)
                    dialogCallback?.onSpmHide(bean.trackData)
                    AppTracker.trackEvent(AppTracker.actionHomePageCouponPopupClick)
                    // Claiming leaves the dialog open so the row can refresh in place once the
                    // request succeeds.
                    receiveCoupon(bean)
                    CouponTracker.trackLinkOpen(sceneType, "")
                    if ("3" == sceneType) {
                        CouponTracker.trackCouponReceive(sceneType, bean.templateId)
                    }
                })
            }
        }
    }

    /**
     * On success, bean.state is set to 2 on the object held in couponRows, and
     * notifyDataSetChanged rebinds every row. No failure handler is overridden, so a failed claim
     * leaves the row unchanged.
     */
    fun receiveCoupon(bean: CouponRowBean?) {
        if (bean == null) return
        val params = RequestParams()
        params.putEncodedParam("voucherTemplateId", bean.templateId.toString() + "")
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId())
        HttpClient.getInstance().request(
            ApiUrls.receiveVoucherAltUrl,
            params,
            object : BaseResponse<BaseBean<*>>() {

                override fun onSuccess(content: String?, response: BaseBean<BaseBean<*>>?, data: BaseBean<*>?) {
                    if (response?.isSuccess() == true) {
                        bean.state = 2
                        couponAdapter?.notifyDataSetChanged()
                    }
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A null, empty or malformed colour string throws inside parseColor and falls back to fully
     * transparent. For example, "red" or "#ff0000" parse, while "" gives transparent.
     */
    private fun String?.parseColorSafe(): Int {
        return try {
            Color.parseColor(this ?: "")
        } catch (e: Exception) {
            Color.parseColor("#00000000")
        }
    }
}
