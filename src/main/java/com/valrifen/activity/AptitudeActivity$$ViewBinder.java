/*
 * Connects AptitudeActivity's annotated view fields and click handlers to the inflated layout.
 * bind looks up each of the five ids in source through the finder, casts the view to the field's
 * type and stores it on target. It also wires both text buttons to target.clickTab. unbind later
 * clears the same five fields so the activity no longer references the views.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.pingan.bank.kyb_sdk.R;

public class AptitudeActivity$$ViewBinder<T extends com.valrifen.activity.AptitudeActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        //noinspection ResourceType
        target.tabLayout = (SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tl_tab, "field 'tabLayout'"), R.id.tl_tab, "field 'tabLayout'");
        //noinspection ResourceType
        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_content, "field 'viewPager'"), R.id.vp_content, "field 'viewPager'");
        // One lookup serves both the field and the click listener, so the description string names
        // both uses in the error raised when the id is missing.
        view = (View) finder.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'clickTab'");
        //noinspection ResourceType
        target.tvDownload = (TextView) finder.castView(view, R.id.tv_download, "field 'tvDownload'");
        // The debouncing listener drops further clicks until its posted re-enable runs, then
        // forwards the view to clickTab, which tells the two buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_operation, "field 'tvOperation' and method 'clickTab'");
        //noinspection ResourceType
        target.tvOperation = (TextView) finder.castView(view, R.id.tv_operation, "field 'tvOperation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        //noinspection ResourceType
        target.ll_bottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'"), R.id.ll_bottom, "field 'll_bottom'");
    }

    @Override
    public void unbind(T target) {
        // Nulls each field that bind set, so none of the views outlives the unbinding.
        target.tabLayout = null;
        target.viewPager = null;
        target.tvDownload = null;
        target.tvOperation = null;
        target.ll_bottom = null;
    }
}
