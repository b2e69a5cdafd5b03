/*
 * Caps the height of the bank card RecyclerView child at the screen height minus 108dp and 10px,
 * and lets the list wrap its content otherwise. The check runs after each measure pass. Assigning
 * the layout params requests a new layout, in which the list is measured against the new height.
 */
package com.valrifen.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valrifen.R
import app.common.DensityUtils

/**
 * 自动扩展recyclerview 的高度
 */
class BankCardConstraintLayout(context: Context, attr: AttributeSet?) : ConstraintLayout(context, attr) {
    private var overlay = false

    fun setOverlay(overlay: Boolean) {
        this.overlay = overlay
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A child with this id must exist, since its result is used without a null check.
        val rv = findViewById<RecyclerView>(R.id.rv_bank_cards)
        //最多到44 top
        val maxRvHeight = DensityUtils.getScreenHeight(context) - DensityUtils.dp2px(context, 44F) - DensityUtils.dp2px(context, 64F) - 10
        // Once the list has been capped, its measured height equals the cap, so this branch is
        // skipped and the layout settles.
        if (maxRvHeight != rv.measuredHeight) {
            if (maxRvHeight < rv.measuredHeight) {
                val lp = rv.layoutParams
                lp.height = maxRvHeight
                rv.layoutParams = lp
            } else {
                val lp = rv.layoutParams
                lp.height = LayoutParams.WRAP_CONTENT
                rv.layoutParams = lp
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }
}
