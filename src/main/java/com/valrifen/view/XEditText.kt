/*
 * Adds a right-drawable tap callback to an EditText. The right compound drawable is read once in
 * each constructor. On each finger-up inside the right padding band, onTouchEvent invokes the
 * registered listener before normal touch handling. Both a drawable and a listener must be present
 * before any tap is reported.
 */
package com.valrifen.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * EditText that reports taps on its right compound drawable.
 */
class XEditText : AppCompatEditText {
    /**
     * Index 2 is the right slot in the left, top, right, bottom array that compoundDrawables
     * returns.
     */
    private val rightDrawableIndex = 2
    private var rightDrawable: Drawable? = null
    private var listener: DrawableRightListener? = null

    fun setDrawableRightListener(listener: DrawableRightListener) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (rightDrawable != null && listener != null) {
            if (event.action == MotionEvent.ACTION_UP) {
                val eventX = event.x.toInt()
                val eventY = event.y.toInt()
                // totalPaddingRight includes the drawable and its padding; with width 300 and
                // totalPaddingRight 60, x from 241 to 299 counts.
                if (eventX > width - totalPaddingRight && eventX < width) {
                    if (eventY > 0 && eventY < height) {
                        // The cursor position is saved before the callback and restored after it,
                        // at most at the end of the text the callback leaves.
                        val p = selectionStart
                        listener!!.onDrawableRightClick()
                        setSelection(minOf(p, length()))
                    }
                }
            }
        }
        // Every event still reaches the default handling after the callback, so focus and cursor
        // behaviour are kept.
        return super.onTouchEvent(event)
    }

    interface DrawableRightListener {
        fun onDrawableRightClick()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initRightDrawable()
    }

    private fun initRightDrawable() {
        val drawables = compoundDrawables
        rightDrawable = drawables[rightDrawableIndex]
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initRightDrawable()
    }
}
