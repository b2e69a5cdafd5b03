/*
 * The constructor reads the rv_* attributes, and each setter updates one field and then calls
 * apply(). apply() writes all fields into the single GradientDrawable. The first apply(), which
 * happens already in the constructor, replaces whatever background the view had; later calls only
 * invalidate the view.
 */
package com.valrifen.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.valrifen.R;

/**
 * The rounded background the Round* views draw: a GradientDrawable with fill colour, stroke and
 * corner radii, read from the rv_* attributes and changed by the views' setters.
 */
final class RoundBackground {
    private final View view;
    private final GradientDrawable drawable = new GradientDrawable();
    private int backgroundColor;
    private int strokeColor;
    private int strokeWidth;
    private int cornerRadius;
    private final float[] radii = new float[8];

    RoundBackground(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        backgroundColor = a.getColor(R.styleable.RoundView_rv_backgroundColor, 0);
        strokeColor = a.getColor(R.styleable.RoundView_rv_strokeColor, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0);
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius, 0);
        // Each corner attribute falls back to rv_cornerRadius. For example, rv_cornerRadius of 8
        // dp with no TL attribute makes the top-left corner 8 dp.
        int tl = a.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius_TL, cornerRadius);
        int tr = a.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius_TR, cornerRadius);
        int bl = a.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius_BL, cornerRadius);
        int br = a.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius_BR, cornerRadius);
        a.recycle();
        setRadii(tl, tr, bl, br);
    }

    void setBackgroundColor(int color) {
        backgroundColor = color;
        apply();
    }

    int getBackgroundColor() {
        return backgroundColor;
    }

    void setStrokeColor(int color) {
        strokeColor = color;
        apply();
    }

    void setStrokeWidth(int width) {
        strokeWidth = width;
        apply();
    }

    /**
     * All four corners take the radius. Per-corner radii set later through setRadii do not change
     * the value that getCornerRadius returns.
     */
    void setCornerRadius(int radius) {
        cornerRadius = radius;
        setRadii(radius, radius, radius, radius);
    }

    int getCornerRadius() {
        return cornerRadius;
    }

    /** Radii in px of the top-left, top-right, bottom-left and bottom-right corners. */
    void setRadii(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        // GradientDrawable takes eight values as x and y pairs, clockwise from top-left, so
        // bottom-right fills slots 4 and 5 before bottom-left, even though the parameters name
        // bottom-left first.
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        apply();
    }

    void apply() {
        drawable.setColor(backgroundColor);
        drawable.setStroke(strokeWidth, strokeColor);
        // Passing a copy keeps later writes to radii from reaching the drawable except through
        // apply().
        drawable.setCornerRadii(radii.clone());
        // The drawable is set on the view only once. After that, changes to it only need the view
        // redrawn.
        if (view.getBackground() != drawable) {
            view.setBackground(drawable);
        } else {
            view.invalidate();
        }
    }
}
