/*
 * Binds the clinic screen's layout views into the activity's annotated fields and sets up its
 * click handling. bind finds each required view by id in the given source, casts it to the field's
 * type and stores it on the target. Four of the views get a debouncing listener that forwards to
 * the target's single onViewClicked handler, which then switches on the view id. unbind clears the
 * same fields so the activity stops holding the views, and no field may be read before bind has
 * run.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class ClinicActivity$$ViewBinder<T extends com.valrifen.activity.ClinicActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only in the error raised when the id is missing from the
        // layout, so a layout without this id fails at bind time rather than later.
        view = finder.findRequiredView(source, R.id.iv_fast_scroll, "field 'ivFastScroll' and method 'onViewClicked'");
        target.ivFastScroll = finder.castView(view, R.id.iv_fast_scroll, "field 'ivFastScroll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onViewClicked'");
        target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        view = finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
        target.ivVoice = finder.castView(view, R.id.iv_voice, "field 'ivVoice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
        target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
        // This view is looked up only to receive the click listener and is not stored on the
        // target, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_goto_search, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        // Once these are null, ClinicActivity's delayed page switch sees a null viewpager and
        // skips its work.
        target.ivFastScroll = null;
        target.ivCode = null;
        target.tvSearch = null;
        target.ivVoice = null;
        target.tabs = null;
        target.viewpager = null;
        target.appBarLayout = null;
    }
}
