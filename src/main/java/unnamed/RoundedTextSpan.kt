/*
 * Draws a short text as a filled rounded badge inside a line of text. The constructor measures the
 * text once at the current textSize and builds the paints. draw recomputes the box position from
 * the surrounding line's font metrics on each call, and getSize reports the measured width plus
 * horizontalPadding to the layout. The setters only store values for later reads.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.text.style.ReplacementSpan
import app.util.ScreenUtils

/**
 * A [ReplacementSpan] that draws rounded text.
 *
 * This class extends [ReplacementSpan] to provide a custom text span that draws text within a rounded rectangle.
 * The rectangle can have a customizable background color, border color, corner radius, horizontal padding,
 * and text color and size.
 *
 * @param context The context.
 * @param text The text to be drawn.
 */
class RoundedTextSpan(context: Context, text: String) : ReplacementSpan() {

    private var backgroundColor = 0
    lateinit var context: Context
    private var text: String? = null
    private var cornerRadius: Float
    private var horizontalPadding: Float
    private var textPaint: Paint? = null
    private var backgroundPaint: Paint? = null
    private var textHeight = 0f
    private var textWidth = 0f
    private var textSize: Float
    private var borderColor = 0
    private var textColor = 0
    private var strikeThrough = false

    init {
        // textSize must be set before measureText, which measures with it. The paints built next
        // read the colors, which are still 0 at this point.
        cornerRadius = ScreenUtils.dp2px(1).toFloat()
        horizontalPadding = ScreenUtils.dp2px(3).toFloat()
        textSize = ScreenUtils.dp2px(10).toFloat()
        setContextAndText(context, text)
        measureText(text)
        initPaints()
    }

    private fun measureText(text: String) {
        // Empty text gets zero width and height. The box then has no area, and
        // getSize returns only horizontalPadding.
        if (text.isNotEmpty()) {
            val rect = Rect()
            val p = Paint()
            p.textSize = textSize
            p.getTextBounds(text, 0, text.length, rect)
            val widthPadding = ScreenUtils.dp2px(3)
            val heightPadding = ScreenUtils.dp2px(2)
            // The box is the text bounds plus dp2px(3) on each side and dp2px(2) top and bottom.
            // If those give 6 and 4, a 40×12 bound becomes a 52×20 box.
            textWidth = rect.width() + widthPadding * 2f
            textHeight = rect.height() + heightPadding * 2f
        } else {
            textWidth = 0f
            textHeight = 0f
        }
    }

    private fun setContextAndText(context: Context, text: String) {
        this.context = context.applicationContext
        this.text = text
    }

    private fun initPaints() {
        backgroundPaint = Paint().apply {
            color = backgroundColor
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        textPaint = TextPaint().apply {
            color = textColor
            textSize = this@RoundedTextSpan.textSize
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }
    }

    /**
     * Draws the text with a rounded background and border on the given canvas.
     */
    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int,
        end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        // This fills the box with backgroundColor. FILL_AND_STROKE with a 1dp stroke extends the
        // fill half a stroke past the rect on each side.
        val borderPaint = Paint().apply {
            color = backgroundColor
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = ScreenUtils.dp2px(1).toFloat()
            isAntiAlias = true
        }

        val metrics = paint.fontMetrics
        val textHeight = metrics.descent - metrics.ascent
        val newHeight = textHeight - this.textHeight

        // This centers the box on the line's font area. With ascent -30, descent 8 and a box 20
        // high, newHeight is 18 and the box spans y-21 to y-1. That puts its center at y-11, like
        // the font area y-30 to y+8.
        val adjustedY = y + newHeight / 2 + metrics.ascent
        val adjustedX = x + ScreenUtils.dp2px(1).toFloat()
        val newRect = RectF(adjustedX, adjustedY, adjustedX + this.textWidth, adjustedY + this.textHeight)
        canvas.drawRoundRect(newRect, cornerRadius, cornerRadius, borderPaint)

        // A borderColor of 0 means no outline; otherwise the same rect is stroked again in that
        // color.
        if (borderColor != 0) {
            borderPaint.style = Paint.Style.STROKE
            borderPaint.color = borderColor
            canvas.drawRoundRect(newRect, cornerRadius, cornerRadius, borderPaint)
        }
        val singlePaint = TextPaint().apply {
            color = textColor
            this.textSize = this@RoundedTextSpan.textSize
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            isStrikeThruText = strikeThrough
        }
        val singleMetricsHeight = singlePaint.fontMetrics.bottom - singlePaint.fontMetrics.top
        this.text?.let {
            // This draws this.text, not the passed range. Align.CENTER centers it horizontally,
            // and placing the font's top-to-bottom height in the middle of the box centers it
            // vertically.
            canvas.drawText(
                it, adjustedX + this.textWidth / 2, adjustedY + (this.textHeight - singleMetricsHeight) / 2 - singlePaint.fontMetrics.top, singlePaint
            )
        }
    }

    fun setBackgroundColor(backgroundColor: Int) {
        this.backgroundColor = backgroundColor
    }

    fun setBorderColor(borderColor: Int) {
        this.borderColor = borderColor
    }

    fun setCornerRadius(cornerRadius: Float) {
        this.cornerRadius = cornerRadius
    }

    fun setHorizontalPadding(horizontalPadding: Float) {
        this.horizontalPadding = horizontalPadding
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // fm is left untouched, so the span does not change line height. horizontalPadding adds
        // room after the box and is not read by draw.
        return (textWidth + horizontalPadding).toInt()
    }

    fun setText(text: String?) {
        this.text = text
    }

    fun setTextSize(textSize: Float) {
        this.textSize = textSize
    }

    /*
    设置删除线
     */
    fun setStrikeThrough(isDel: Boolean){
        strikeThrough = isDel
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
    }
}
