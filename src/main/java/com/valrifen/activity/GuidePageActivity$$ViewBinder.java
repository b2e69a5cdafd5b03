/*
 * Connects the guide screen's pager and start button to the activity. Clicks on the start button
 * and the skip button go to its clickTab method, each through a debouncing listener. unbind nulls
 * the two stored fields.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pingan.bank.kyb_sdk.R;

public class GuidePageActivity$$ViewBinder<T extends GuidePageActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object obj) {
        //findRequiredView方法是要求view不能为null,有可能为null的用findOptionalView方法

        target.guideViewPager = finder.castView(finder.findRequiredView(obj, R.id.guide_view_pager, "field 'guideViewPager'"), R.id.guide_view_pager, "field 'guideViewPager'");

        View view = finder.findRequiredView(obj, R.id.guide_button, "field 'guideButton' and method 'clickTab'");
        target.guideButton = finder.castView(view, R.id.guide_button, "field 'guideButton'");
        butterknife.internal.DebouncingOnClickListener listener = new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.clickTab(v);
            }
        };
        view.setOnClickListener(listener);


        // The skip button is looked up only to attach a listener; it has no field, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(obj, R.id.bt_skip, "method 'clickTab'");

        listener = new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.clickTab(v);
            }
        };
        view.setOnClickListener(listener);
    }


    @Override
    public void unbind(T target) {
        target.guideViewPager = null;
        target.guideButton = null;
    }
}
