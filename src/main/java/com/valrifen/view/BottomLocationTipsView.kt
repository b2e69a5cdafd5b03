/*
 * Shows a tip text beside a frame animation and hides itself when there is no text. setContent
 * starts the animation and makes the view visible for non-empty text. For null or empty text it
 * stops the animation and collapses the view. Detaching stops the animation as well.
 */
package com.valrifen.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.BottomLocationTipsViewBinding

class BottomLocationTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = BottomLocationTipsViewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onDetachedFromWindow() {
        (binding.animationView.background as AnimationDrawable).stop()
        super.onDetachedFromWindow()
    }

    fun setContent(content: CharSequence?) {
        binding.tvContent.text = content
        visibility = if (content.isNullOrEmpty()) {
            (binding.animationView.background as AnimationDrawable).stop()
            View.GONE
        } else {
            (binding.animationView.background as AnimationDrawable).start()
            View.VISIBLE
        }
    }
}
