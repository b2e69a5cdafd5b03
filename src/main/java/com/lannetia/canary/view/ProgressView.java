/*
 * Draws a download progress bar: a rounded grey track, a green filled part proportional to an
 * integer percentage, and the text 已经下载N% centered above it. onMeasure fixes the view size and
 * derives ratio, the pixel width of one percent, and onDraw multiplies ratio by progress for the
 * filled width. The bar therefore only fills correctly after a layout pass. Setters store colors
 * or progress and invalidate to redraw.
 */
package com.lannetia.canary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.math.BigDecimal;

public class ProgressView extends View {
    private int width = 0;// view 的宽度
    private int height = 0;//view 的高度
    private int contentWidth = 0;// 加载进度条实际可用宽度
    private int progress;// 进度
    /**
     * In raw pixels, not scaled by density.
     */
    private int barHeight = 20;//进度条的高度
    /**
     * Pixels per sp, read from a 1sp TextView's text size, so sizes derived from it follow the
     * user's font scale.
     */
    private float density = 0;//密度
    private int offset = 0;//进度条的偏差(距离左边或者右边)
    /**
     * Set in onMeasure; 0 until then, so the filled bar stays empty before the first measure.
     */
    private float ratio;//每1%进度对应的宽度

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDensity(context);
    }

    private void initDensity(Context context) {
        this.density = computeDensity(context);
    }

    private float computeDensity(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(1f);
        return textView.getTextSize();
    }

    // 绘制进度条背景圆角框
    Paint unreachedPaint = new Paint();
    /**
     * Shared by the percentage text and the filled bar; onDraw recolors it between the two draws.
     */
    private Paint reachedPaint = new Paint();

    /*
        已下载和未下载的颜色
     */
    private int reachedColor = Color.parseColor("#00B377");
    private int unreachedColor = Color.parseColor("#EBEBEB");
    /**
     * Starts equal to the reached color but does not follow later setReachedBarColor calls.
     */
    private int progressTextColor = reachedColor;

    /**
     * 设置已下载部分的颜色
     *
     * @param reachedColor color
     */
    public void setReachedBarColor(int reachedColor) {
        this.reachedColor = reachedColor;
        reachedPaint.setColor(reachedColor);
        invalidate();
    }

    /**
     * 设置未下载部分的颜色
     * @param unreachedColor color
     */
    public void setUnreachedBarColor(int unreachedColor) {
        this.unreachedColor = unreachedColor;
        unreachedPaint.setColor(unreachedColor);
        invalidate();
    }


    /**
     * 设置进度条文字颜色
     * @param progressTextColor color
     */
    public void setProgressTextColor(int progressTextColor) {
        this.progressTextColor = progressTextColor;
        invalidate();
    }


    /**
     * 除法运算
     * @param v1    dividend
     * @param v2    divisor
     * @param scale set decimal length
     * @return float
     */
    public float divide2(double v1,double v2,int scale){
        if (scale<0){
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or " );
        }
        // Going through Double.toString gives BigDecimal the short decimal form. For example,
        // divide2(840, 100, 2) returns 8.40 with halves rounded up, and a zero divisor throws
        // ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2,scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        unreachedPaint.setStyle(Paint.Style.FILL);
        unreachedPaint.setStrokeWidth(1);
        unreachedPaint.setAntiAlias(true);
        unreachedPaint.setColor(unreachedColor);

        //画背景圆角矩形
        canvas.drawRoundRect(new RectF(offset * density, (int) (float) height / 40, width - offset * density, (int) (float) height / 40 + barHeight), 100f, 100f, unreachedPaint);

        // 进度条文字
        reachedPaint.setAntiAlias(true);
        reachedPaint.setColor(progressTextColor);
        reachedPaint.setTextSize(density*12f);
        reachedPaint.setTextAlign(Paint.Align.CENTER);
        // The text baseline sits 25 sp from the top, centered on width/2 by the CENTER alignment.
        canvas.drawText("已经下载" + progress + "%", width / 2, density * 25f, reachedPaint);

        // 绘制进度条已完成部分
        reachedPaint.setColor(reachedColor);
         // The top edge is (int)height/40 in integer division, so height 90 gives 2, and with
         // barHeight 20 the bottom is 22, matching the track. With width 840, progress 50 fills to
         // x=420.
         canvas.drawRoundRect(new RectF(offset * density, (int) (float) height / 40, offset * density + ratio * progress, (int) (float) height / 40 + barHeight), 100f, 100f, reachedPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size is 280 by 30 sp-scaled units, e.g. 840 by 90 pixels when density is 3.
        int width_ = (int) (280f * density);
        int height_ = (int) (30f * density);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY takes the given size, AT_MOST caps the default at it, and UNSPECIFIED uses the
        // default; height follows the same rule.
        if (widthMode == MeasureSpec.EXACTLY) {
            //如果match_parent或者具体的值，直接赋值
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //如果为wrap_content，设置为我们设置的值
            width = Math.min(width_, widthSize);
        } else {
            width = width_;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            //如果match_parent或者具体的值，直接赋值
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //如果为wrap_content，设置为我们设置的值
            height = Math.min(height_, heightSize);

        } else {
            height = height_;
        }
        //保存控件宽高
        setMeasuredDimension(width, height);

        // offset is never changed from 0, so contentWidth equals the measured width.
        contentWidth = ((int) (width - offset * density * 2f));
        // For example, width 840 gives ratio 8.40 pixels per percent.
        ratio = divide2(contentWidth, 100d, 2);
    }

    /**
     * 设置进度
     * @param progress int
     */
    public void setProgress(int progress) {
        // Only redraws; ratio is not recomputed, and values outside 0–100 are drawn as given.
        this.progress = progress;
        invalidate();
    }
}
