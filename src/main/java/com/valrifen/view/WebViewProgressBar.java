/*
 * Draws a thin loading bar whose filled length is the given percentage of the view's width.
 * setProgress stores the value and invalidates, so onDraw repaints.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.pabrlib.R;
import com.valrifen.common.util.ConvertUtils;

/**
 * 功能: WebView加载进度条
 */
public class WebViewProgressBar extends View {

    private static final int[] EMPTY_ARRAY = new int[0];
    private int progress = 1;
    private int barHeight = 3;
    private Paint paint;

    public WebViewProgressBar(Context context) {
        this(context, null);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 3 px default is replaced by 1 dp, which serves as both the stroke width and the
        // rectangle's height.
        barHeight = ConvertUtils.dp2px(1);
        this.paint = new Paint(Paint.DITHER_FLAG);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(barHeight);
        this.paint.setAntiAlias(true);
        this.paint.setColor(context.getResources().getColor(R.color.main_theme_color));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplying before dividing keeps integer precision; for example, a 1080 px wide view at
        // progress 40 draws 1080 * 40 / 100 = 432 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100, barHeight, paint);
    }
}
