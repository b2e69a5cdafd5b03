/*
 * A ScrollView whose first child can be dragged past the top or bottom edge by half the finger
 * distance. On release the child animates back. Scroll position changes are forwarded to an
 * optional listener. originalRect holds the child's resting bounds while it is stretched, and an
 * empty rect means it is at rest. isAnimationFinished makes touch handling pause while the child
 * slides back.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private OnScrollChangedListener scrollListener;
    private Rect originalRect = new Rect();
    private float lastTouchY;
    private boolean isAnimationFinished = true;
    private View contentView;

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The stretch needs a child that is present at inflation; without one, touches fall
        // through to plain ScrollView handling.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        super.onFinishInflate();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onTouchEvent(ev);
        }
        handleTouch(ev);
        // The event is still passed to ScrollView, so normal scrolling continues alongside the
        // stretch.
        return super.onTouchEvent(ev);
    }

    private void handleTouch(MotionEvent event) {
        int action = event.getAction();
        if (!isAnimationFinished) {
            return;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // A lastTouchY of 0 marks "no previous point" (it is cleared on ACTION_UP), so the
                // first move then measures a distance of 0.
                float fromY = lastTouchY == 0 ? event.getY() : lastTouchY;
                float currentY = event.getY();
                int distance = (int) (fromY - currentY);
                lastTouchY = currentY;

                if (isAtEdge()) {
                    // Resting bounds are saved only on the first stretching move, so later moves
                    // keep the true origin.
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(),
                                contentView.getTop(), contentView.getRight(),
                                contentView.getBottom());
                    }
                    // The child moves by half the finger's travel: dragging down 40 px at the top
                    // gives distance -40 and shifts the child 20 px down.
                    contentView.layout(contentView.getLeft(),
                            contentView.getTop() - distance / 2,
                            contentView.getRight(),
                            contentView.getBottom() - distance / 2);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                lastTouchY = 0;
                // Only a stretched child (non-empty originalRect) is animated back.
                if (isOffsetChanged()) {
                    animateReset();
                }
                break;
        }
    }

    private void animateReset() {
        // Slides from the current position to the saved top, e.g. a child pulled 60 px below its
        // origin animates by -60 px.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0, 0,
                0, originalRect.top - contentView.getTop());
        translateAnimation.setDuration(200);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimationFinished = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation is cleared before the real layout is restored, so the child is not
                // drawn with the final translation applied on top of its restored position.
                contentView.clearAnimation();
                contentView.layout(originalRect.left, originalRect.top,
                        originalRect.right, originalRect.bottom);
                // Emptying the rect marks the child as at rest, so the next stretch saves fresh
                // bounds.
                originalRect.setEmpty();
                isAnimationFinished = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        contentView.startAnimation(translateAnimation);
    }

    private boolean isOffsetChanged() {
        return !originalRect.isEmpty();
    }

    /**
     * At the top, scrollY is 0; at the bottom, scrollY equals content height minus view height,
     * e.g. 3000 - 1000 = 2000. When the content is shorter than the view, the offset is negative
     * and only the top matches.
     */
    private boolean isAtEdge() {
        int measuredHeight = contentView.getMeasuredHeight();
        int height = getHeight();
        int offset = measuredHeight - height;
        int scrollY = getScrollY();

        return scrollY == 0 || scrollY == offset;
    }

    public void setOnScrollListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y);
    }
}
