/*
 * Lays out the scrolling content below the app bar using the stock behavior; its two overrides
 * only delegate to super and do not change the result.
 */
package com.valrifen.view.homesteady;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class HomeSteadyScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    public HomeSteadyScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true for an AppBarLayout dependency, as in the stock behavior, so this view is
     * repositioned whenever the bar moves.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull @org.jetbrains.annotations.NotNull CoordinatorLayout parent, @NonNull @org.jetbrains.annotations.NotNull View child, @NonNull @org.jetbrains.annotations.NotNull MotionEvent ev) {
        return super.onInterceptTouchEvent(parent, child, ev);
    }

}
