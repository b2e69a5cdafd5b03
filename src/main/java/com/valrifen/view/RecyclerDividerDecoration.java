/*
 * Draws a horizontal divider above every RecyclerView item except the one at adapter position 0.
 * getItemOffsets opens a gap of dividerHeight above each such item, and onDraw fills that gap with
 * a rectangle, so both must agree on which positions get a divider. Height, side padding and color
 * are set through chaining setters.
 */
package com.valrifen.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * In pixels, 1 by default.
     */
    private float dividerHeight = 1;
    private float dividerPadding = 0;
    private Paint dividerPaint = new Paint();

    public RecyclerDividerDecoration(){
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(Color.parseColor("#F6F6F6"));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Position 0 gets no top gap, so the first item has no divider above it.
        if (position != 0)
            outRect.top = (int) dividerHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if (position!=0) {
                float top = 0;
                float left = 0;
                float right = 0;
                // The rect runs from dividerHeight above the child's top down to its top, filling
                // the gap made by getItemOffsets. Example: a child top of 100 with height 2 fills
                // 98 to 100.
                top = view.getTop() - dividerHeight;
                // Left and right follow the parent's padding, each inset further by
                // dividerPadding.
                left = parent.getPaddingLeft() + dividerPadding;
                right = parent.getWidth() - parent.getPaddingRight() - dividerPadding;
                float bottom = view.getTop();
                c.drawRect(left,top,right,bottom, dividerPaint);
            }
        }
    }

    /**
     * Returns this so calls chain, as in new
     * RecyclerDividerDecoration().setDividerHeight(2).setDividerPadding(16).
     */
    public RecyclerDividerDecoration setDividerColor(@ColorInt int color) {
        this.dividerPaint.setColor(color);
        return this;
    }

    public RecyclerDividerDecoration setDividerHeight(float dividerHeight) {
        this.dividerHeight = dividerHeight;
        return this;
    }

    public RecyclerDividerDecoration setDividerPadding(float dividerPadding) {
        this.dividerPadding = dividerPadding;
        return this;
    }
}
