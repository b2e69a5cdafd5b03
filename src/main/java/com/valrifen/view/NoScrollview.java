/*
 * A NestedScrollView that leaves drags at least as horizontal as they are vertical to its
 * children, and intercepts other moves as usual. Each scroll change is reported to an optional
 * listener together with isDragging. isDragging is true from a down event until up or cancel. The
 * view also never scrolls itself to bring a requested child rectangle on screen.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.core.widget.NestedScrollView;

public class NoScrollview extends NestedScrollView {
    private NoScrollViewListener scrollListener;
    private boolean isDragging = false;
    private int initialX;
    private int initialY;
    /**
     * Id of the most recent pointer to go down; moves are measured from that pointer's down
     * position.
     */
    private int activePointerId;

    public NoScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = MotionEventCompat.getActionMasked(e);
        final int actionIndex = MotionEventCompat.getActionIndex(e);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isDragging = true;
                activePointerId = MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                // pixel.
                initialX = (int) (e.getX() + 0.5f);
                initialY = (int) (e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_POINTER_DOWN:
                isDragging = true;
                activePointerId = MotionEventCompat.getPointerId(e, actionIndex);
                initialX = (int) (MotionEventCompat.getX(e, actionIndex) + 0.5f);
                initialY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_MOVE:
                isDragging = true;
                final int index = MotionEventCompat.findPointerIndex(e, activePointerId);
                // If the tracked pointer is no longer in the event, the move is not intercepted.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (MotionEventCompat.getX(e, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(e, index) + 0.5f);
                int dx = x - initialX;
                int dy = y - initialY;
                // For example, dx 30 and dy 10 go to the child, and equal dx and dy count as
                // horizontal too; dx 5 and dy 20 let NestedScrollView decide.
                if (Math.abs(dx) >= Math.abs(dy)) {
                    //x轴滑动的距离不小于y轴，表示是左右滑动
                    return false;
                }
                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                return super.onInterceptTouchEvent(e);
            default:
                return super.onInterceptTouchEvent(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        final int action = MotionEventCompat.getActionMasked(e);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Clearing the flag on release makes scroll changes from a following fling report
            // isDragging as false.
            isDragging = false;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt, isDragging);
        }
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 means focus changes and rectangle requests from children never scroll this
        // view.
        return 0;
    }

    public NoScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(final NoScrollViewListener listener) {
        this.scrollListener = listener;
    }

    public interface NoScrollViewListener {
        void onScrolled(int left, int top, int oldLeft, int oldTop, boolean isDragging);
    }
}
