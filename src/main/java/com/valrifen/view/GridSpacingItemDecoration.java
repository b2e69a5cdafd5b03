/*
 * Item decoration that spreads horizontal spacing evenly over the columns of a grid and adds
 * edgeSpacing vertically between rows. With includeEdge it also adds spacing around the outer
 * edges.
 */
package com.valrifen.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private int edgeSpacing;

    public GridSpacingItemDecoration(int spanCount, int spacing,int edgeSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column
        if (includeEdge) { //列间距，如果第一项或者最后一项距离左/右边距也为spacing，那么需要除以spanCount
            // With spanCount 3 and spacing 30, the columns get left/right offsets of 30/10, 20/20
            // and 10/30. Every column then takes 40 in total, and the outer edges get the full 30.
            outRect.left = spacing - (column * spacing) / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) { // top edge
                outRect.top = edgeSpacing;
            }
            outRect.bottom = edgeSpacing; // item bottom
        } else {
            // The same case without edges gives 0/20, 10/10 and 20/0, so only the inner gaps
            // appear.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = edgeSpacing; // item top
            }
        }
    }
}
