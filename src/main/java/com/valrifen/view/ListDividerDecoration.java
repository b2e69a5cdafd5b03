/*
 * Draws divider strips between the items of a linear RecyclerView. getItemOffsets reserves size
 * pixels before every item except the first, and onDraw paints a strip in the divider color into
 * each reserved gap. With includeEdge set, the first item also gets a gap and a strip, and the
 * last gets one after it. getItemOffsets casts the layout manager to WrapLinearLayoutManager
 * unconditionally and needs an adapter to be set. The view measured last supplies the strip's
 * cross-axis bounds when drawing.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;

/**
 * recyclerview，列表分割线
 */

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * 间距尺寸  宽度或高度 单位px
     */
    private int size;

    /**
     * 颜色
     */
    @ColorRes
    private int color;

    private Context context;

    /**
     * Last view passed to getItemOffsets. onDraw takes its paddings, and for horizontal lists its
     * top, as the extent of each strip across the list.
     */
    private View lastView;

    /**
     * 第一项和最后一条是否显示分割线
     */
    private boolean includeEdge;

    /**
     * Defaults to 1px strips in the divider_color resource, with no edge dividers.
     */
    public ListDividerDecoration(Context context) {
        this.size = 1;
        this.color = R.color.divider_color;
        this.includeEdge = false;
        this.context = context;
    }

    public ListDividerDecoration(Context context, int spacePx) {
        this.size = spacePx;
        this.color = R.color.divider_color;
        this.includeEdge = false;
        this.context = context;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        WrapLinearLayoutManager layoutManager = (WrapLinearLayoutManager) parent.getLayoutManager();
        // The adapter's total count, not the number of visible children, decides which item is
        // last.
        int itemCount = parent.getAdapter().getItemCount();
        int itemPosition = parent.getChildAdapterPosition(view);

        if (layoutManager.getOrientation() == OrientationHelper.VERTICAL) {
            if (includeEdge) {//header也是显示分割线
                outRect.top = size;
                if (itemPosition == itemCount - 1) {
                    outRect.bottom = size;
                }
            } else {
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = size;
                }
            }
        } else {
            if (includeEdge) {//header也是显示分割线
                outRect.left = size;
                if (itemPosition == itemCount - 1) {
                    outRect.right = size;
                }
            } else {
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = size;
                }
            }
        }
        lastView = view;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(context, color));
        // True means the list scrolls vertically, so the strips run horizontally across it. Any
        // other layout manager is treated the same way.
        boolean horizontal = true;
        if (parent.getLayoutManager() instanceof WrapLinearLayoutManager) {
            int orientation = ((WrapLinearLayoutManager) parent.getLayoutManager()).getOrientation();
            horizontal = (orientation == OrientationHelper.VERTICAL);
        }

        int childCount = parent.getChildCount();
        Rect r = new Rect();

        // A single visible child gets no strip, even with includeEdge.
        if (childCount > 1) {
            for (int i = 0; i < childCount; i++) {

                if (i == 0 && !includeEdge) {
                    continue;
                }

                View child = parent.getChildAt(i);
                if (horizontal) {
                    // While lastView is null, the cross-axis bounds stay at the Rect's initial
                    // zeros.
                    if (lastView != null) {
                        r.left = lastView.getPaddingLeft();
                        r.right = parent.getWidth() - lastView.getPaddingRight();
                    }
                    // The strip fills the size-pixel gap that getItemOffsets reserved just above
                    // the child.
                    r.top = child.getTop() - size;
                    r.bottom = child.getTop();

                } else {
                    if (lastView != null) {
                        r.top = lastView.getTop();
                        r.bottom = parent.getHeight() - lastView.getPaddingBottom();
                    }
                    r.left = child.getLeft() - size;
                    r.right = child.getLeft();
                }
                c.drawRect(r, paint);
                // With includeEdge, the last visible child also gets a strip below it, or to its
                // right in a horizontal list.
                if (includeEdge && i == childCount - 1) {
                    if (horizontal) {
                        c.drawRect(r.left, child.getBottom(), r.right, (child.getBottom() + size), paint);
                    } else {
                        c.drawRect(child.getRight(), r.top, (child.getRight() + size), r.bottom, paint);
                    }

                }

            }
        }
    }

    /**
     * 第一项和最后一条是否显示分割线
     */
    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    /**
     * 分割线颜色
     */
    public void setDividerColor(@ColorRes int color) {
        this.color = color;
    }

}
