/*
 * Draws a span's text as a badge: a rounded rectangle in bgColor behind the text in textColor,
 * followed by a small bitmap icon centred on the line. getSize reserves the text width plus 20dp
 * so that the text after the span starts past the badge. draw paints all three layers with the
 * Paint it is given and restores that Paint's color at the end.
 */
package com.valrifen.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.style.ReplacementSpan
import com.valrifen.R
import app.common.DensityUtils

//事件角标
internal class BadgeSpan(private val bgColor: Int, private val textColor: Int, private val mContext: Context) : ReplacementSpan() {
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Example at density 2: text measuring 100px reserves 100 + 40 = 140px, while the
        // background drawn below ends at x + 100 + 32.
        return paint.measureText(text, start, end).toInt() + DensityUtils.dp2px(mContext, 20F)
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        val oldBgColor = paint.color
        paint.color = bgColor
        // The background reaches 2dp above the line top and 3dp below its bottom, and its corner
        // radii are 2dp.
        canvas.drawRoundRect(RectF(x, top.toFloat() - DensityUtils.dp2px(mContext, 2F), x + paint.measureText(text, start, end)
                .toInt() + DensityUtils.dp2px(mContext, 16F), bottom.toFloat() + DensityUtils.dp2px(mContext, 3F)), DensityUtils.dp2px(mContext, 2F).toFloat(),
                DensityUtils.dp2px(mContext, 2F).toFloat(), paint)
        paint.color = textColor
        canvas.drawText(text, start, end, x + DensityUtils.dp2px(mContext, 5F), y.toFloat(), paint)

        val drawable = BitmapFactory.decodeResource(mContext.resources, R.drawable.yb_price_change_icon)
        // The icon is drawn into a 6dp square that starts 7dp past the end of the text and is
        // centred on the midpoint between top and bottom.
        val rect = Rect(x.toInt() + paint.measureText(text, start, end).toInt() + DensityUtils.dp2px(mContext, 7F),
                top + (bottom - top) / 2 - DensityUtils.dp2px(mContext, 3F),
                x.toInt() + paint.measureText(text, start, end).toInt() + DensityUtils.dp2px(mContext, 13F),
                top + (bottom - top) / 2 + DensityUtils.dp2px(mContext, 3F))
        //画笔绘制Bitmap图片等比缩放矩阵
        val dstRect = Rect(0, 0, drawable.width, drawable.height)
        canvas.drawBitmap(drawable, dstRect, rect, paint)

        // The Paint is passed in by the caller and may be used again after this span, so its color
        // is put back.
        paint.color = oldBgColor
    }
}
