package com.valrifen.view.homeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

/**
 * Outer scroll view of the home page. While needConsume is set it takes the nested scrolling of
 * the inner list itself as long as it can still scroll that way (the header moves first); when
 * it is cleared the inner list scrolls.
 */
public class SnapNestedSCrollView extends NestedScrollView {
    private boolean needConsume = true;

    public SnapNestedSCrollView(@NonNull Context context) {
        super(context);
    }

    public SnapNestedSCrollView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnapNestedSCrollView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNeedConsume(boolean needConsume) {
        this.needConsume = needConsume;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (needConsume && dy != 0 && canScrollVertically(dy > 0 ? 1 : -1)) {
            int before = getScrollY();
            scrollBy(0, dy);
            consumed[1] = getScrollY() - before;
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }
}
