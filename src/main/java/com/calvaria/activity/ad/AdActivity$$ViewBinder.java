/*
 * Looks up four views in the given source by numeric id, casts three of them to their widget
 * types, stores all four in the target activity's fields, and nulls those fields again on unbind.
 */
package com.calvaria.activity.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class  AdActivity$$ViewBinder<T extends AdActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The string argument names the field for ButterKnife's error message if a view is missing or
     * has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131297518, "field 'ivAd'");
        target.ivAd = (ImageView) finder.castView(view, 2131297518, "field 'ivAd'");
        view = finder.findRequiredView(source, 2131301013, "field 'tvSkip'");
        target.tvSkip = (TextView) finder.castView(view, 2131301013, "field 'tvSkip'");
        view = finder.findRequiredView(source, 2131299356, "field 'sv'");
        target.sv = (ScrollView) finder.castView(view, 2131299356, "field 'sv'");
        view = finder.findRequiredView(source, 2131301314, "field 'touchScope'");
        target.touchScope = view;
    }

    @Override public void unbind(T target) {
        target.ivAd = null;
        target.tvSkip = null;
        target.sv = null;
        target.touchScope = null;
    }
}
