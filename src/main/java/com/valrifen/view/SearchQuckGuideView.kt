/*
 * Overlay that starts hidden, is revealed by show(), and on a tap hides itself and then notifies
 * the registered GuideClickListener. Every touch is intercepted, so the inflated children never
 * receive one; onTouchEvent does the hide-and-notify on ACTION_UP.
 */
package com.valrifen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.valrifen.R

/**
 * 描述：搜索快捷方式的引导页View
 */
class SearchQuckGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var guideClickListener: GuideClickListener? = null

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_search_quke_guide, this, true)
        isClickable = true
        isFocusable = true
        setOnClickListener {
            this.hide()
            guideClickListener?.onGuideClick()
        }
        // Starts hidden, and a GONE view gets no touches until show() is called.
        visibility = View.GONE
    }


    interface GuideClickListener {
        fun onGuideClick()
    }

    fun setOnGuideClickListener(guideClickListener: GuideClickListener?) {
        this.guideClickListener = guideClickListener
    }

    /**
     * Returning true sends every gesture to this view's own onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = true

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            // DOWN must be claimed, or the matching UP is never delivered here.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                this.hide()
                guideClickListener?.onGuideClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    fun isGuideShowing(): Boolean = visibility == View.VISIBLE

    fun hide() {
        visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }

}
