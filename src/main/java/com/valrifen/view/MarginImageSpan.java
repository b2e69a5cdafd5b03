/*
 * An ImageSpan that centers its drawable on the line and reserves extra horizontal space after it.
 * getSize widens the span by the margin and reshapes the line metrics around the drawable's
 * height. draw places the drawable at x, vertically centered between top and bottom.
 */
package com.valrifen.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.valrifen.common.util.ConvertUtils;

public class MarginImageSpan extends ImageSpan {

    public int horizontalMargin;

    public MarginImageSpan(Drawable drawable, int horizontalMarginDp) {
        super(drawable);
        // The constructor takes the margin in dp; it is converted to pixels once here.
        horizontalMargin = ConvertUtils.dp2px(horizontalMarginDp);
    }


    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        //图片垂直居中的偏移量
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        //绘制图片位置
        canvas.translate(x, transY);
        // With top 0, bottom 60 and a drawable 40 tall, transY is 10, leaving 10 px above and 10
        // px below. Drawing starts at x, so the margin falls after the image.
        b.draw(canvas);
        canvas.restore();
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Example: a drawable 40 px tall with a font 48 px tall gives ascent -32 and descent
            // 8. The line then spans the drawable's height, raised by a quarter of the font
            // height; integer division drops remainders.
            fm.ascent = -drHeight / 2 - fontHeight / 4;
            fm.descent = drHeight / 2 - fontHeight / 4;

            fm.bottom = fm.descent;
            fm.top = fm.ascent;
        }


        // The width is the drawable's right bound plus the margin.
        return rect.right + horizontalMargin;
    }
}
