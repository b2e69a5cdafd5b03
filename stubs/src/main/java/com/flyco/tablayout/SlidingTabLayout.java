package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Stand-in for the app's fork of FlycoTabLayout's SlidingTabLayout, which no registry serves: the served 3.0.0
 * class (the build relocates it to SlidingTabLayoutBase) plus the fork's members that the code calls.
 */
public class SlidingTabLayout extends SlidingTabLayoutBase {
    /** Hears a tap on the tab that opens no page of the ViewPager. */
    public interface OnUnrelatedVpIndexCallback {
        void onClick(int position);
    }

    private ViewPager pager;
    private boolean indicatorHalf;
    private int unrelatedIndex = -1;
    private OnUnrelatedVpIndexCallback unrelatedCallback;

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setViewPager(ViewPager vp) {
        pager = vp;
        super.setViewPager(vp);
    }

    /**
     * The tabs show these titles. Without a ViewPager of its own yet, the layout drives one that is never shown, so a
     * tap still selects its tab and reaches the OnTabSelectListener; a later setViewPager keeps the titles.
     */
    public void setTitles(List<String> titles) {
        ViewPager vp = pager;
        if (vp == null) {
            vp = new ViewPager(getContext());
            vp.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return titles.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            });
        }
        super.setViewPager(vp, titles.toArray(new String[0]));
    }

    /** The indicator spans half the width of the selected tab's title. */
    public void setIndicatorWidthEqualTitleHalf(boolean half) {
        indicatorHalf = half;
        invalidate();
    }

    /** The tab at this index opens no page: a tap on it goes to the unrelated-index callback instead. */
    public void h(int index) {
        unrelatedIndex = index;
        bindUnrelatedTab();
    }

    public void setOnUnrelatedVpIndexCallback(OnUnrelatedVpIndexCallback callback) {
        unrelatedCallback = callback;
        bindUnrelatedTab();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        bindUnrelatedTab();
    }

    private void bindUnrelatedTab() {
        if (unrelatedIndex < 0 || unrelatedIndex >= getTabCount()) return;
        ((View) getTitleView(unrelatedIndex).getParent()).setOnClickListener(v -> {
            if (unrelatedCallback != null) unrelatedCallback.onClick(unrelatedIndex);
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indicatorHalf && getTabCount() > 0) {
            TextView title = getTitleView(getCurrentTab());
            float half = title.getPaint().measureText(String.valueOf(title.getText())) / 2;
            if (Math.abs(getIndicatorWidth() - half) > 1) setIndicatorWidth(half / getResources().getDisplayMetrics().density);
        }
        super.onDraw(canvas);
    }
}
