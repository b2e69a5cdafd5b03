package com.valrifen.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout drawn on a rounded background: corner radius, stroke and fill colour come from the rv_*
 * attributes and the setters below.
 */
public class RoundLinearLayout extends LinearLayout {
    private final RoundBackground round;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        round = new RoundBackground(this, context, attrs);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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

    /** Radii in px of the top-left, top-right, bottom-left and bottom-right corners. */
    public void setCornerRadius(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        round.setRadii(topLeft, topRight, bottomLeft, bottomRight);
    }
}
