/*
 * Binds shop cards, each showing the shop name and activity text, a featured product's price and
 * image, and a label whose drawable and text layout depend on shopActivityType. A click routes to
 * the shop's indexLink with flow parameters and reports onPairW. Each bind also calls
 * reportExposure, which reports onPairN once per adapter position. Both reports go to
 * analysisCallback with a 1-based position string.
 */
package com.valrifen.view.homesteady

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.analytics.BaseFlowData
import app.analytics.appendFlowParamsAndRoute
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.homesteady.SelectedShopInfo
import image.ImageLoader
import app.track.spm.SpmPairListener
import app.common.DensityUtils
import text.HolderBinder

/**
 * 逛店 Adapter
 */
class HomeSteadyShopAdapter protected constructor() :
    YBMBaseAdapter<SelectedShopInfo>(0, null as MutableList<SelectedShopInfo>?) {
    private var analysisCallback: SpmPairListener? = null

    /**
     * Keyed by adapter position; only the presence of a key decides whether an exposure was
     * already sent, and nothing here clears it.
     */
    private val reportedPositions = SparseArray<String>()

    override fun convertItem(helper: YBMBaseHolder, item: SelectedShopInfo?) {
        if (item == null) {
            return
        }
        val shopTitle = helper.getView<TextView>(R.id.tvShopTitle)
        val tvArea = helper.getView<TextView>(R.id.tv_tag_img)
        val ivLable = helper.getView<View>(R.id.ivLable)
        val ivProduct = helper.getView<ImageView>(R.id.ivProduct)
        val tvControlPrice = helper.getView<TextView>(R.id.tvControlPrice)
        val tvOriginPrice = helper.getView<TextView>(R.id.tvOriginPrice)

        shopTitle.setText(item.name)
        tvArea.setText(item.shopActivityDesc)

        val productInfo = item.productInfo
        if (productInfo != null) {
            // An empty result from bindTitle means no control title was bound. In that case the
            // styled fob price is shown in major_d together with the origin-price view; otherwise
            // the bound title is colored tv_3f and the origin price is hidden.
            var topLeftText =
                HolderBinder.bindTitle(
                    tvControlPrice,
                    productInfo.controlTitle, mContext
                )
            if (topLeftText.isEmpty()){
                setPriceText(tvControlPrice,"￥" + productInfo.fob)
                tvControlPrice.setTextColor(ContextCompat.getColor(mContext, R.color.major_d))
                tvOriginPrice.visibility = View.VISIBLE
            }else{
                tvControlPrice.setTextColor(ContextCompat.getColor(mContext, R.color.tv_3f))
                tvOriginPrice.visibility = View.GONE
            }
            // The origin-price view shows the discount text, which is set even while that view is
            // hidden.
            tvOriginPrice.setText(item.discount)
            ImageLoader.with(mContext).load(productInfo.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate()
                .into(ivProduct)
        }

        // Types 1 and 3 swap in their own drawable; type 2 and any other value keep this default.
        var lableLayoutId = R.drawable.shape_shopping_guide_new_lable
        when (item.shopActivityType) {
            1 -> {
                lableLayoutId = R.drawable.shape_shopping_guide_label1
                // Example: with the label measured at 200 px and an 8 dp margin at density 2 (16
                // px), the text width is 200 × 0.71649486 − 16 = 127.3, stored as 127 px.
                applyTagStyle(ivLable, tvArea, 8, 0.71649486f)
            }

            2 -> {
                applyTagStyle(ivLable, tvArea, 3, 0.742268f)
            }

            3 -> {
                lableLayoutId = R.drawable.shape_shopping_guide_label3
                applyTagStyle(ivLable, tvArea, 3, 0.757732f)
            }

            else -> applyTagStyle(ivLable, tvArea, 3, 0.742268f)
        }
        ivLable.setBackgroundResource(lableLayoutId)

        helper.itemView.setOnClickListener {
            item.indexLink.appendFlowParamsAndRoute(
                BaseFlowData(item.sptype, item.spid, item.sid, "", "")
            )
            // adapterPosition + 1 turns position 0 into "1", the same numbering the exposure
            // report uses.
            this.analysisCallback?.onPairW(
                item.indexLink,
                (helper.adapterPosition + 1).toString(),
                item.name,
                productInfo?.id
            )
        }
        reportExposure(helper, item)
    }

    /**
     * 若未曝光过，则上报曝光并缓存该 position
     */
    private fun reportExposure(holder: YBMBaseHolder, item: SelectedShopInfo) {
        val position = holder.adapterPosition
        val productInfo = item.productInfo
        if (reportedPositions[position] == null) {
            analysisCallback?.onPairN(
                item.indexLink,
                (position + 1).toString(),
                item.name ?: "",
                productInfo?.id
            )
            reportedPositions.put(position, item.id)
        }
    }

    /**
     * Same styling as the seckill adapter: the first char at 10dp and the rest at 13dp bold. Text
     * under two chars is never set.
     */
    private fun setPriceText(tvPrice: TextView?, priceText: String?) {
        val spannableString = SpannableStringBuilder(priceText)
        if (((if (priceText != null) priceText.length else 0) >= 2)) {
            spannableString.setSpan(
                AbsoluteSizeSpan(DensityUtils.dp2px(mContext, 10f)),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                AbsoluteSizeSpan(DensityUtils.dp2px(mContext, 13f)),
                1,
                if (priceText != null) priceText.length else 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                1,
                if (priceText != null) priceText.length else 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            tvPrice?.text = spannableString
        }
    }

    private fun applyTagStyle(
        ivTag: View, tvArea: View, marginStartDp: Int,
        areaWidthRatio: Float
    ) {
        // Deferred with post so the label has a chance to be measured first, because measuredWidth
        // stays 0 until the label goes through measurement.
        ivTag.post {
            val height = ivTag.measuredWidth
            val margin: Int = DensityUtils.dp2px(mContext, marginStartDp.toFloat())
            val layoutParams = tvArea.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = margin
            // The text width is the label's measured width scaled by areaWidthRatio, minus the
            // start margin, truncated to an int.
            layoutParams.width = (height * areaWidthRatio - margin).toInt()
            tvArea.layoutParams = layoutParams
        }
    }
}
