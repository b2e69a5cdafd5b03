/*
 * Binds the goods of a cart coupon panel: image, price, quantity and a selection icon that shows
 * status 1 as selected. Tapping the icon passes the item to the listener given at construction.
 * When that listener is null, the tap does nothing.
 */
package com.valrifen.adapter

import android.widget.ImageView
import app.constant.ApiUrls
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.CartCouponGoods
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.ifBothNotNull

class CartBottomCouponGoodsAdapter(layoutId: Int, data: List<CartCouponGoods>?, selectProductListener: CartCouponListener?) :

    YBMBaseAdapter<CartCouponGoods>(layoutId, data) {

    private val selectListener: CartCouponListener? = selectProductListener

    override fun convertItem(holder: YBMBaseHolder?, cartCouponGoods: CartCouponGoods?) {
        ifBothNotNull(holder, cartCouponGoods) { ng1, ng2 ->
            val ivCouponGoods = ng1.getView(R.id.iv_coupon_goods) as ImageView
            // With no imageUrl the load is skipped, so a recycled view may still show the previous
            // item's image.
            if (ng2.imageUrl != null) {
                GlideImageUtils.loadImage(
                    mContext,
                    ApiUrls.MIN_PRODUCT_IMAGE_BASE_URL + ng2.imageUrl,
                    ivCouponGoods
                )
            }
            ng1.setText(com.valrifen.R.id.tv_coupon_goods_price, "¥${ng2.price}")
                .setText(com.valrifen.R.id.tv_quantity, "X${ng2.amount}")
            val seleIv = ng1.getView(R.id.ivProductImage) as ImageView
            // Only status 1 gets the selected drawable, and any other value shows the normal one.
            if (ng2.status == 1) {
                seleIv.setImageResource(R.drawable.card_coupon_good_sel)
            } else {
                seleIv.setImageResource(R.drawable.card_coupon_good_nor)
            }
            seleIv.setOnClickListener {
                selectListener?.onCouponGoodsSelected(cartCouponGoods)
            }
        }
    }


}
