/*
 * A CoordinatorLayout behavior that lays out a RecyclerRefreshLayout under an AppBarLayout and
 * turns downward drags that start within the app bar's height into pull-to-refresh.
 * layoutDependsOn caches the parent's first child as the app bar and the child as the refresh
 * layout, and records the bar's height. onInterceptTouchEvent claims a mostly downward move once
 * it passes 2 px. onTouchEvent then feeds the drag distance to pullDown and calls releasePull on
 * up or cancel. The casts throw unless the first child is an AppBarLayout and the child a
 * RecyclerRefreshLayout.
 */
package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.calvaria.app.view.refresh.RecyclerRefreshLayout;

public class RefreshViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    private AppBarLayout appBarLayout;
    private RecyclerRefreshLayout refreshLayout;
    private int topThreshold;
    private int appBarHeight;
    private float downY;
    private float downX;

    public RefreshViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) parent.getChildAt(0);
        }
        if (refreshLayout == null) {
            refreshLayout = (RecyclerRefreshLayout) child;
        }
        // Read again on every call, so the threshold follows the bar's current measured height.
        appBarHeight = appBarLayout.getMeasuredHeight();
        topThreshold = appBarHeight;

        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        if (!child.isEnabled()) {
            return super.onInterceptTouchEvent(parent, child, ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                downX = ev.getRawX();
                if (ev.getY() > appBarHeight) {
                    return super.onInterceptTouchEvent(parent, child, ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                float dx = ev.getRawX() - downX;

                // rawY minus getY is the parent's screen offset, so the down point in parent
                // coordinates must lie above topThreshold; e.g. down at 100 px in a 150 px bar,
                // then 10 px down and 3 px sideways, intercepts.
                if (downY - (ev.getRawY() - ev.getY()) < topThreshold && dy > 2 && dy > Math.abs(dx)) {
                    // 滑动方向向下，移动距离大于其他方向的移动距离
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        if (!child.isEnabled()) {
            return super.onTouchEvent(parent, child, ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so the pull includes the move made before
                // interception; zero or upward moves go to super.
                float dy = ev.getRawY() - downY;
                if (dy > 0) {
                    refreshLayout.pullDown(dy);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An exception from releasePull is printed and the event still goes to super.
                try {
                    refreshLayout.releasePull();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        return super.onTouchEvent(parent, child, ev);
    }
}
