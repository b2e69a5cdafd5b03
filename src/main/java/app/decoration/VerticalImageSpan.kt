/*
 * A text span that draws its drawable vertically centred on the surrounding text, with pixel
 * margins on each side. getSize reserves the icon's width plus both margins and, when the icon is
 * taller than the font, enlarges the line's metrics around the text centre. draw then translates
 * the canvas so the icon's centre meets that same centre.
 */
package app.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An ImageSpan drawn centred on the line's text, with a margin in dp on its left and right.
 */
class VerticalImageSpan(
    context: Context,
    drawable: Drawable,
    marginLeftDp: Int,
    marginRightDp: Int
) : ImageSpan(drawable) {

    private val density = context.resources.displayMetrics.density
    /**
     * Converts dp to whole pixels, rounding to nearest: 8 dp at density 2.75 is 22.0 + 0.5,
     * truncated to 22 px.
     */
    private val marginLeft = (marginLeftDp * density + 0.5f).toInt()
    private val marginRight = (marginRightDp * density + 0.5f).toInt()

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val rect = drawable.bounds
        if (fm != null) {
            // The line grows to the icon when the icon is taller than the text.
            val fontFm = paint.fontMetricsInt
            val fontHeight = fontFm.descent - fontFm.ascent
            val half = rect.height() / 2
            val center = fontFm.ascent + fontHeight / 2
            // With ascent -40 and descent 10 the text centre is -15; an 80 px icon (half 40)
            // pushes ascent to -55 and descent to 25, while a shorter icon leaves the font's own
            // values.
            fm.ascent = minOf(fontFm.ascent, center - half)
            fm.top = fm.ascent
            fm.descent = maxOf(fontFm.descent, center + half)
            fm.bottom = fm.descent
        }
        return marginLeft + rect.right + marginRight
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        val fm = paint.fontMetricsInt
        // Text centre relative to the baseline y, moved up by half the icon height so both centres
        // line up.
        val transY = y + (fm.descent + fm.ascent) / 2 - d.bounds.height() / 2
        canvas.save()
        canvas.translate(x + marginLeft, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
