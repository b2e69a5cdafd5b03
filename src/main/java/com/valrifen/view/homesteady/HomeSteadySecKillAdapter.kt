/*
 * Binds a seckill list with two item types: type 0 is a product card, and type 1 is an entry that
 * opens the shared linkUrl. For a product card, convertItem fills in the name, spec and prices,
 * loads the image, picks a stock tag through mapStatusType, wires a click that routes to the
 * product detail page, and calls reportExposure. Every analytics call goes through
 * analysisCallback with tabIndex sent as a string. reportedPositions keeps exposure reports to one
 * per adapter position across rebinds.
 */
package com.valrifen.view.homesteady

import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.analytics.BaseFlowData
import app.analytics.appendFlowParamsAndRoute
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.homesteady.SeckillProduct
import com.valrifen.utils.RoutersUtils
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import image.ImageLoader
import app.track.spm.SpmDetailListener
import app.common.DensityUtils
import text.HolderBinder

class HomeSteadySecKillAdapter protected constructor() :
    YBMBaseMultiItemAdapter<SeckillProduct>(null as MutableList<SeckillProduct>?) {
    /**
     * Width handed to HolderBinder.bindRulesText when it binds the seckill label into the
     * control-price view.
     */
    private var itemWidth = 0
    /**
     * Sent as a string in every click, entry and exposure report from this adapter.
     */
    private var tabIndex = 0
    private var linkUrl //全局的一个入口全部商品的链接
            : String? = null
    private var analysisCallback: SpmDetailListener? = null
    // 保存已上报的 position，防止重复上报

    private val reportedPositions = SparseArray<String>()
    override fun convertItem(helper: YBMBaseHolder, item: SeckillProduct?) {
        if (item == null) {
            return
        }
        when (item.getItemType()) {
            0 -> {
                val imageView = helper.getView<ImageView>(R.id.iv_product)
                val rightTagImg = helper.getView<TextView>(R.id.tv_tag_img)
                val productNameTv =
                    helper.getView<TextView>(R.id.tv_product_name)
                val productSpecTv =
                    helper.getView<TextView>(R.id.tv_product_spec)
                val controlPriceTv =
                    helper.getView<TextView>(R.id.tv_control_price)
                val retalPriceTv =
                    helper.getView<TextView>(R.id.tv_retail_price)
                productNameTv.setText(item.showName)
                productSpecTv.setText(item.spec)


                var topLeftText = HolderBinder.bindRulesText(
                        controlPriceTv,
                        item, itemWidth, mContext
                )
                // An empty result from bindRulesText means no seckill label was bound. The
                // styled price is shown then, along with the struck-through fob price. Otherwise
                // the retail price is hidden.
                if (topLeftText.isEmpty()){
                    setPriceText(controlPriceTv,"￥" + item.skuPrice)
                    controlPriceTv.setTextColor(ContextCompat.getColor(mContext, R.color.major_d))
                    retalPriceTv.visibility = View.VISIBLE
                }else{
                    controlPriceTv.setTextColor(ContextCompat.getColor(mContext, R.color.tv_3f))
                    retalPriceTv.visibility = View.GONE
                }
                // The fob price is set and struck through on every bind, even when the view is
                // hidden, so a recycled view always carries the current item's value.
                retalPriceTv.text = "￥" + item.fob
                retalPriceTv.paintFlags = retalPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                ImageLoader.with(mContext).load(item.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate()
                    .into(imageView)
                // Example: actSkStatus 1 maps to 2, which shows the sold ratio, and any status
                // other than 0 or 1 maps to 3 and hides the tag. The tag cases set visibility
                // themselves, so a recycled view does not keep the previous item's tag.
                when (mapStatusType(
                    item.actSkStatus
                )) {
                    1 -> {
                        rightTagImg.visibility = View.VISIBLE
                        rightTagImg.text = "限量" + item.totalQty + item.productUnit
                    }
                    2 -> {
                        rightTagImg.visibility = View.VISIBLE
                        rightTagImg.text = "已售出" + item.inProgressPayRadio
                    }
                    3 -> rightTagImg.visibility = View.GONE
                    else -> {}
                }
                // Routes to the product detail page with the item's flow parameters, then reports
                // the click with layoutPosition, which is 0-based like the exposure position.
                helper.itemView.setOnClickListener {
                    "ybmpage://productdetail/${item.id}".appendFlowParamsAndRoute(
                        BaseFlowData(item.sptype, item.spid, item.sid, "", "")
                    )
                    analysisCallback?.onDetailE(
                        item.jumpUrl, helper.layoutPosition, tabIndex.toString(), item.id, ""
                    )
                }

                // 曝光上报（0-based position）
                val detailUrl = item.jumpUrl ?: ""
                reportExposure(helper, item, detailUrl)
            }

            // The type 1 entry reads no item fields: it opens linkUrl and reports that same link
            // with tabIndex.
            1 -> helper.itemView.setOnClickListener { v: View? ->
                RoutersUtils.open(linkUrl)
                if (analysisCallback != null) {
                    //限时秒杀【全部】
                    analysisCallback!!.onDetailD(linkUrl, tabIndex.toString())
                }
            }
        }
    }

    /**
     * 若未曝光过，则上报曝光并缓存该 position
     */
    private fun reportExposure(
        holder: YBMBaseHolder,
        item: SeckillProduct,
        detailUrl: String
    ) {
        // adapterPosition is the key, so only the first bind at each position reports, and later
        // binds there are skipped.
        val position = holder.adapterPosition
        if (reportedPositions[position] == null) {
            analysisCallback?.onDetailA(
                detailUrl,
                position,
                tabIndex.toString(),
                item.id
            )
            reportedPositions.put(position, item.id)
        }
    }

    /**
     * Example: "￥12.50" (6 chars) gets index 0 at 10dp and indices 1 to 6 at 13dp bold. Text
     * shorter than 2 chars is never set, so the view keeps whatever text it had.
     */
    private fun setPriceText(tvPrice: TextView?, priceText: String?) {
        val spannableString = SpannableStringBuilder(priceText)
        if ((priceText?.length ?: 0) >= 2) {
            spannableString.setSpan(
                AbsoluteSizeSpan(DensityUtils.dp2px(mContext, 10f)),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                AbsoluteSizeSpan(DensityUtils.dp2px(mContext, 13f)),
                1,
                priceText?.length ?: 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                1,
                priceText?.length ?: 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            tvPrice?.text = spannableString
        }
    }

    /**
     * Maps actSkStatus to the tag case used in convertItem: 0 becomes 1 (limited quantity), 1
     * becomes 2 (sold ratio), and any other value becomes 3 (tag hidden).
     */
    private fun mapStatusType(status: Int): Int {
        when (status) {
            0 -> return 1
            1 -> return 2
            else -> return 3
        }
    }
}
