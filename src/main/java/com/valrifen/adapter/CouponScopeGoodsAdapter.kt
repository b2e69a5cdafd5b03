/*
 * Shows a coupon's usable goods as a multi-type list built from CouponScopeGoods entries. Entries
 * with itemType 0 load a product image and open ProductDetailActivity with their skuId when
 * tapped. Every other entry uses the "more" layout and opens the coupon's usable-goods page for
 * the couponId given to the constructor.
 */
package com.valrifen.adapter

import android.content.Intent
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.activity.ProductDetailActivity
import com.valrifen.bean.CouponScopeGoods
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.ifBothNotNull
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import image.ImageLoader
import app.constant.ApiUrls
import app.constant.IntentKeys

class CouponScopeGoodsAdapter(
    data: MutableList<CouponScopeGoods>,
    private val couponId:String
) : YBMBaseMultiItemAdapter<CouponScopeGoods>(data) {

    init {
        // The type keys must match the itemType values that CouponAdapter sets on the entries,
        // where 1 marks the appended trailing entry.
        addItemType(0, R.layout.item_coupon_valid_goods)
        addItemType(1, R.layout.item_coupon_scope_more_goods)
    }

    override fun convertItem(holder: YBMBaseHolder?, bean: CouponScopeGoods?) {
        ifBothNotNull(holder, bean) { holder, bean ->
            if (bean.itemType == 0) {
                val img = holder.getView<ImageView>(R.id.iv_image)
                // The image path is appended to MIN_PRODUCT_IMAGE_BASE_URL, with null_pic shown
                // while the image loads.
                ImageLoader.with(mContext)
                    .load(ApiUrls.MIN_PRODUCT_IMAGE_BASE_URL + bean.imageUrl)
                    .placeholder(R.drawable.null_pic)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .into(img)

                holder.convertView.setOnClickListener {
                    val intent = Intent(mContext, ProductDetailActivity::class.java)
                    intent.putExtra(IntentKeys.productId, "${bean.skuId}")
                    mContext.startActivity(intent)
                }
            } else {
                // 其余条目跳转到券可用商品页
                holder.convertView.setOnClickListener {
                    // The route is the same fallback URL that CouponAdapter builds when a bean's
                    // appUrl is empty.
                    RoutersUtils.open("ybmpage://couponavailableactivity/" + couponId)
                }
            }
        }
    }
}
