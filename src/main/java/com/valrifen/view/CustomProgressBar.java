/*
 * Draws a horizontal bar whose filled part, with rounded corners, grows with progress out of
 * maxProgress, with an optional text label drawn over it. Colours, sizes, values and the label
 * come from styled attributes with built-in defaults. Public setters change them later and request
 * a redraw through postRedraw, which works from any thread. onDraw computes the fill width from
 * the size cached in onSizeChanged, and a finish listener is called when setProgress reaches the
 * maximum.
 */
package com.valrifen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.valrifen.R;

/**
 * Canvas 画的进度条，可定义圆角弧度
 */
public class CustomProgressBar extends View{

    private Paint paint;

    private TextPaint textPaint;

    private Rect textBounds;

    //最大值
    private int maxProgress;

    //当前进度
    private int progress;

    //矩形圆角
    private int radius;

    //进度颜色
    private int progressColor;

    //背景颜色
    private int bgColor;

    //文字颜色
    private int descColor;

    //画笔宽度
    private int strokeWidth;

    //文字
    private String progressDesc;

    //是否显示文字
    private boolean showDesc;

    /**
     * 文字左边边距
     */
    private int textPadding;

    /**
     * textSize
     */
    protected int textSize;

    //一些默认值
    private int defaultMax = 10;
    private int defaultProgress = 0;
    /**
     * Pixel defaults converted with the display density: a 5dp corner radius and a 0.8dp stroke
     * width.
     */
    private int defaultRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
    private int defaultBgColor = Color.parseColor("#909990");
    private int defaultProgressColor = Color.parseColor("#04ba69");
    private int defaultDescColor = Color.parseColor("#B4B4B4");
    private int defaultStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.8f, getResources().getDisplayMetrics());
    private boolean defaultShowDesc = true;

    private int viewWidth;
    private int viewHeight;

    private OnFinishListener finishListener;
    private OnAnimationEndListener animationEndListener;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressDesc = "";
        TypedArray ta = null;
        try {
            // Attributes are read by styleable index, and each falls back to its default field
            // when absent; a text padding of 0 means centred text.
            ta = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
            maxProgress = ta.getInt(5, defaultMax);
            progress = ta.getInt(6, defaultProgress);
            radius = (int) ta.getDimension(10, defaultRadius);
            progressColor = ta.getColor(7, defaultProgressColor);
            bgColor = ta.getColor(0, defaultBgColor);
            descColor = ta.getColor(9, defaultDescColor);
            strokeWidth = (int) ta.getDimension(1, defaultStrokeWidth);
            textPadding = (int) ta.getDimension(2, 0);
            textSize = (int) ta.getDimension(3,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, getResources().getDisplayMetrics()));

            // A missing label becomes an empty string so that drawDesc can measure it without null
            // checks.
            progressDesc = ta.getString(8);
            if(progressDesc == null){
                progressDesc = "";
            }
            showDesc = ta.getBoolean(4, defaultShowDesc);
        } finally {
            if(ta != null){
                ta.recycle();
            }
        }
        //初始化画笔
        initPaints();
    }

    private void initPaints() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textBounds = new Rect();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(descColor);
    }

    /**
     * 重绘UI，兼容子线程调用
     */
    private void postRedraw() {
        // invalidate must run on the main thread; from any other thread, postInvalidate queues the
        // redraw onto it.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * 设置当前值
     */
    private void setProgress(int progress) {
        // Values above maxProgress are clamped to it, while negative values are kept and draw as
        // an empty bar. The finish listener fires on every call that lands at the maximum, not
        // only the first.
        this.progress = progress > maxProgress ? maxProgress : progress;
        postRedraw();
        if(this.progress>=maxProgress) {
            if (null != finishListener) {
                finishListener.onFinish();
            }
        }

    }

    private void drawProgressPath(Canvas canvas){
        // reset clears the previous draw's settings before the fill settings are applied.
        paint.reset();
        Path path = new Path();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(progressColor);
        paint.setStrokeWidth(strokeWidth);

        // Right edge of the fill: a width of 300 with progress 4 of 10 gives 120px.
        float destove = viewWidth * progress * 1.0f / maxProgress;
        float bottomY = viewHeight;
        // At zero progress the path stays empty and nothing is drawn. Otherwise the outline runs
        // clockwise from the top-left, with a quarter arc of the given radius at each corner.
        if(progress>0) {
            path.moveTo(0 + radius,0);
            path.lineTo(destove - radius, 0);
            path.arcTo(new RectF(destove - radius * 2, 0, destove, 0 + radius * 2), -90, 90);

            path.lineTo(destove, bottomY - radius);
            path.arcTo(new RectF(destove - radius * 2, bottomY - radius * 2, destove, bottomY), 0, 90);

            path.lineTo(0 + radius,bottomY);
            path.arcTo(new RectF(0, bottomY - radius * 2, 0 + radius * 2, bottomY), 90, 90);

            path.lineTo(0,0 + radius);
            path.arcTo(new RectF(0, 0, 0 + radius * 2, 0 + radius * 2), 180, 90);
        }

        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawDesc(Canvas canvas) {
        //未设置左边距时文字水平居中
        textPaint.getTextBounds(progressDesc, 0, progressDesc.length(), textBounds);
        // With no left padding the text is centred, so a width of 300 and a text width of 60 give
        // x = 120; otherwise the text starts at textPadding.
        int textStartX = textPadding==0?(int)(viewWidth/2.0-textBounds.width()/2.0):textPadding;

        // The baseline centres the glyphs vertically: a height of 40 with ascent -11 and descent 3
        // gives 20 - (-4) = 24.
        canvas.drawText(progressDesc, textStartX, (int) (viewHeight / 2.0 - ((textPaint.ascent() + textPaint.descent()) / 2.0f)), textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawProgressPath(canvas);

        if (showDesc) {
            drawDesc(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached for drawing; both stay 0 until the first layout, so no fill is visible before
        // then.
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * 设置是否显示文字
     */
    public void setIsShowDesc(boolean showDesc) {
        this.showDesc = showDesc;
        postRedraw();
    }

    /**
     * 设置最大值
     */
    public void setMaxProgress(int maxProgress) {
        // A negative maximum becomes 0, and the current progress is left as it is rather than
        // clamped again.
        this.maxProgress = maxProgress < 0 ? 0 : maxProgress;
        postRedraw();
    }

    /**
     * 设置进度颜色
     */
    public void setProgressColor(int color) {
        this.progressColor = color;
        postRedraw();
    }

    /**
     * 设置文字内容
     */
    public void setProgressDesc(String progressDesc) {
        this.progressDesc = progressDesc;
        if(progressDesc == null){
        	this.progressDesc = "";
        }
        postRedraw();
    }

    /**
     * 设置文字颜色
     */
    public void setmProgressDescColor(int progressDescColor) {
        this.descColor = progressDescColor;
        // The text paint keeps its own colour, so it has to be updated along with the field.
        textPaint.setColor(descColor);
        postRedraw();
    }

    /**
     * 获取最大值
     */
    public int getMax() {
        return maxProgress;
    }

    /**
     * 获取当前值
     */
    public final int getProgress() {
        return progress;
    }

    /**
     * 设置完成回调
     */
    public void setOnFinishedListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener onAnimationEndListener){
        this.animationEndListener = onAnimationEndListener;
    }

    /**
     * 设置文案左边边距
     */
    public void setTextPadding(int paddingLeft) {
        // Negative padding becomes 0, which centres the text; no redraw is requested, so the
        // change shows on the next draw.
        this.textPadding = paddingLeft<0?0:paddingLeft;
    }



    /**
     * 成功回调
     */
    public interface OnFinishListener {
        void onFinish();
    }
    public interface OnAnimationEndListener {
    }



}
