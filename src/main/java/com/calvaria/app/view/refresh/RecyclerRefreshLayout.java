/*
 * Lays out one content view with a RefreshView header above it, and moves both down by offset px
 * as the user pulls. A downward drag past the touch slop, started while the content is at its top,
 * feeds pullDown and then releasePull. A release at or beyond the trigger distance (the header's
 * height, or 64 dp before the header is measured) animates to that distance and starts a refresh;
 * a shorter release animates back to 0. The header, acting as RefreshController, and an optional
 * RefreshStatusListener are told of each stage.
 */
package com.calvaria.app.view.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import refreshkit.RefreshController;
import refreshstatus.RefreshStatusListener;

/**
 * Pull-to-refresh layout around one content view. A RefreshView header sits above the content;
 * pulling the content down past the header's height and releasing starts a refresh, which calls
 * OnRefreshListener. setRefreshing(false) ends it once the header has played its end animation.
 */
public class RecyclerRefreshLayout extends ViewGroup {
    /**
     * Finger movement is halved, so a 200 px drag moves the content 100 px.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATE_DURATION = 300;

    private final RefreshView refreshView;
    private final RefreshController controller;
    private final int touchSlop;
    private RefreshStatusListener statusListener;
    private OnRefreshListener listener;
    private View target;
    /**
     * Number of px the content and header are moved down, 0 at rest; every change goes through
     * setOffset, which requests a layout.
     */
    private int offset;
    private boolean refreshing;
    private boolean beingDragged;
    /**
     * Whether the last pullDown reached the trigger distance, so onReleaseToRefresh fires only
     * when a pull crosses it, not on every move.
     */
    private boolean pastTrigger;
    private float downY;
    private ValueAnimator animator;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshView = new RefreshView(context);
        // The header is also the controller, and it gets this layout so it can call back into it.
        controller = refreshView;
        controller.setRecyclerLayout(this);
        // The header is added first; getTarget then takes the first other child as the content.
        addView(refreshView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshStatusListener(RefreshStatusListener statusListener) {
        this.statusListener = statusListener;
        if (statusListener != null) {
            statusListener.setRecyclerLayout(this);
        }
    }

    /** Colour behind the header. */
    public void setRefreshViewBg(int color) {
        refreshView.setBackgroundColor(color);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * true shows the header and plays the refresh without calling the listener; false ends a
     * refresh: the header finishes its animation and then calls setRefreshingMyself(false).
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!this.refreshing) {
                startRefresh(false);
            }
        } else if (this.refreshing) {
            // refreshing stays true here and is cleared only in setRefreshingMyself(false), so
            // touches and new pulls stay blocked until the header's end animation is over.
            controller.setRefreshing(false);
            if (statusListener != null) {
                statusListener.setRefreshing(false);
            }
        }
    }

    /** Called by the header when its animation is over: false moves the content back up. */
    public void setRefreshingMyself(boolean refreshing) {
        if (refreshing) {
            return;
        }
        this.refreshing = false;
        animateOffsetTo(0, new Runnable() {
            @Override
            public void run() {
                controller.reset();
                if (statusListener != null) {
                    statusListener.reset();
                }
            }
        });
    }

    /** Starts a refresh as a pull would: the header shows, and with notify the listener is called. */
    public void autoRefresh(boolean notify, boolean animate) {
        if (refreshing) {
            return;
        }
        if (animate) {
            startRefresh(notify);
        } else {
            // Without animation, the offset jumps straight to the trigger distance and the header
            // straight to its last frame, and the listener is called at once.
            refreshing = true;
            setOffset(triggerDistance());
            controller.showLastFrame();
            controller.onRelease();
            if (notify && listener != null) {
                listener.onRefresh();
            }
        }
    }

    /** Moves the content as a drag of dy px would (used by RefreshViewBehavior). */
    public void pullDown(float dy) {
        if (refreshing || !isEnabled()) {
            return;
        }
        // An offset of 0 marks the start of a new pull, so the header is told only once per pull.
        if (offset == 0) {
            controller.onStart2();
        }
        int trigger = triggerDistance();
        // Example with a trigger of 150 and dy of 400: 400 × 0.5 = 200, which is under the cap of
        // 300, so offset becomes 200 and percent 1.33. A negative dy gives an offset of 0.
        int newOffset = (int) Math.min(dy * DRAG_RATE, trigger * 2f);
        setOffset(Math.max(newOffset, 0));
        float percent = trigger > 0 ? (float) offset / trigger : 0f;
        // Before the header has a height, the progress against the trigger is used instead.
        float headerPercent = refreshView.getHeight() > 0 ? (float) offset / refreshView.getHeight() : percent;
        controller.onPull(headerPercent, percent);
        if (statusListener != null) {
            statusListener.onPullProgress(offset, percent);
            // onPullToRefresh fires on every move below the trigger while the content is moved,
            // not only when the pull drops back under it.
            if (percent >= 1f && !pastTrigger) {
                statusListener.onReleaseToRefresh();
            } else if (percent < 1f && (pastTrigger || offset > 0)) {
                statusListener.onPullToRefresh();
            }
        }
        pastTrigger = percent >= 1f;
    }

    /** Ends a drag: past the trigger distance it refreshes, otherwise the content goes back. */
    public void releasePull() {
        if (refreshing) {
            return;
        }
        // A release with offset 0 does nothing, and a release between 0 and the trigger animates
        // back and resets the header.
        if (offset >= triggerDistance() && offset > 0) {
            startRefresh(true);
        } else if (offset > 0) {
            animateOffsetTo(0, new Runnable() {
                @Override
                public void run() {
                    controller.onFinish();
                    controller.reset();
                    if (statusListener != null) {
                        statusListener.reset();
                    }
                }
            });
        }
        // Cleared so the next pull starts counted as below the trigger.
        pastTrigger = false;
    }

    private void startRefresh(final boolean notify) {
        refreshing = true;
        if (statusListener != null) {
            statusListener.onPrepareRefresh();
        }
        // When nothing was pulled (setRefreshing(true) or autoRefresh), the header skips straight
        // to its last frame, because no pull animation played.
        if (offset == 0) {
            controller.showLastFrame();
        }
        // The listener runs only after the content reaches the trigger distance; if another
        // animation cancels this one, that step is skipped.
        animateOffsetTo(triggerDistance(), new Runnable() {
            @Override
            public void run() {
                controller.onRelease();
                if (statusListener != null) {
                    statusListener.onRefreshing();
                    statusListener.setRefreshing(true);
                }
                if (notify && listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    private int triggerDistance() {
        int height = refreshView.getMeasuredHeight();
        // Example: 64 dp at density 3 gives 192 px.
        return height > 0 ? height : (int) (64 * getResources().getDisplayMetrics().density);
    }

    private void animateOffsetTo(int to, final Runnable end) {
        // The running animation is cancelled so two animations do not both set the offset; its end
        // step is then skipped through the cancelled flag.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(ANIMATE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            // onAnimationEnd also follows a cancel, which is why the flag is checked.
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private void setOffset(int newOffset) {
        // Equal values return early, so animation frames that do not move anything cause no layout
        // pass.
        if (newOffset == offset) {
            return;
        }
        offset = newOffset;
        requestLayout();
    }

    private View getTarget() {
        // The content is found once and cached as the first child that is not the header; children
        // added later are never picked.
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != refreshView) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View content = getTarget();
        if (content != null) {
            // The content fills the padded area exactly, while the header gets the full width and
            // takes whatever height it needs.
            content.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
        refreshView.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getTarget();
        if (content != null) {
            content.layout(left, top + offset, left + content.getMeasuredWidth(), top + offset + content.getMeasuredHeight());
        }
        int headerHeight = refreshView.getMeasuredHeight();
        // The header's bottom is at the content's top, so at offset 0 it sits just above the
        // padded area.
        refreshView.layout(left, top + offset - headerHeight, left + refreshView.getMeasuredWidth(), top + offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getTarget();
        // Only a content view that cannot scroll further up lets the pull start; otherwise the
        // content scrolls itself.
        if (!isEnabled() || refreshing || content == null || content.canScrollVertically(-1)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement beyond the touch slop starts a drag; an upward move
                // leaves the gesture to the content.
                if (ev.getY() - downY > touchSlop) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // dy counts from the ACTION_DOWN seen here or in onInterceptTouchEvent, so it
                // includes the slop distance already travelled.
                pullDown(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                releasePull();
                return true;
        }
        return false;
    }
}
