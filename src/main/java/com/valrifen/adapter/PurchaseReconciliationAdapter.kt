/*
 * Binds each purchase reconciliation row: it loads the shop logo through GlideImageUtils, sets the
 * shop and organization names, and shows the order total with a "¥" prefix drawn smaller than the
 * digits.
 */
package com.valrifen.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView
import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.PurchaseRowsBean
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.GlideImageUtils
import text.HolderBinder

/**
 * 采购对账单子项
 */
class PurchaseReconciliationAdapter(data: MutableList<PurchaseRowsBean>) :
    YBMBaseAdapter<PurchaseRowsBean>(R.layout.adapter_purchase_reconciliation, data) {

    /**
     * HolderBinder.bindItem supplies the holder and bean that the lambda uses.
     */
    override fun convertItem(holder: YBMBaseHolder?, bean: PurchaseRowsBean?) {
        HolderBinder.bindItem(holder, bean) { holder, bean ->
            val shopLogo = holder.getView<ImageView>(R.id.siv_shopLogo)
            val shopName = holder.getView<TextView>(R.id.tv_shopName)
            val organizationName = holder.getView<TextView>(R.id.tv_organizationName)
            val amount = holder.getView<TextView>(R.id.tv_amount)

            GlideImageUtils.loadImage(mContext, bean.shopLogo, shopLogo)
            shopName.text = bean.shopName
            organizationName.text = bean.orgName
            // The symbol is added before formatting is applied, so it is always at index 0 of the
            // string.
            val priceStr = "¥${CommonUtils.formatPriceString(bean.orderTotalAmount)}"
            val spannable = SpannableStringBuilder(priceStr)
            val size = AbsoluteSizeSpan(9, true)
            // The span covers only index 0 to 1, which is the "¥" sign, at 9 dip. For "¥12.50"
            // only the sign shrinks, and the digits keep the TextView's own size.
            spannable.setSpan(size, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            amount.text = spannable

        }
    }


}
