/*
 * Binds recommended shops as list rows with a logo, a name, property tags and one marketing line.
 * Taps open the shop's link with flow parameters and report a row-column label to the analytics
 * callback. Each position's exposure is reported once, tracked in positionShopCodes. Both reports
 * turn the adapter position into a label for a two-column grid.
 */
package com.valrifen.view.homesteady

import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.BaseFlowData
import app.analytics.appendFlowParamsAndRoute
import app.track.spm.SpmStringListener
import image.ImageLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RecommendShopInfoContentItem
import com.valrifen.view.ShopNameWithTagView
import kotlin.math.ceil

class HomeSteadyRecommendShopAdapter protected constructor() :
    YBMBaseAdapter<RecommendShopInfoContentItem?>(0, null) {

    /**
     * Maps adapter position to the shop code already reported as exposed; entries are only added,
     * so a position reports once.
     */
    private var positionShopCodes: SparseArray<String> = SparseArray<String>()

    /**
     * When null, the click and exposure reports are skipped through the safe calls.
     */
    private var analysisCallback: SpmStringListener? = null

    override fun convertItem(holder: YBMBaseHolder, item: RecommendShopInfoContentItem?) {
        val ivLogo: ImageView = holder.getView(R.id.iv_logo)
        val tvShopName: TextView = holder.getView(R.id.tv_shop_name)
        val shopNameWithTagView: ShopNameWithTagView = holder.getView(R.id.view_shopNameWithTagView)

        // A null item sets nothing, so a recycled holder keeps whatever it last showed.
        item?.let {
            ImageLoader.with(mContext)
                .load(it.logo)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(ivLogo)
            tvShopName.setText(it.name)
            shopNameWithTagView.setTags(it.shopPropTags, "")
            // The tag view is shown only for a non-null, non-empty tag list; otherwise it takes no
            // space.
            if (it.shopPropTags != null && it.shopPropTags?.isNotEmpty() == true) {
                shopNameWithTagView.visibility = View.VISIBLE
            } else {
                shopNameWithTagView.visibility = View.GONE
            }
            //营销信息
            bindTags(holder, it)
            //埋点
            holder.itemView.setOnClickListener {
                // Inside this listener, `it` is the clicked View, while `item` is still the bound
                // shop.
                onShopClicked(item, holder, this, it)
            }

            //上报曝光
            reportExposure(holder, item)
        }
    }

    private fun onShopClicked(
        item: RecommendShopInfoContentItem,
        helper: YBMBaseHolder,
        adapter: HomeSteadyRecommendShopAdapter,
        it: View?
    ) {
        item.indexLink.appendFlowParamsAndRoute(
            BaseFlowData(item.sptype, item.spid, item.sid, "", "")
        )

        // 两列网格中的行号与列号
        val row = ceil((helper.bindingAdapterPosition + 1) / 2.0f).toInt()
        val column = helper.bindingAdapterPosition - (row - 1) * 2 + 1

        // A missing shop code is reported as an empty string.
        adapter.analysisCallback?.onLabelSet("${row}-${column}", item.shopCode ?: "")
    }

    private fun reportExposure(
        helper: YBMBaseHolder,
        item: RecommendShopInfoContentItem
    ) {
        // The exposure check and its key use adapterPosition, while the label uses
        // bindingAdapterPosition; rebinding a position already stored sends nothing.
        if (positionShopCodes[helper.adapterPosition] == null) {
            // 两列网格中的行号与列号
            val row = ceil((helper.bindingAdapterPosition + 1) / 2.0f).toInt()
            val column = helper.bindingAdapterPosition - (row - 1) * 2 + 1

            analysisCallback?.onShopsExposure(item.shopCode, "${row}-${column}")
            positionShopCodes.put(helper.adapterPosition, item.shopCode)
        }
    }

    private fun bindTags(
        holder: YBMBaseHolder,
        item: RecommendShopInfoContentItem
    ) {
        val ctlCoupon: ConstraintLayout = holder.getView(R.id.ctl_coupon)
        val ctlUnify: ConstraintLayout = holder.getView(R.id.ctl_unify)
        val tvUnify: TextView = holder.getView(R.id.tv_unify)
        val tvCoupon: TextView = holder.getView(R.id.tv_coupon)
        val tvCouponRight: TextView = holder.getView(R.id.tv_coupon_right)

        val activityInfo = item.activityInfo
        val freightTips: String? = item.freightTips
        // All three containers are hidden first because holders are reused, so a tag from the
        // previous shop can't stay visible.
        ctlCoupon.setVisibility(View.GONE)
        ctlUnify.setVisibility(View.GONE)
        tvUnify.setVisibility(View.GONE)

        // An activity takes priority over freight tips. activityType 1 shows the coupon box with a
        // "券 | " prefix, and any other type shows its content in the unified box.
        if (activityInfo != null) {
            if (activityInfo.activityType == 1) //满减优惠劵
            {
                ctlCoupon.setVisibility(View.VISIBLE)
                tvCoupon.setText("券 | " + activityInfo.activityContent)
            } else {
                ctlUnify.setVisibility(View.VISIBLE)
                tvCouponRight.setText(activityInfo.activityContent)
            }
        } else if (!TextUtils.isEmpty(freightTips)) {
            tvUnify.setVisibility(View.VISIBLE)
            tvUnify.setText(freightTips)
        }
    }
}
