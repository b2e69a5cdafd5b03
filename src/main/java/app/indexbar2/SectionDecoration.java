/*
 * An item decoration that draws a title bar with a section tag above each item that opens a new
 * section. startsSection decides this from the data list for an adapter position. getItemOffsets
 * reserves titleHeight pixels above such items, and onDraw paints the bar into that gap. The list
 * must be kept in step with the adapter through setData, since both passes index it by adapter
 * position.
 */
package app.indexbar2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.indexbar.BaseIndexItem;

/**
 * Section titles in a list: above the first item of each index letter a bar with the letter is
 * drawn. Items that show no suspension (e.g. an entry pinned on top) get none.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read on every layout and draw pass; replacing it through setData takes effect from the next
     * pass.
     */
    private List<? extends BaseIndexItem> data;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();
    private final int titleHeight;
    private final int titlePaddingLeft;

    public SectionDecoration(Context context, List<? extends BaseIndexItem> data) {
        this.data = data;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (30 * density);
        titlePaddingLeft = (int) (12 * density);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        textPaint.setColor(Color.DKGRAY);
        backgroundPaint.setColor(Color.LTGRAY);
    }

    public void setData(List<? extends BaseIndexItem> data) {
        this.data = data;
    }

    public void setTitleColor(int color) {
        textPaint.setColor(color);
    }

    public void setTitleBackground(int color) {
        backgroundPaint.setColor(color);
    }

    /**
     * True only for a valid position whose item shows a suspension with a non-empty tag that
     * differs from the previous item's tag. An out-of-range position, including -1 for a detached
     * view, gives false. For tags A, A, B, positions 0 and 2 start sections.
     */
    private boolean startsSection(int position) {
        if (data == null || position < 0 || position >= data.size()) {
            return false;
        }
        BaseIndexItem item = data.get(position);
        if (!item.isShowSuspension() || TextUtils.isEmpty(item.getSuspensionTag())) {
            return false;
        }
        return position == 0 || !TextUtils.equals(item.getSuspensionTag(), data.get(position - 1).getSuspensionTag());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the top offset is set, so the bar takes vertical space and the item keeps its full
        // width.
        outRect.set(0, startsSection(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsSection(position)) {
                continue;
            }
            // The bar sits directly above the child's top margin, in the gap that getItemOffsets
            // reserved.
            int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
            int top = bottom - titleHeight;
            c.drawRect(left, top, right, bottom, backgroundPaint);
            // Centres the text between the font's top and bottom metrics. With a 90 px bar, fm.top
            // -30 and fm.bottom 8, the baseline is (90 - 8 + 30) / 2 = 56 px below the bar's top.
            float baseline = top + (titleHeight - fm.bottom - fm.top) / 2f;
            c.drawText(data.get(position).getSuspensionTag(), left + titlePaddingLeft, baseline, textPaint);
        }
    }
}
