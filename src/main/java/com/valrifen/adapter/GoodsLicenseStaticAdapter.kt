/*
 * Shows a read-only summary of the credential options that the view model holds as chosen for each
 * refund product, using the same item layout as the editable list. A credential row is visible
 * only when the view model reports it as chosen for that productId, and it is otherwise removed
 * from layout. No click handlers are set, and every visible row uses one default icon and text
 * color instead of selected or unselected styling.
 */
package com.valrifen.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.activity.afterSales.adapter.YBMMultiViewAdapter
import com.valrifen.bean.RefundProductListBean
import com.valrifen.utils.GlideImageUtils
import app.constant.ApiUrls
import app.viewmodel.RefundLicenseViewModel

class GoodsLicenseStaticAdapter(goodsList: List<RefundProductListBean>, private val paymentGoodsViewModel: RefundLicenseViewModel) :
    YBMMultiViewAdapter<RefundProductListBean>(R.layout.goods_license_item, goodsList) {

    override fun convertView(holder: YBMBaseHolder, mBean: RefundProductListBean) {
        val goodsImg = holder.getView<ImageView>(R.id.goods_img)
        GlideImageUtils.loadImage(mContext, ApiUrls.minProductImageBaseUrl + mBean.imageUrl, goodsImg)
        holder.setText(R.id.tv_product_name, "${mBean.productName}/${mBean.spec}")

        // 一证
        val ll1 = holder.getView<LinearLayout>(R.id.ll_credential_1)
        val img1 = holder.getView<ImageView>(R.id.img_1)
        val tv1 = holder.getView<TextView>(R.id.tv_1)
        // The spacer follows only the first credential, so it disappears together with that row.
        val space1 = holder.getView<Space>(R.id.space)
        val products1 = paymentGoodsViewModel.isCredential1Product(mBean.productId)
        ll1.visibility = if (products1) View.VISIBLE else View.GONE
        space1.visibility = if (products1) View.VISIBLE else View.GONE
        // The default style is applied whether or not the row is visible, since the view may be
        // recycled from another item.
        setDefaultStyle(img1, tv1)

        // 二证
        val ll2 = holder.getView<LinearLayout>(R.id.ll_credential_2)
        val img2 = holder.getView<ImageView>(R.id.img_2)
        val tv2 = holder.getView<TextView>(R.id.tv_2)
        val products2 = paymentGoodsViewModel.isCredential2Product(mBean.productId)
        ll2.visibility = if (products2) View.VISIBLE else View.GONE
        setDefaultStyle(img2, tv2)
    }

    private fun setDefaultStyle(img: ImageView, tv: TextView) {
        img.setImageResource(R.drawable.select_default_icon)
        tv.setTextColor(Color.parseColor("#333333"))
    }
}
