/*
 * Lets the single child of this horizontal scroll view be shifted sideways by half the finger
 * movement once scrolling has reached the end. When the shift from the child's resting position
 * passes a threshold, the shift stops. On release, a load-more callback is then posted to run 250
 * ms later. onTouchEvent passes every event to handleTouch, which saves the child's resting bounds
 * on the first move at the end. resetPosition animates the child back to those bounds and clears
 * them, and isIdle makes touch handling ignore events while that animation runs.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

import com.valrifen.common.util.ConvertUtils;

import app.common.support.TaskExecutor;

/**
 * 能够自动加载更多的 HorizontalScrollView
 *
 */
public class HorizontalScrollViewLoadMore extends HorizontalScrollView {

    /**
     * Threshold in pixels; onFinishInflate replaces the 50 with 26 dp when a child exists.
     */
    private int loadMoreThreshold = 50; // 拉动距离超过该值时加载更多
    /**
     * Once true, the child stops shifting, so the offset and therefore this flag stay fixed until
     * up or cancel.
     */
    private boolean pendingLoadMore = false; //在等待加载更多

    /**
     * Zero means no previous position: the first move after up or cancel uses its own X and so
     * gets a delta of 0.
     */
    private float lastX;

    private View scrollChild;

    //保存正常的布局位置
    private Rect originalBounds = new Rect();

    private OnLoadMoreListener loadMoreListener;

    /**
     * False from animation start to animation end of resetPosition.
     */
    private boolean isIdle = true;

    public HorizontalScrollViewLoadMore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalScrollViewLoadMore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 回到初始状态(原始位置)
     */
    private void resetPosition() {
        // 开启移动动画
        TranslateAnimation anim = new TranslateAnimation(0, originalBounds.left - scrollChild.getLeft(), 0, 0);
        // The translation runs from the child's current left to the saved left, e.g. current left
        // -40 and saved left 0 animate by +40 px over 250 ms.
        anim.setDuration(250);
        anim.setAnimationListener(new TranslateAnimation.AnimationListener() {

            public void onAnimationEnd(Animation animation) {
                // Removing the animation and then laying the child out at the saved bounds puts
                // its real position where the animation ended; clearing the bounds makes hasMoved
                // false until the next overscroll.
                scrollChild.clearAnimation();
                // 设置回到正常的布局位置
                scrollChild.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
                originalBounds.setEmpty();
                isIdle = true;
            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationStart(Animation animation) {
                isIdle = false;
            }

        });
        scrollChild.startAnimation(anim);
    }

    /**
     * 处理触摸事件
     */
    private void handleTouch(MotionEvent event) {
        // Events arriving during the return animation are dropped entirely, so a down then does
        // not even record lastX.
        if (!isIdle) {
            return;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getX();
            break;
        case MotionEvent.ACTION_UP:
            lastX = 0;
            // The flag is cleared before posting, so only one callback is scheduled per release.
            if (pendingLoadMore && loadMoreListener != null) {
                // 开始回弹, 拉距回弹效果
                // 之后延迟执行加载更多动作
                pendingLoadMore = false;
                TaskExecutor.getInstance().postDelayed(new Runnable() {

                    public void run() {
                        if (scrollChild != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                }, 250);
            }
            //如果已经移动了, 回到初始位置
            if (hasMoved()) {
                resetPosition();
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            lastX = 0;
            pendingLoadMore = false;
            if (hasMoved()) {
                resetPosition();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            float preLastX = lastX;
            if (lastX == 0) {
                preLastX = event.getX();
            }
            float currentX = event.getX();
            // E.g. lastX 300 and current 280 give deltaX 20, and the child shifts left by 10 px;
            // integer halving drops odd remainders, so 3 becomes 1.
            int deltaX = (int) (preLastX - currentX);
            lastX = currentX;
            // Overscroll only applies while the scroll position is at or past the end.
            if (isScrolledToEnd()) {
                // 保存原始布局位置
                if (originalBounds.isEmpty()) {
                    // Captured once per drag, at the first move that happens at the end.
                    originalBounds.set(scrollChild.getLeft(), scrollChild.getTop(), scrollChild.getRight(),
                            scrollChild.getBottom());
                }
                // 开始拉动
                if (!pendingLoadMore) {
                    scrollChild.layout(scrollChild.getLeft() - deltaX / 2, scrollChild.getTop(),
                            scrollChild.getRight() - deltaX / 2, scrollChild.getBottom());
                }
                // 大于一定值后, 不再拉动
                pendingLoadMore = (Math.abs(scrollChild.getLeft() - originalBounds.left) > loadMoreThreshold);
            }
            break;
        }
    }

    /**
     * 是不是已经可以滑到底了
     */
    private boolean isScrolledToEnd() {
        // E.g. child 1000 px wide and view 400 px give 600; a child narrower than the view gives a
        // negative value, so every position counts as the end.
        int contentLength = scrollChild.getMeasuredWidth() - getWidth();
        return getScrollX() >= contentLength;
    }

    /**
     * 判断是不是需要移动位置
     */
    private boolean hasMoved() {
        return !originalBounds.isEmpty();
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is tracked; with no children scrollChild stays null and
        // onTouchEvent passes events straight to the normal handling.
        if (getChildCount() > 0) {
            scrollChild = getChildAt(0);
            loadMoreThreshold = ConvertUtils.dp2px(26);
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollChild == null) {
            return super.onTouchEvent(ev);
        }
        handleTouch(ev);
        // handleTouch only observes, so normal scrolling still receives every event.
        return super.onTouchEvent(ev);
    }

    /**
     * The listener is checked at release time; without one, no callback is posted.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
