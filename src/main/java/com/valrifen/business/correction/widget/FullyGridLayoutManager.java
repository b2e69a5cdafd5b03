/*
 * Lets a grid RecyclerView size itself to its content. onMeasure measures each adapter item
 * through measureItem, which writes the item's size plus margins into the shared measuredSizes
 * buffer. It then adds up one item per row or column along the scroll axis, and any dimension
 * whose spec is EXACTLY keeps the parent's size instead.
 */
package com.valrifen.business.correction.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch buffer reused for every item: index 0 holds the width and index 1 the height, both
     * including margins.
     */
    private int[] measuredSizes = new int[2];
    final RecyclerView.State state = new RecyclerView.State();

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Gets the view for index from the recycler, measures it against the parent's specs minus this
     * manager's padding, then hands it back with recycleView so no measured view is kept. An index
     * at or past the item count leaves the buffer untouched, and any exception is printed and
     * swallowed.
     */
    private void measureItem(RecyclerView.Recycler recycler, int index, int widthMeasureSpec, int heightMeasureSpec, int[] measuredSizes) {
        if (index < getItemCount()) {
            try {
                View view = recycler.getViewForPosition(index);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredSizes[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredSizes[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int childCount = getItemCount();
        int rowSize = getSpanCount();
        for (int i = 0; i < childCount; ++i) {
            measureItem(recycler, i, widthSpec, heightSpec, measuredSizes);
            // Only the first item of each span group adds to the main axis. With span count 3 and
            // seven items 100 high in vertical mode, items 0, 3 and 6 count, giving a height of
            // 300; the cross axis takes item 0's size alone.
            if (getOrientation() == GridLayoutManager.HORIZONTAL) {
                if (i % rowSize == 0) {
                    width += measuredSizes[0];
                }
                if (i == 0) {
                    height = measuredSizes[1];
                }
            } else {
                if (i % rowSize == 0) {
                    height += measuredSizes[1];
                }
                if (i == 0) {
                    width = measuredSizes[0];
                }
            }
        }
        setMeasuredDimension(
                widthMode == View.MeasureSpec.EXACTLY ? widthSize : width,
                heightMode == View.MeasureSpec.EXACTLY ? heightSize : height
        );
    }
}
