/*
 * Binds each refunded-order product into a row showing image, name, unit price, spec, tags,
 * quantity and subtotal, and wires two click targets. Tags come from the product's tag list,
 * except when blackProductText is present and the list is null or empty; then a single label
 * carries that text. The buy-again button shows only when packageId is null or empty, and its
 * click passes the row to OrderBuyAgainManager. Tapping the info area opens the product detail
 * page.
 */
package com.valrifen.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.pingan.pabrlib.R
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.bean.LabelIconBean
import com.valrifen.bean.RefundProductListBean
import com.valrifen.business.order.OrderBuyAgainManager
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.TagView
import app.constant.ApiUrls

class OrderDetailAdapterNew(private var list: MutableList<RefundProductListBean>) : YBMBaseListAdapter<RefundProductListBean>(R.layout.item_order_detail_goods_new, list) {
    override fun convertItem(baseViewHolder: YBMBaseHolder, bean: RefundProductListBean) {
        baseViewHolder.loadImageWithPlaceholder(R.id.ivPicture, ApiUrls.IMAGE_BASE_URL + bean.imageUrl, R.mipmap.default_test_sqare)
        baseViewHolder.setText(R.id.tv_name, bean.productName)
        baseViewHolder.setText(R.id.tvPrice, "单价：¥" + CommonUtils.formatPrice(bean.productPrice))
        baseViewHolder.setText(R.id.tv_spec, bean.spec)
        val tv = baseViewHolder.getView<TagView>(R.id.tag)

            if(bean.blackProductText.isNullOrEmpty()){
                tv.setTags(bean.tagList)
            }else{
                // `?.isEmpty() != false` is true for both a null and an empty tagList. Only then
                // is the list replaced by one label with uiType 2 holding blackProductText.
                if (bean.tagList?.isEmpty() != false){
                    val labelBean = LabelIconBean()
                    labelBean.name = bean.blackProductText
                    labelBean.uiType = 2
                    val lis = ArrayList<LabelIconBean>()
                    lis.add(labelBean)
                    tv.setTags(lis)
                }else{
                    tv.setTags(bean.tagList)

                }
            }

        val orderDetailTypeSpec = bean.packageId

        // Rows that belong to a package hide buy-again.
        if (orderDetailTypeSpec.isNullOrEmpty()) {
            baseViewHolder.getView<View>(R.id.tv_bug_again).visibility = View.VISIBLE
        }else{
            baseViewHolder.getView<View>(R.id.tv_bug_again).visibility = View.GONE
        }

        baseViewHolder.setText(R.id.tv_count, "x" + bean.productAmount)
        baseViewHolder.setText(R.id.tvTotal, bean.subTotal)

        // Listeners are reassigned on every bind, so a recycled view acts on the bean it currently
        // shows.
        baseViewHolder.getView<RoundTextView>(R.id.tv_bug_again).setOnClickListener {
            onBuyAgainClick(bean, it)
        }
        baseViewHolder.getView<ConstraintLayout>(R.id.nsGoodInfo).setOnClickListener {
            onProductClick(bean, it)
        }
    }

    private fun onProductClick(item: RefundProductListBean, view: View) {
        // Returns only when the string form of skuId is empty. Otherwise the sku id is appended to
        // the product-detail route.
        if (TextUtils.isEmpty(item.skuId.toString())) {
            return
        }

        RoutersUtils.open("ybmpage://productdetail/" + item.skuId)
    }

    /**
     * The safe cast means nothing happens unless the clicked view is a TextView. The view, order
     * number, sku id and quantity go to checkStockState.
     */
    private fun onBuyAgainClick(item: RefundProductListBean, v: View) {

        (v as? TextView)?.let {
            OrderBuyAgainManager.checkStockState(it, item.orderNo, item.skuId, item.productAmount)
        }
    }


}
