/*
 * RecyclerView whose onTouchEvent never calls the RecyclerView implementation, so touch handling
 * in this method never drags the list, while scrolling started from code goes through the normal
 * RecyclerView paths.
 */
package com.valrifen.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * @description 描述：无法手动滚动，可以自动滚动的RecycleView
 */
class NoHandSlidingRecycleView constructor(mContext: Context, attrs: AttributeSet) : RecyclerView(mContext, attrs){

    private val mContext: Context = mContext

    fun getMContext(): Context {
        return mContext
    }

    /**
     * 手指移动事件直接消费，不交给列表滚动
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        val x = e.x
        val y = e.y
        when (e.action) {
            MotionEvent.ACTION_DOWN -> return false

            // A move is reported as consumed whenever y is not zero, e.g. y = 12.5 returns true; y
            // of exactly 0, ACTION_DOWN and every other action return false.
            MotionEvent.ACTION_MOVE -> return if (abs((y - 0f)) > 0) {
                true
            } else {
                false
            }
        }
        return false
    }
}
