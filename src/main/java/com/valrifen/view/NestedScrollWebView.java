/*
 * A WebView that acts as a nested-scrolling child for vertical drags. Each move first offers its
 * distance to the parent. When a downward drag would scroll the page above its top, the leftover
 * is offered to the parent too. nestedOffsetY adds up how far the parent has moved this view in
 * the window during the gesture. It is applied to incoming events so their coordinates stay
 * consistent. Every NestedScrollingChild method delegates to childHelper.
 */
package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedScrollWebView extends X5WebView implements
        NestedScrollingChild {
    public static final String TAG = NestedScrollWebView.class
            .getSimpleName();


    private NestedScrollingChildHelper childHelper;
    /**
     * Reused output arrays filled by the helper: scrollOffset receives this view's shift in the
     * window, and consumed receives the distance the parent used.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] consumed = new int[2];
    private int nestedOffsetY;
    private int lastY;

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    private void initView() {
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        // Disables the overscroll glow, so a drag past the page edge is left to the parent.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result=false;
        // The copy carries the extra offsets of this move and is what the WebView itself processes
        // on ACTION_MOVE.
        MotionEvent ev = MotionEvent.obtain(event);
        int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            // Each gesture starts with no accumulated shift.
            nestedOffsetY = 0;
        }
        // y is read before the offset is added, so lastY and dy stay in the view's own
        // coordinates.
        int y = (int) event.getY();
        event.offsetLocation(0, nestedOffsetY);
        ev.offsetLocation(0, nestedOffsetY);
        int dy;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // dy is positive when the finger moves up, e.g. lastY 500 and y 480 give dy 20.
                dy = lastY - y;
                 /*dispatchNestedPreScroll在自身滑动之前询问parent是否先进行滑动处理，
                   parent消费掉的距离写入consumed数组*/
                if (dispatchNestedPreScroll(0, dy, consumed, scrollOffset)) {
                    dy -= consumed[1]; //本次事件需要自身处理的大小
                    ev.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }

                int oldY = getScrollY();
                // Subtracting the parent's shift makes the next move measure from where the finger
                // now sits relative to the moved view.
                lastY = y - scrollOffset[1];
                // Only downward drags hand on a remainder. For example, getScrollY 30 and dy -50
                // give newScrollY 0, dyConsumed -30 and dyUnconsumed -20 for the parent.
                if (dy < 0) {
                    //自身滑动后的新位置
                    int newScrollY = Math.max(0, oldY + dy);
                    //说明剩余距离不够,目前支持自己处理dy的滑动距离
                    int dyConsumed = newScrollY - oldY;
                    //本次剩余的需要parent继续滑动距离，因为dy<0，故此时值为负数，即值前移
                    int dyUnconsumed = dy - dyConsumed;
                    //询问parent是否消费剩余的距离
                    if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                        lastY -= scrollOffset[1];
                        ev.offsetLocation(0, scrollOffset[1]);
                        nestedOffsetY += scrollOffset[1];
                    }
                }
                // The page's own scrolling comes from the WebView handling the shifted copy; dy
                // only decides what is reported to the parent.
                result= super.onTouchEvent(ev);
                ev.recycle();
                break;
            // A secondary finger lifting is not passed to the WebView and returns false.
            case MotionEvent.ACTION_POINTER_UP:
                break;
            // A second finger going down ends the nested scroll, just like up and cancel.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopNestedScroll();
                result = super.onTouchEvent(event);
                break;

        }
        return result;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling( velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling( velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll( dx,  dy,  consumed,  offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll( dxConsumed,  dyConsumed,  dxUnconsumed,  dyUnconsumed,  offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }
}
