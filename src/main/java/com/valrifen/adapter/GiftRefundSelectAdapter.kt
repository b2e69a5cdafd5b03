/*
 * Lists refundable gift products, each with a checkbox and a quantity stepper. A row's checked
 * state and quantity live on its bean. getSelectedCount sums the quantities of checked rows, and
 * checking a row or raising a checked row's quantity is allowed only while that sum stays within
 * maxSelectableCount. Every change that alters the sum calls onSelectionChanged so the owner can
 * refresh its totals. Checkbox changes rebind the whole list, while stepper changes update only
 * the quantity label.
 */
package com.valrifen.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RefundProductListBean
import com.valrifen.common.loadImage
import com.valrifen.common.util.ToastUtils
import app.constant.ApiUrls
import text.bindItem

class GiftRefundSelectAdapter : YBMBaseAdapter<RefundProductListBean>(R.layout.item_select_refund_product, ArrayList()) {

    companion object

    @set:JvmName("updateMaxSelectableCount")
    private var maxSelectableCount: Int = 0
    private var onSelectionChanged: (() -> Unit)? = null

    fun setMaxSelectableCount(count: Int) {
        maxSelectableCount = count
    }

    fun setOnSelectionChanged(callback: (() -> Unit)?) {
        onSelectionChanged = callback
    }

    override fun convertItem(holder: YBMBaseHolder?, refundProductListBean: RefundProductListBean) {
        holder.bindItem(refundProductListBean) { holder, refundProductListBean -> bindView(holder, refundProductListBean) }
    }

    fun getSelectedCount(): Int {
        // Unchecked rows count as zero. Checked rows at 2 and 3 plus an unchecked row at 4 give 5.
        return (mData as ArrayList<RefundProductListBean>).sumOf { if(it.isGiftSelected) it.curSelectedCount else 0 }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun bindView(holder: YBMBaseHolder?, bean: RefundProductListBean) {
        holder?.apply {
            val goodsSelected = itemView.findViewById<ImageView>(R.id.iv_goods_selected)
            val imageView = itemView.findViewById<ImageView>(R.id.good_pic)
            val tvTitle = itemView.findViewById<TextView>(com.pingan.pabrlib.R.id.tv_title)
            val tvEffect = itemView.findViewById<TextView>(R.id.tv_effect)
            val tvMediumPackage = itemView.findViewById<TextView>(R.id.tv_medium_package)
            val tvRefundable = itemView.findViewById<TextView>(R.id.tv_refundable)
            val ivDecrement = itemView.findViewById<ImageView>(R.id.iv_decrement)
            val ivIncrement = itemView.findViewById<ImageView>(R.id.iv_increment)
            val tvQuantity = itemView.findViewById<TextView>(R.id.tv_quantity)

            val imageUrl = ApiUrls.minProductImageBaseUrl + bean.imageUrl
            mContext.loadImage(imageUrl, imageView)

            tvTitle.text = "${bean.productName ?: ""}${bean.spec}"
            tvEffect.text = "效期: ${bean.nearEffect}"
            // 设置赠品选择数量
            if (bean.curSelectedCount < 1) {
                bean.curSelectedCount = 1
                tvQuantity.text = "1"
            } else {
                tvQuantity.text = bean.curSelectedCount.toString()
            }
            tvMediumPackage.text = "中包装数量：${bean.mediumPackageNum}"
            tvRefundable.text = "可退数量：${bean.productAmount}"

            if (!bean.isGiftSelected) {
                Glide.with(mContext).load(R.mipmap.icon_unselected_csselect).into(goodsSelected)
                goodsSelected.setOnClickListener {
                    //已选数量小于可选数量的话叫勾上
                    if(maxSelectableCount >= getSelectedCount() + bean.curSelectedCount){
                        bean.isGiftSelected = true
                        onSelectionChanged?.invoke()
                        // The whole list rebinds so each row's icon and click handler match its
                        // new state.
                        notifyDataSetChanged()
                    }else{
                        ToastUtils.showShort("还可勾选${maxSelectableCount - getSelectedCount()}件商品，请重新选择")
                    }
                }
            } else {
                Glide.with(mContext).load(R.mipmap.icon_selectinvoice_choose).into(goodsSelected)
                // Unchecking is always allowed and lowers the total by this row's quantity.
                goodsSelected.setOnClickListener {
                    bean.isGiftSelected = false
                    onSelectionChanged?.invoke()
                    notifyDataSetChanged()
                }
            }

            ivDecrement.setOnClickListener {
                // The quantity never goes below 1. Only a checked row's change affects the total,
                // so only then is the owner told.
                if (bean.curSelectedCount > 1) {
                    bean.curSelectedCount--
                    tvQuantity.text = bean.curSelectedCount.toString()
                    if (bean.isGiftSelected) {
                        onSelectionChanged?.invoke()
                    }
                }
            }

            ivIncrement.setOnClickListener {
                if(bean.isGiftSelected){
                    // productAmount is compared as text with the quantity, so increments stop once
                    // the two match. For a checked row, they also stop when the total already
                    // equals the max.
                    if(maxSelectableCount != getSelectedCount() && bean.curSelectedCount.toString() != bean.productAmount){
                        bean.curSelectedCount++
                        tvQuantity.text = bean.curSelectedCount.toString()
                        onSelectionChanged?.invoke()
                    }
                }else{
                    // An unchecked row may grow up to productAmount regardless of the max. The max
                    // is enforced when the row is later checked.
                    if(bean.curSelectedCount.toString() != bean.productAmount){
                        bean.curSelectedCount++
                        tvQuantity.text = bean.curSelectedCount.toString()
                    }
                }
            }
        }
    }
}
