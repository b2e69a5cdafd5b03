/*
 * Lists refund products and lets the user pick, per product, the first and second credential
 * options by tapping their rows. The selection state is kept in the view model by productId: each
 * tap toggles it there and rebinds only that row, and setStatusIcon then draws the icon and text
 * color from the model's answer. The second option is offered only for products from third-party
 * shops that are not FBP shops.
 */
package com.valrifen.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RefundProductListBean
import com.valrifen.utils.GlideImageUtils
import app.constant.ApiUrls
import text.bindItem
import app.viewmodel.RefundLicenseViewModel

class GoodsLicenseEditAdapter(goodsList: List<RefundProductListBean>, private val paymentGoodsViewModel: RefundLicenseViewModel) : YBMBaseAdapter<RefundProductListBean>(R.layout.goods_license_item, goodsList) {


    override fun convertItem(holder: YBMBaseHolder?, mBean: RefundProductListBean?) {
        holder.bindItem(mBean) { holder, mBean ->
            val goodsImg = holder.getView<ImageView>(R.id.goods_img)
            GlideImageUtils.loadImage(mContext, ApiUrls.minProductImageBaseUrl + mBean.imageUrl, goodsImg)
            holder.setText(R.id.tv_product_name, "${mBean.productName}/${mBean.spec}")
            // 一证
            val img1 = holder.getView<ImageView>(R.id.img_1)
            val tv1 = holder.getView<TextView>(R.id.tv_1)
            // The icon state is read from the view model on every bind, so it always reflects the
            // model, not the recycled view.
            setStatusIcon(img1, tv1,paymentGoodsViewModel.isCredential1Product(mBean.productId))
            // 二证
            val img2 = holder.getView<ImageView>(R.id.img_2)
            val tv2 = holder.getView<TextView>(R.id.tv_2)
            setStatusIcon(img2, tv2,paymentGoodsViewModel.isCredential2Product(mBean.productId))
            // 选择一证
            val ll1 = holder.getView<LinearLayout>(R.id.ll_credential_1)
            // 选择二证
            val ll2 = holder.getView<LinearLayout>(R.id.ll_credential_2)
            ll1.setOnClickListener {
                paymentGoodsViewModel.toggleCredential1Product(mBean.productId)
                // bindingAdapterPosition is read when the tap happens, so the row that gets
                // refreshed is where the item is now, not where it was when it was bound.
                notifyItemChanged(holder.bindingAdapterPosition)
            }
            ll2.setOnClickListener {
                paymentGoodsViewModel.toggleCredential2Product(mBean.productId)
                notifyItemChanged(holder.bindingAdapterPosition)
            }
            // 三方店铺、非FBP店铺 显示二证

            if (mBean.isThirdShop && !mBean.isFbpShop) {
                ll2.visibility = View.VISIBLE
            } else {
                ll2.visibility = View.GONE
            }
            
        }
    }
    /**
     * Selected and unselected states differ in both the drawable and the text color.
     */
    private fun setStatusIcon(img: ImageView, tv: TextView, isSelected: Boolean) {
        if (isSelected) {
            img.setImageResource(R.drawable.select_selectedicon)
            tv.setTextColor(Color.parseColor("#01B377"))
        } else {
            img.setImageResource(R.drawable.select_notselecticon)
            tv.setTextColor(Color.parseColor("#676773"))
        }
    }

}
