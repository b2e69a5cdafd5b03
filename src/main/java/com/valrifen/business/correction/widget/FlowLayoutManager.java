/*
 * onLayoutChildren rebuilds the whole layout on each pass, moving a cursor (left, top) and keeping
 * the tallest height of the current row. Auto-measure lets RecyclerView take its size from that
 * pass, and items default to wrap-content in both directions.
 */
package com.valrifen.business.correction.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out in rows, left to right, starting a new row when the next item no longer fits. It does
 * not scroll: the list takes the height of all its rows.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Each pass starts from nothing: attached views go to the scrap and every item is fetched
        // again, so all items are laid out, not only the visible ones.
        detachAndScrapAttachedViews(recycler);
        int start = getPaddingLeft();
        int end = getWidth() - getPaddingRight();
        int left = start;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The width and height include decorations and margins, so the slot handed to
            // layoutDecoratedWithMargins is the item's full footprint.
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // A row wraps only when it already holds an item, so an item wider than the row still
            // gets a row to itself. Example: start 0, end 300, widths 120, 120, 120: the third
            // gives 240 + 120 = 360 > 300, so it moves to left 0 on the next row.
            if (left + width > end && left > start) {
                left = start;
                top += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            left += width;
            // rowHeight tracks the tallest item of the row so far, which sets where the next row
            // begins.
            rowHeight = Math.max(rowHeight, height);
        }
    }
}
