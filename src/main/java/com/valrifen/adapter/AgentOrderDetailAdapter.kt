/*
 * Binds one product line of an order detail list: name, spec, unit price, gross margin, quantity,
 * a subtotal with a smaller label, and a thumbnail loaded from the product image base URL plus the
 * item's path. Tapping the row routes to that product's detail page, keyed by its skuId.
 */
package com.valrifen.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import image.ImageLoader
import app.constant.ApiUrls
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.OrderDetailDto
import com.valrifen.common.util.ConvertUtils
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.RoutersUtils

class AgentOrderDetailAdapter(layoutId: Int, data: List<OrderDetailDto>) : YBMBaseAdapter<OrderDetailDto>(layoutId, data) {

    override fun convertItem(holder: YBMBaseHolder?, dto: OrderDetailDto?) {
        if (holder == null) return
        // A null item sets nothing, so the recycled row keeps whatever the previous binding put
        // there.
        dto?.let {
            // A null grossMargin shows the margin label alone rather than the text null.
            holder.setText(R.id.tv_product_title, it.productName)
                .setText(R.id.tv_product_spec, it.spec)
                .setText(R.id.tv_product_price, mContext.resources.getString(R.string.order_detail_price) + "¥" + it.productPrice)
                .setText(R.id.tv_product_gross_margin, mContext.resources.getString(R.string.order_detail_ygm) + (it.grossMargin ?: ""))
                .setText(R.id.tv_num, "x" + it.productAmount)
            //小计
            val totalSub = "¥" + it.subTotal
            val subTotal = SpannableStringBuilder("小计:").apply {
                // The 11dp size span is set before the price is appended, and its end is
                // exclusive. It therefore covers only the label, and the appended price keeps the
                // styling from buildPriceSpan.
                setSpan(AbsoluteSizeSpan(ConvertUtils.dp2px(11f)), 0, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(CommonUtils.buildPriceSpan(totalSub, 11))
            }
            holder.setText(R.id.tv_subtotal, subTotal)

            (holder.getView(R.id.iv_goods_icon) as ImageView).let { image ->
                ImageLoader.with(mContext).load(ApiUrls.MIN_PRODUCT_IMAGE_BASE_URL + it.imageUrl)
                    .placeholder(R.drawable.none_pic_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(image)
            }

            holder.convertView.setOnClickListener { view ->
                openProductDetail(it, view)
            }
        }
    }

    private fun openProductDetail(dto: OrderDetailDto, view: View) {
        val productUrl = "ybmpage://productdetail/${dto.skuId}"
        RoutersUtils.open(productUrl)
    }
}
