/*
 * Shows a product's control notice, or hides the whole view when there is no control title.
 * isAptitudeStatus picks which of two layouts shows the title. When control notes exist, the
 * visible title gets a trailing icon, and tapping it opens a dialog with those notes.
 */
package com.valrifen.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valrifen.R
import com.valrifen.bean.ProductDetailBean
import com.valrifen.common.CommonDialog2
import app.common.DensityUtils
import widget.DrawableCompat2

/**
 * 商品详情管控合规提示继承布局
 *
 */
class ProductDetailControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    init {
        inflate(context, R.layout.product_detail_control_view, this)
    }

    /**
     * hasNotes is fixed at bind time. With no notes the drawable is cleared to null and taps do
     * nothing. Otherwise each tap opens a new dialog whose button only dismisses it.
     */
    private fun bindNotesIndicator(view: TextView, bean: ProductDetailBean) {
        val hasNotes = !TextUtils.isEmpty(bean.controlNotes)
        view.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 4f))
        DrawableCompat2.applyCompoundDrawable(
            view,
            if (hasNotes) ContextCompat.getDrawable(
                context,
                R.drawable.ic_goods_detail_more
            ) else null,
            2
        )
        view.setOnClickListener {
            if (!hasNotes) return@setOnClickListener
            CommonDialog2(context)
                .setMessage(bean.controlNotes)
                .addPositiveButton(
                    "知道了",
                    CommonDialog2.SimpleDialogListener { dialog, _ -> dialog.dismiss() })
                .show()
        }
    }

    /**
     * An empty or null title hides the whole view and returns before touching any child views.
     */
    fun bindControl(productDetail: ProductDetailBean, isAptitudeStatus: Boolean) {
        if (TextUtils.isEmpty(productDetail.controlTitle)) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // Exactly one of the two title views ends up visible. Only that one gets the notes icon
        // and click handler.
        if (isAptitudeStatus) {
            findViewById<ConstraintLayout>(R.id.cl_product_aptitude_control)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_control_aptitude)!!.text = productDetail.controlTitle
            findViewById<TextView>(R.id.tv_product_control)!!.visibility = View.GONE

            bindNotesIndicator(findViewById(R.id.tv_control_aptitude)!!, productDetail)
        } else {
            findViewById<ConstraintLayout>(R.id.cl_product_aptitude_control)!!.visibility = View.GONE
            findViewById<TextView>(R.id.tv_product_control)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_product_control)!!.text = productDetail.controlTitle

            bindNotesIndicator(findViewById(R.id.tv_product_control)!!, productDetail)
        }

    }


}
