/*
 * A search bar that looks like a text field but only routes taps: the field and its container call
 * onSearchClickListener, and three other views call the scan, voice and share callbacks. Each
 * callback is optional and read at tap time, so it can be set any time after construction.
 */
package com.valrifen.business.shop.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import app.ui.binding.FormEditBinding

import com.valrifen.R

class ShopAllSearchBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = FormEditBinding.inflate(LayoutInflater.from(context), this)

    var onSearchClickListener:(()->Unit)? = null

    var onScanClickListener:(()->Unit)? = null

    var onVoiceClickListener:(()->Unit)? = null

    var onShareClickListener:(()->Unit)? = null

    init {
        setPadding(
            resources.getDimensionPixelSize(R.dimen.mgc_space_12),
            0,
            resources.getDimensionPixelSize(R.dimen.mgc_space_23),
            0
        )
        minimumHeight = resources.getDimensionPixelSize(R.dimen.mgc_space_44)
        binding.apply {
            inputField.apply {
                // Without focus no keyboard opens, so a tap goes to the click listener below
                // instead of starting text entry.
                setFocusableInTouchMode(false)
                setFocusable(false)
                hint = "搜索此商家商品"
                setOnClickListener {
                    onSearchClickListener?.invoke()
                }
            }
            container.setOnClickListener {
                onSearchClickListener?.invoke()
            }
            icon3.setOnClickListener {
                onScanClickListener?.invoke()
            }
            icon4.setOnClickListener {
                onVoiceClickListener?.invoke()
            }
            actionRow.setOnClickListener {
                onShareClickListener?.invoke()
            }
        }
    }

    fun setStatusBarInset(height: Int) {
        // Without margin layout params, such as before the view has a parent, the cast fails and
        // the call does nothing; reassigning layoutParams requests a new layout.
        val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = height
        layoutParams = params
    }

}
