/*
 * Replaces a text range with the same text drawn over a tinted rounded rectangle. The span borrows
 * the layout's paint and temporarily changes its colour and alpha.
 */
package widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * 自定义带圆角矩形背景的文本 Span
 *
 * @param backgroundColor 背景颜色
 * @param textColor 文本颜色
 * @param backgroundAlpha 背景透明度（0-1）
 * @param textAlpha 文本透明度（0-1）
 * @param cornerRadius 圆角半径
 * @param padding 背景与文本之间的间距
 */
class RoundedBackgroundSpan(
    private val backgroundColor: Int,
    private val textColor: Int,
    private val backgroundAlpha: Float,
    private val textAlpha: Float,
    private val cornerRadius: Float,
    private val padding: Float
) : ReplacementSpan() {

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val textWidth = paint.measureText(text, start, end)
        // Horizontal padding is full on each side but vertical padding is half. Text 40 wide with
        // padding 8 gives a 56-wide box reaching 4 above the ascent and 4 below the descent.
        val rect = RectF(
            x,
            y + paint.fontMetrics.ascent - padding / 2,
            x + textWidth + padding * 2,
            y + paint.fontMetrics.descent + padding / 2
        )

        // 保存原始画笔状态
        val originalColor = paint.color
        val originalAlpha = paint.alpha

        // 绘制背景
        paint.color = backgroundColor
        // Setting color also replaces alpha, so alpha must be applied after it. For example, 0.5
        // gives (127.5).toInt() = 127.
        paint.alpha = (255 * backgroundAlpha).toInt()
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        // 绘制文本
        paint.color = textColor
        paint.alpha = (255 * textAlpha).toInt()
        canvas.drawText(text, start, end, x + padding, y.toFloat(), paint)

        // 恢复画笔状态
        paint.color = originalColor
        paint.alpha = originalAlpha
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // Matches the width of the box in draw but truncates, so 40.6 + 16 reports 56. fm is left
        // unchanged, so line height comes from the surrounding text.
        return (paint.measureText(text, start, end) + padding * 2).toInt()
    }
}
