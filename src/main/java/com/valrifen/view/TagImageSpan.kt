package com.valrifen.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat

/**
 * Draws a drawable as an inline tag with tagText centred on it. getSize reports the drawable's
 * right bound as the span width and stores it in textWidth, which draw then uses to centre the
 * text, so draw depends on getSize having run first for this span.
 */
class TagImageSpan(
    drawable: Drawable,
    private val context: Context,
    private val tagText: String,
    private val textColor: Int,
    private val textSize: Int = 0
) : ImageSpan(drawable) {

    private var textWidth: Int = 0

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = drawable

        canvas.save()
        // Centres the drawable vertically in the line: with top 0, bottom 60 and drawable bottom
        // 40, it shifts down by 10.
        canvas.translate(x, ((bottom - top - drawable.bounds.bottom) / 2 + top).toFloat())
        drawable.draw(canvas)
        canvas.restore()

        // textColor is a colour resource id, resolved through ContextCompat; a textSize of 0 keeps
        // the paint's own size and typeface.
        paint.setColor(ContextCompat.getColor(context, textColor))
        if (textSize != 0) {
            paint.textSize = textSize.toFloat()
            paint.typeface = Typeface.DEFAULT
        }
        // With textWidth 100 and text measuring 60, drawing starts at x + 20.
        canvas.drawText(tagText, x + (textWidth - paint.measureText(tagText)) / 2, y.toFloat(), paint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val drawable = drawable
        val rect = drawable.bounds

        if (fm != null) {
            val fmPaint = paint.fontMetricsInt
            val fontHeight = fmPaint.bottom - fmPaint.top
            val drHeight = rect.bottom - rect.top
            // With drHeight 40 and fontHeight 20, topPos is 15 and bottomPos is 25, giving ascent
            // -25 and descent 15, so the line is 40 px tall, matching the drawable.
            val topPos = drHeight / 2 - fontHeight / 4
            val bottomPos = drHeight / 2 + fontHeight / 4

            fm.ascent = -bottomPos
            fm.top = -bottomPos
            fm.bottom = topPos
            fm.descent = topPos
        }

        textWidth = rect.right
        return textWidth
    }
}
