package com.valrifen.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn on a rounded background: corner radius, stroke and fill colour come from the rv_*
 * attributes and the setters below.
 */
public class RoundTextView extends TextView {
    private final RoundBackground round;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        round = new RoundBackground(this, context, attrs);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        round = new RoundBackground(this, context, attrs);
    }

    /** Sets the fill colour of the rounded background. */
    @Override
    public void setBackgroundColor(int color) {
        if (round == null) {
            super.setBackgroundColor(color);
            return;
        }
        round.setBackgroundColor(color);
    }

    public void setStrokeColor(int color) {
        round.setStrokeColor(color);
    }

    public void setStrokeWidth(int width) {
        round.setStrokeWidth(width);
    }

    public void setCornerRadius(int radius) {
        round.setCornerRadius(radius);
    }

    public int getCornerRadius() {
        return round.getCornerRadius();
    }
}
