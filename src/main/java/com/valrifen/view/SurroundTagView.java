/*
 * A text view that draws a pill-shaped colored background behind a leading tag, followed by suffix
 * text in the view's own color. onFinishInflate takes radius and vertical offset from the font
 * metrics. buildText pads the tag with spaces, measures the pill length and sets the styled text.
 * onDraw paints two circles and a rectangle before the text is drawn over them. buildText uses the
 * paint assigned in onFinishInflate, so setTagText and setTagData must run after inflation.
 */
package com.valrifen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valrifen.R;

/**
 * 长文本在前面环绕矩形tag
 */
public class SurroundTagView extends AppCompatTextView {

    /**
     * The padding unit added around the tag so the rounded ends do not overlap its characters.
     */
    private final String space = " ";
    private int textColor;
    private String text;
    private int bgColor;

    private String suffix;
    private Paint bgPaint;
    private Paint textPaint;

    /**
     * Half the line's text height, which makes the pill exactly one line tall.
     */
    private float radius;
    /**
     * Distance from the font's top to its ascent, used to shift the pill down to where the glyphs
     * sit.
     */
    private float ascentOffset;
    /**
     * Horizontal distance between the centres of the two end circles.
     */
    private float textWidth;

    public SurroundTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurroundTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Index 0 is the suffix, 1 the background, 2 the text color and 3 the tag text. Colors
        // default to white text on gray.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SurroundTagView);
        textColor = ta.getColor(2, Color.WHITE);
        text = ta.getString(3);
        bgColor = ta.getColor(1, Color.GRAY);
        suffix = ta.getString(0);
        ta.recycle();
    }

    public void setTagText(String text, String suffix) {
        setTagData(text, suffix, textColor, bgColor);
    }

    private void buildText() {
        // An empty tag leaves the current text and background color as they are.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        bgPaint.setColor(bgColor);

        //计算文本左右宽度
        float spaceWidth = textPaint.measureText(space);
        String spaceStr = text;
        // Adds count minus one spaces on each side: radius 24 and space width 6 give count 4, so
        // three spaces per side.
        int count = (int) (radius / spaceWidth);
        for (int i = 1; i < count; i++) {
            spaceStr = space + spaceStr + space;
        }
        // Subtracting two radii makes the circles' outer edges land exactly at the two ends of the
        // padded tag's width.
        textWidth = textPaint.measureText(spaceStr) - radius * 2;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // With no suffix, a single space follows the tag; the color span covers only the padded
        // tag, so the suffix keeps the default color.
        builder.append(spaceStr).append(TextUtils.isEmpty(suffix) ? space : suffix);
        builder.setSpan(new ForegroundColorSpan(textColor), 0, spaceStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        setText(builder);
    }

    public void setTagData(String text, String suffix, int textColor, int bgColor) {
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.text = text;
        this.suffix = suffix;
        buildText();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shape is anchored at the padding origin, which assumes the tag begins the first
        // line.
        float left = getPaddingLeft();
        float top = getPaddingTop();
        //绘制左侧半圆
        canvas.drawCircle(left + radius, top + radius + ascentOffset, radius, bgPaint);
        //绘制右侧半圆
        canvas.drawCircle(left + radius + textWidth, top + radius + ascentOffset, radius, bgPaint);
        //绘制中间矩形
        canvas.drawRect(left + radius, top + ascentOffset, left + radius + textWidth, top + radius * 2 + ascentOffset, bgPaint);

        // The background is painted before the text, so the text appears on top of it.
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This is where the paint used by buildText is assigned.
        textPaint = getPaint();
        // With ascent -28, descent 7 and top -32, the text height is 35, the radius is 17.5 and
        // the vertical offset is 4.
        float textHeight = textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent;
        float offsetY = textPaint.getFontMetrics().ascent - textPaint.getFontMetrics().top;
        ascentOffset = offsetY;
        radius = textHeight / 2;
        buildText();
    }
}
