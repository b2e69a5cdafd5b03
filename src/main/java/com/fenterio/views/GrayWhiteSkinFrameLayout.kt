/*
 * Draws the whole container and its children in grayscale. Both draw passes are wrapped in an
 * offscreen layer whose paint carries a zero-saturation color filter, so the filter applies to
 * everything drawn into the layer, background included, when it is restored.
 */
package com.fenterio.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

class GrayWhiteSkinFrameLayout  (context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

        /**
         * Built once and reused on every frame.
         */
        private val grayPaint = Paint().apply {
            val matrix = ColorMatrix().apply {
                setSaturation(0f) // 完全去色（变成灰度）
            }
            colorFilter = ColorMatrixColorFilter(matrix)
        }

        override fun dispatchDraw(canvas: Canvas) {
            // 在整体内容（包括子view）绘制前启动灰度层
            canvas?.saveLayer(null, grayPaint)
            super.dispatchDraw(canvas) // 绘制所有子view
            canvas?.restore()          // 结束灰度层，回到原画布
        }

        override fun draw(canvas: Canvas) {
            // 确保包括背景在内的所有内容都被灰度处理
            canvas?.saveLayer(null, grayPaint)
            super.draw(canvas)
            canvas?.restore()
        }

}
