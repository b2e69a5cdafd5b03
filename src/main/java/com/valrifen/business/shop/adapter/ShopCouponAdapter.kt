/*
 * Binds a shop's coupon rows, logs an exposure event the first time each row position binds, and
 * styles the amount and button by claim state. Rows in state 1 get a claim button that logs a
 * click and passes the template id to receiveVoucher. Rows in state 2 are greyed and ignore taps.
 * receiveVoucher posts the claim, shows any server message and sends a local broadcast so
 * listeners can refresh. shopName feeds both tracking events and can be replaced through
 * setShopName.
 */
package com.valrifen.business.shop.adapter

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE
import android.text.style.AbsoluteSizeSpan
import android.util.SparseArray
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AppTracker
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.net.HttpClient
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CouponRowBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.UserUtils
import org.json.JSONObject

/**
 * 店铺主页的优惠券列表
 */
class ShopCouponAdapter(layoutId: Int, listDada: MutableList<CouponRowBean>, shopName: String?, shopCode: String?) : YBMBaseAdapter<CouponRowBean>(layoutId, listDada) {

    private var shopName: String? = shopName
    private var shopCode: String? = shopCode
    /**
     * Keys are layout positions already reported, so exposure fires once per position across
     * rebinds; because the key is the position, a different coupon later shown at that position is
     * not reported.
     */
    private val shownCouponIds: SparseArray<String> = SparseArray()

    companion object {}

    override fun convertItem(baseViewHolder: YBMBaseHolder, t: CouponRowBean) {
        // 优惠券上报埋点
        if (shownCouponIds.indexOfKey(baseViewHolder.layoutPosition) < 0) {
            shownCouponIds.put(baseViewHolder.layoutPosition, t.id.toString())

            val jsonObject = JSONObject().apply {
                put("text", shopName ?: "")
                put("id", t.templateId)
            }
            AppTracker.trackWithProps(AppTracker.shopHomeCouponExposure, jsonObject)
        }

        //优惠券的价格颜色和样式设置
        val moneyText: SpannableStringBuilder
        // A positive discount means the amount is a rate: 8.5 becomes "8.5折" with only the
        // trailing 折 shrunk to 11dp; otherwise it reads "¥20" with only the ¥ shrunk.
        if (t.discount > 0) {
            moneyText =  SpannableStringBuilder(t.moneyInVoucher.toString() + "折")
            moneyText.setSpan(AbsoluteSizeSpan(11, true), moneyText.length - 1, moneyText.length, SPAN_INCLUSIVE_INCLUSIVE)
        } else {
            moneyText = SpannableStringBuilder("¥" + t.moneyInVoucher.toString())
            moneyText.setSpan(AbsoluteSizeSpan(11, true), 0, 1, SPAN_INCLUSIVE_INCLUSIVE)
        }

        // States other than 1 and 2 get no styling or listener, so a recycled view keeps whatever
        // the previous row set.
        when (t.state) {
            //可领取的优惠券可点击
            1 -> {
                baseViewHolder.apply {
                    setBackgroundRes(R.id.root, R.drawable.coupon_x2_pic)
                    setTextColor(R.id.moneyTv, ContextCompat.getColor(mContext, com.pingan.pabrlib.R.color.white))
                    baseViewHolder.setText(R.id.moneyTv, moneyText)
                    setTextColor(R.id.voucherTv, ContextCompat.getColor(mContext, com.pingan.pabrlib.R.color.white))
                    setText(R.id.voucherTv, t.minMoneyToEnableDesc)
                    setTextColor(R.id.getNowTv, ContextCompat.getColor(mContext, com.pingan.pabrlib.R.color.white))
                    baseViewHolder.setText(R.id.getNowTv, "领取")
                }
                // The listener captures t from this bind, so it claims the coupon shown now; a
                // null templateId only logs the click.
                baseViewHolder.setOnClickListener(R.id.getNowTv) {
                    val jsonObject = JSONObject().apply {
                        put("text", shopName ?: "")
                        put("id", t.templateId)
                    }
                    AppTracker.trackWithProps(AppTracker.shopHomeCouponClick, jsonObject)
                    t.templateId?.let {
                        receiveVoucher(it)
                    }
                }
            }
            // 已领取的优惠券不可点击
            2 -> {
                baseViewHolder.apply {
                    setBackgroundRes(R.id.root, R.drawable.coupon_x1_pic)
                    setTextColor(R.id.moneyTv, ContextCompat.getColor(mContext, R.color.appc5))
                    baseViewHolder.setText(R.id.moneyTv, moneyText)
                    setTextColor(R.id.voucherTv, ContextCompat.getColor(mContext, R.color.appc5))
                    setText(R.id.voucherTv, t.minMoneyToEnableDesc)
                    setTextColor(R.id.getNowTv, ContextCompat.getColor(mContext, R.color.appc5))
                    baseViewHolder.setText(R.id.getNowTv, "已领取")
                }
                // Replacing the listener with an empty one stops a recycled view from still
                // claiming the previous row's coupon.
                baseViewHolder.setOnClickListener(R.id.getNowTv) {

                }
            }
        }
    }

    /**
     * 领取优惠券
     */
    private fun receiveVoucher(id: String) {
        val params = RequestParams().apply {
            putEncodedParam("voucherTemplateId", id)
            putEncodedParam("merchantId", UserUtils.getMerchantId())
        }
        // Only onSuccess is overridden; the row's state is not changed here, and the broadcast is
        // the only signal that a claim went through.
        HttpClient.getInstance().request(ApiUrls.RECEIVE_VOUCHER_ALT_URL, params, object : BaseResponse<BaseBean<*>>() {

            override fun onSuccess(s: String?, bean: BaseBean<BaseBean<*>>?, baseBean: BaseBean<*>?) {
                // The !! is reached only when msg is non-empty, so bean and msg are non-null at
                // that point.
                if (!bean?.msg.isNullOrEmpty()) {
                    ToastUtils.showShort(bean?.msg!!)
                }
                LocalBroadcastManager.getInstance(mContext)
                        .sendBroadcast(Intent(IntentKeys.receivePopCouponAction))
            }
        })
    }

    /**
     * Affects only events fired after the call; exposures already logged are not sent again.
     */
    fun setShopName(shopName: String?) {
        this.shopName = shopName;
    }
}
