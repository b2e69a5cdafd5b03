/*
 * Draws one dot per page of a horizontally scrolling RecyclerView and fills the dot of the page
 * nearest the scroll position. setRecyclerView attaches a scroll listener that only invalidates,
 * so each onDraw recomputes the page count from the adapter and layout manager and the current
 * page from the scroll offset. setPageColumn changes how many columns make up a page and asks for
 * a new measure.
 */
package com.valrifen.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of dots under a horizontal list paged by columns, one dot per page; the dot of the page
 * in view is filled with the fill colour, the others are grey.
 */
public class CircleRecyclerPageIndicator extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius is 3dp and the gap 6dp, fixed in pixels at construction from the display density.
     */
    private final float radius;
    private final float gap;
    private RecyclerView recyclerView;
    private int pageColumn = 1;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            invalidate();
        }
    };

    public CircleRecyclerPageIndicator(Context context) {
        this(context, null);
    }

    public CircleRecyclerPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
        fillPaint.setColor(Color.RED);
        pagePaint.setColor(Color.LTGRAY);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Unhooks the previous list so it stops invalidating this view. The new list must not be
        // null, because the listener is added to it directly.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        requestLayout();
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    /** Columns per page. */
    public void setPageColumn(int pageColumn) {
        // Values below 1 become 1, so the page division in pageCount never divides by zero.
        this.pageColumn = Math.max(1, pageColumn);
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return 0;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // A GridLayoutManager's span count is taken as the rows per column, and any other manager
        // counts as one row. For example, 10 items over 2 spans make 5 columns, and with 4 columns
        // per page that gives 2 pages.
        int rows = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int columns = (recyclerView.getAdapter().getItemCount() + rows - 1) / rows;
        return (columns + pageColumn - 1) / pageColumn;
    }

    private int currentPage(int pages) {
        int range = recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent();
        // Stays on the first page when there is only one page or the content fits in view, which
        // also avoids dividing by a zero range.
        if (pages <= 1 || range <= 0) {
            return 0;
        }
        float fraction = recyclerView.computeHorizontalScrollOffset() / (float) range;
        // Maps the scroll fraction onto the page indexes and rounds it: an offset of 150 in a
        // range of 300 with 3 pages gives 0.5 * 2 = 1.
        return Math.round(fraction * (pages - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reserves a gap after every dot, one more gap than onDraw uses. With no list attached the
        // width is only the padding.
        int width = getPaddingLeft() + getPaddingRight() + (int) (pageCount() * (2 * radius + gap));
        int height = getPaddingTop() + getPaddingBottom() + (int) (2 * radius) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int pages = pageCount();
        if (pages == 0) {
            return;
        }
        int current = currentPage(pages);
        float total = pages * 2 * radius + (pages - 1) * gap;
        // Centres the row by subtracting the dots-plus-inner-gaps width, then adds the radius to
        // reach the first dot's centre.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < pages; i++) {
            canvas.drawCircle(x, y, radius, i == current ? fillPaint : pagePaint);
            x += 2 * radius + gap;
        }
    }
}
