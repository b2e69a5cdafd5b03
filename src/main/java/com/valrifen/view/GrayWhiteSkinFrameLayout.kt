/*
 * Frame layout that renders itself and every child in grayscale by drawing through a layer whose
 * paint has a zero-saturation color filter.
 */
package com.valrifen.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

class GrayWhiteSkinFrameLayout(
    context: Context, attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    private val grayPaint: Paint = Paint().apply {
        val cm = ColorMatrix().apply { setSaturation(0f) }
        colorFilter = ColorMatrixColorFilter(cm)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // saveLayer starts an offscreen layer, and restore composites it back through grayPaint,
        // which applies the filter. A null canvas skips this.
        canvas?.saveLayer(null, grayPaint)

        super.dispatchDraw(canvas)

        canvas?.restore()
    }

    override fun draw(canvas: Canvas?) {
        // Also filters the background and foreground, which dispatchDraw alone does not reach.
        canvas?.saveLayer(null, grayPaint)

        super.draw(canvas)

        canvas?.restore()
    }
}
