/*
 * Shows a centered popup that lists channel coupons in a vertical RecyclerView and calls the given
 * callback when the popup is closed. onCreate wires both buttons, attaches an adapter over
 * dataList and sizes the list by how many coupons there are; the inner adapter fills each row.
 */
package com.valrifen.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.core.CenterPopupView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RestockingVoucherCouponTemplate
import com.valrifen.common.util.ConvertUtils
import kotlinx.android.synthetic.main.pop_channel_coupon.view.*

class ChannelCouponPopWindow(
    var mContext: Context,
    var dataList: List<RestockingVoucherCouponTemplate>?,
    private val confirmCallBack: () -> Unit
) : CenterPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.pop_channel_coupon
    }

    override fun onCreate() {
        // Both buttons run confirmCallBack before dismiss(), so closing the popup with either button
        // still fires the confirmation.
        btn_use.setOnClickListener {
            confirmCallBack()
            dismiss()
        }
        iv_close.setOnClickListener {
            confirmCallBack()
            dismiss()
        }
        rv_coupon.layoutManager = LinearLayoutManager(mContext)
        // A null dataList leaves the list without an adapter, so it shows no rows.
        rv_coupon.adapter = dataList?.let { ChannelCouponAdapter(it) }
        dataList?.let {
            if (it.isNotEmpty()) {
                // Exactly one coupon gets an 80dp list and two or more get 150dp; an empty or null
                // list keeps the height from the layout.
                if (it.size == 1) {
                    rv_coupon.layoutParams.height = ConvertUtils.dp2px(80F)
                    rv_coupon.requestLayout()
                } else {
                    rv_coupon.layoutParams.height = ConvertUtils.dp2px(150F)
                    rv_coupon.requestLayout()
                }
            }
        }
    }

    // Each row shows either a discount value or a money amount, choosing between two suffix views
    // by bean.discountTag.
    inner class ChannelCouponAdapter(data: List<RestockingVoucherCouponTemplate>) :
        YBMBaseAdapter<RestockingVoucherCouponTemplate>(R.layout.item_channel_coupon, data) {
        override fun convertItem(holder: YBMBaseHolder, bean: RestockingVoucherCouponTemplate) {
            holder.getView<TextView>(R.id.tvLeftText).text = bean.voucherTag
            holder.getView<TextView>(R.id.tvDes).text = bean.voucherThresholdDesc
            // A discount coupon shows bean.discount as-is and shows tvRight2 in place of tvRight1;
            // the else branch swaps them back, so a recycled row never shows both.
            if (bean.discountTag) {
                holder.getView<TextView>(R.id.tvValue).text = "${bean.discount}"
                holder.getView<TextView>(R.id.tvRight2).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tvRight1).visibility = View.GONE
            } else {
                // A null moneyInVoucher shows "0"; otherwise only the toInt() result is shown.
                holder.getView<TextView>(R.id.tvValue).text = "${bean.moneyInVoucher?.toInt() ?: 0}"
                holder.getView<TextView>(R.id.tvRight1).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tvRight2).visibility = View.GONE
            }
        }
    }
}
