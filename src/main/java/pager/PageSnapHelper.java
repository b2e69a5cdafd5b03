/*
 * Swaps LinearSnapHelper's item-by-item snapping for page snapping. Only children at a page's
 * first position can be snap targets, and the one nearest its snap point wins. A fling then moves
 * one page from that child. The items in a page are pageSize times the grid's span count, and
 * distanceToSnap supplies every offset. Turning snapping off makes both finders return nothing.
 */
package pager;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal list page by page, a page being pageSize columns: a fling moves one page, a
 * slow drag settles on the nearest page. The page is aligned to the list's start, or centred in it
 * with Gravity.CENTER. While snapping is off the list scrolls freely.
 */
public class PageSnapHelper extends LinearSnapHelper {

    private final int gravity;
    private int pageSize = 1;
    private boolean snapEnabled = true;

    public PageSnapHelper(int gravity) {
        this.gravity = gravity;
    }

    public void setPageSize(int pageSize) {
        // Clamped to 1 so that pageStart never divides by zero.
        this.pageSize = Math.max(1, pageSize);
    }

    public void setSnapEnabled(boolean snapEnabled) {
        this.snapEnabled = snapEnabled;
    }

    private int itemsPerPage(RecyclerView.LayoutManager layoutManager) {
        // A horizontal grid's spans are its rows, so 4 columns with 2 spans make 8 items per page;
        // any other layout manager counts as one row.
        int rows = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        return pageSize * rows;
    }

    private int pageStart(RecyclerView.LayoutManager layoutManager, int position) {
        int perPage = itemsPerPage(layoutManager);
        // Integer division rounds down to the page's first position: with 8 per page, position 13
        // gives 8.
        return position / perPage * perPage;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!snapEnabled || layoutManager.getChildCount() == 0) {
            return null;
        }
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int position = layoutManager.getPosition(child);
            // Mid-page children are skipped; if no page start is attached, null is returned and no
            // snap happens.
            if (position != pageStart(layoutManager, position)) {
                continue;
            }
            int distance = Math.abs(distanceToSnap(layoutManager, child));
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!snapEnabled) {
            return RecyclerView.NO_POSITION;
        }
        View current = findSnapView(layoutManager);
        if (current == null) {
            return RecyclerView.NO_POSITION;
        }
        int position = pageStart(layoutManager, layoutManager.getPosition(current));
        int perPage = itemsPerPage(layoutManager);
        int target = velocityX > 0 ? position + perPage : velocityX < 0 ? position - perPage : position;
        // A fling past either end stays on the current page: with 20 items and 8 per page, a
        // forward fling from 16 aims at 24, which is out of range, so 16 is kept.
        if (target < 0 || target >= layoutManager.getItemCount()) {
            return position;
        }
        return target;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Only an x offset, since the list scrolls horizontally.
        return new int[]{distanceToSnap(layoutManager, targetView), 0};
    }

    private int distanceToSnap(RecyclerView.LayoutManager layoutManager, View pageFirstChild) {
        int left = layoutManager.getDecoratedLeft(pageFirstChild);
        if (gravity == Gravity.CENTER) {
            // The page width is the first child's width times pageSize, which is exact when all
            // columns share that width.
            int pageWidth = layoutManager.getDecoratedMeasuredWidth(pageFirstChild) * pageSize;
            int listCenter = layoutManager.getPaddingLeft()
                    + (layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight()) / 2;
            // Positive when the page's centre lies right of the list's centre: left 100, page 300
            // wide and list centre 200 give 50 to scroll.
            return left + pageWidth / 2 - listCenter;
        }
        // Every gravity other than CENTER aligns the page's left edge with the padded start.
        return left - layoutManager.getPaddingLeft();
    }
}
