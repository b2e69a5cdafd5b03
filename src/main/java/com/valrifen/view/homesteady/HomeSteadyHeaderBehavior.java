/*
 * Shrinks and regrows the tab strip inside an app bar before the bar itself scrolls. While the
 * strip's top matches the parent's, upward pre-scrolls are consumed to cut its height toward
 * minHeight, and leftover downward scrolls grow it back toward maxHeight; other cases fall to the
 * stock behavior. Each change resizes the strip and passes it a 0-to-1 fade factor.
 */
package com.valrifen.view.homesteady;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.flyco.tablayout.SlidingHomeSteadyTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.valrifen.R;

import java.lang.reflect.Method;

import app.common.DensityUtils;

public class HomeSteadyHeaderBehavior extends AppBarLayout.Behavior {

    /**
     * Height the strip can lose; it is also the divisor of the fade factor, so it must not be
     * zero.
     */
    private int fadeRange = 0;
    private int maxHeight = 0;
    private int minHeight = 0;
    private int currentHeight = 0;
    private SlidingHomeSteadyTabLayout tabLayout = null;

    public HomeSteadyHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        fadeRange = DensityUtils.toPx(context, 17.0f);
        maxHeight = DensityUtils.toPx(context, 50.0f);
        minHeight = maxHeight - fadeRange;
        currentHeight = maxHeight;

    }

    private void adjustHeight(AppBarLayout appBar, int dy) {
        if (tabLayout == null) {
            tabLayout = appBar.findViewById(R.id.view_tabLayout);
        }
        // Positive dy shrinks and negative dy grows; e.g. with maxHeight 100 and minHeight 66, a
        // dy of 40 from 100 gives 60, which is clamped to 66.
        currentHeight -= dy;
        if (currentHeight < minHeight) {
            currentHeight = minHeight;
        }
        if (currentHeight > maxHeight) {
            currentHeight = maxHeight;
        }
        // Assumes the strip's parent is a LinearLayout; any other parent type makes this cast
        // throw.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
        linearParams.height = currentHeight;
        tabLayout.setLayoutParams(linearParams);
        updateTabUi();
    }

    private void updateTabUi() {
        // 0 at full height and 1 at minimum; e.g. height 83 with max 100 and range 34 gives 0.5.
        float fact = 1f * (maxHeight - currentHeight) * 1.0f / fadeRange;
        tabLayout.setUI(fact);
    }

    /**
     * Calls a no-argument int method declared on the bar's own class by reflection, private ones
     * included; any failure is printed and yields 0.
     */
    private int invokeIntMethod(AppBarLayout appBar, String name) {
        Method method = null;
        int result = 0;
        try {
            Class<?> cls = appBar.getClass();
            method = cls.getDeclaredMethod(name);
            method.setAccessible(true);
            result = (int) method.invoke(appBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean isTabAlignedWithLayout(CoordinatorLayout parent, AppBarLayout child) {
        boolean result;
        View dependency = child.findViewById(R.id.view_tabLayout);
        int[] tabLc = new int[2];
        int[] coLc = new int[2];
        dependency.getLocationInWindow(tabLc);
        parent.getLocationInWindow(coLc);
        result = tabLc[1] == coLc[1];
        return result;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        boolean result = isTabAlignedWithLayout(coordinatorLayout, child);
        if (!result || currentHeight <= minHeight || dy <= 0) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
            return;
        }

        int mIntMethod = invokeIntMethod(child, "getUpNestedPreScrollRange");
        // A zero range, including the 0 from a failed reflective call, means there is nothing to
        // collapse, so the scroll is neither consumed nor passed to super.
        if (Math.abs(mIntMethod) == 0) {
            return;
        }
        // Claims the whole dy so the scrolling content stays put while the strip shrinks.
        consumed[1] = dy;
        adjustHeight(child, dy);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // Negative unconsumed dy is downward scrolling left over once the content reached its top;
        // it regrows the strip before the bar expands.
        if (dyUnconsumed < 0 && isTabAlignedWithLayout(coordinatorLayout, child) && currentHeight < maxHeight) {
            adjustHeight(child, dyUnconsumed);
        } else {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        }
    }

}
