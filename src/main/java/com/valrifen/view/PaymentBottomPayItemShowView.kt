/*
 * Custom ConstraintLayout that inflates the payment item layout into itself and shows one payment
 * type from a PayItemShowBean. setData loads the logo, sets the title, title tips and marketing
 * tip, and hides the logo or marketing tip when its string is null or empty. It also attaches
 * bottomChangePayTypeCallback to the change-card view, so the callback must be assigned before
 * setData.
 */
package com.valrifen.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrifen.R
import image.ImageLoader
import kotlinx.android.synthetic.main.layout_order_payment_bottom_pay_item.view.*

class PaymentBottomPayItemShowView : ConstraintLayout {
    var bottomChangePayTypeCallback: ((View) -> Unit)? = null

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        ViewGroup.inflate(context, R.layout.layout_order_payment_bottom_pay_item, this)
    }

    data class PayItemShowBean(
        val payTypeLogo: String?,
        val payTypeMktTips: String?,
        var payTypeTitle: String?,
        var payTypeTitleTips: SpannableStringBuilder?,
    )

    fun setData(payItemShowBean: PayItemShowBean) {
        ImageLoader.loadImage(context, ivPayTypeLogo, payItemShowBean.payTypeLogo)
        tvPayTypeTitle.text = payItemShowBean.payTypeTitle
        tvPayTypeTitleTips.text = payItemShowBean.payTypeTitleTips
        rtvPayTypeMtkTips.text = payItemShowBean.payTypeMktTips
        rtvPayTypeMtkTips.visibility = if (payItemShowBean.payTypeMktTips.isNullOrEmpty()) View.GONE else View.VISIBLE

        /**
         * The callback is read here, once; if it is null, null is passed, clearing any earlier
         * listener, and later changes to the callback need another setData call.
         */
        tvPayTypeChangeCard.setOnClickListener(bottomChangePayTypeCallback?.let {
            View.OnClickListener { v ->
                it.invoke(v)
            }
        })

        ivPayTypeLogo.visibility = if (payItemShowBean.payTypeLogo.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
