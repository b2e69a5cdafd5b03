/*
 * Binds product rows of an authorization detail list with a thumbnail, name, spec and
 * manufacturer, where the spec and manufacturer are each prefixed by a string resource. A tap
 * routes to the product detail page keyed by productId.
 */
package com.valrifen.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import image.ImageLoader
import app.constant.ApiUrls
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.ProductDetail
import com.valrifen.utils.RoutersUtils

class AuthorizationDetailAdapter(layoutResId: Int, data: List<ProductDetail>?) :
    YBMBaseAdapter<ProductDetail>(layoutResId, data) {

    override fun convertItem(holder: YBMBaseHolder?, t: ProductDetail?) {
        // A null holder or product skips the whole bind, leaving the recycled row with its
        // previous content.
        if (holder == null || t == null) return
        (holder!!.getView(R.id.iv_product_icon) as ImageView).let { image ->
            ImageLoader.with(mContext).load(ApiUrls.MIN_PRODUCT_IMAGE_BASE_URL + t!!.photo)
                .placeholder(R.drawable.none_pic_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(image)
        }
        holder.setText(R.id.tv_title, t!!.productName)
            .setText(R.id.tv_goods_spec, mContext.resources.getString(R.string.g_temp_authorize_shape) + t.spec)
            .setText(R.id.tv_manufactures, mContext.resources.getString(R.string.g_temp_authorize_manufaturer) + t.manufacturer)
        holder.convertView.setOnClickListener { view ->
            openProductDetail(t, view)
        }

    }

    private fun openProductDetail(dto: ProductDetail, view: View) {
        // The route is built with a string template, so a null productId would enter the path as
        // the text null.
        val productUrl = "ybmpage://productdetail/${dto.productId}"
        RoutersUtils.open(productUrl)
    }
}
