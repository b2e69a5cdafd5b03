/*
 * A ConstraintLayout that inflates its guide filter layout into itself when built; @JvmOverloads
 * supplies the constructors needed to create it from code or XML.
 */
package com.valrifen.business.order.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrifen.R

class OrderGuideFilterView @JvmOverloads constructor(val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(mContext, attrs, defStyleAttr) {

    companion object {}

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_order_guide_filter, this)
    }
}
