/*
 * Looks up the three views MainActivity needs by id and puts them in its fields; unbind sets those
 * fields back to null so the activity keeps no views.
 */
package com.valrifen.home;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.valrifen.R;
import com.valrifen.home.ui.MainTabLayout;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is missing and uses the quoted field name only in its
        // message; castView checks the view's type.
        target.tabMain = (MainTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_main, "field 'tabMain'"), R.id.tab_main, "field 'tabMain'");
        target.llRoot = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'"), R.id.ll_root, "field 'llRoot'");
        target.flAd = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_ad, "field 'flAd'"), R.id.fl_ad, "field 'flAd'");

    }

    @Override
    public void unbind(T target) {
        target.tabMain = null;
        target.llRoot = null;
        target.flAd = null;

    }
}
