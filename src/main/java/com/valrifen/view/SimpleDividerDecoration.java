/*
 * Paints a divider after every visible child of a linear RecyclerView, on top of the items.
 * Vertical lists get full-width horizontal strips below each child; otherwise each child gets a
 * full-height vertical strip to its right. No space is reserved through item offsets, so each
 * strip covers whatever lies just past its child.
 */
package com.valrifen.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    private int orientation;
    private int color;
    /**
     * Strip thickness in pixels. It starts at 0, so nothing shows until setSize is called.
     */
    private int size;
    /**
     * Created in the constructor, so setColor may be called at any time. Until then, strips are
     * drawn in Paint's default black.
     */
    private Paint paint;

    public SimpleDividerDecoration() {
        this(LinearLayoutManager.VERTICAL);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public SimpleDividerDecoration(int orientation) {
        this.orientation = orientation;
        paint = new Paint();
    }

    public void setSize(int size){
        this.size = size;
    }

    protected void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The strip starts just below the child's bottom margin and spans the parent's width
            // inside its padding.
            final int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    protected void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            c.drawRect(left, top, left + size, bottom, paint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // orientation is the list's scroll direction, so VERTICAL lists get horizontal strips.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }
}
