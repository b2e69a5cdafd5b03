/*
 * A guide overlay that starts hidden, is shown by the host through show, and dismisses itself on
 * the first tap anywhere. It intercepts every touch, so its child views never receive taps. A
 * finished press hides the overlay and then notifies the registered listener, and isShowing
 * reports the current visibility.
 */
package com.valrifen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.valrifen.R

/**
 * 搜索拼团引导蒙层
 */
class SearchGroupBuyGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var guideClickListener: OnGuideClickListener? = null


    init {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.comp_fragment_search_group_buy_guide_view, this, true)

        isClickable = true
        isFocusable = true

        setOnClickListener{
            hide()
            guideClickListener?.onGuideClick()
        }

        // 默认隐藏
        visibility = GONE
    }

    /**
     * 显示引导页
     */
    fun show() {
        visibility = VISIBLE
    }

    /**
     * 隐藏引导页
     */
    fun hide() {
        visibility = GONE
    }

    /**
     * 设置引导页点击监听
     */
    fun setOnGuideClickListener(listener: OnGuideClickListener?) {
        guideClickListener = listener
    }

    /**
     * 引导页点击监听接口
     */
    interface OnGuideClickListener {
        fun onGuideClick()
    }

    /**
     * Returning true sends every gesture to this view's onTouchEvent instead of to its children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // 拦截所有触摸事件
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event gives a null action and goes to super, as do moves and cancels. DOWN is
        // consumed so that the UP of the same gesture is delivered here.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // 消费按下事件
                return true
            }
            MotionEvent.ACTION_UP -> {
                // 点击任意位置隐藏引导页
                hide()
                // Called after hide, so the listener already sees isShowing() return false.
                guideClickListener?.onGuideClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 引导页是否正在显示
     */
    fun isShowing(): Boolean {
        return visibility == VISIBLE
    }
}
