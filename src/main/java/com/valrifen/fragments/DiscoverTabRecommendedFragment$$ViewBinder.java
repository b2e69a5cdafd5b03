/*
 * Copies the root layout and web view of the recommendation fragment into its fields on bind and
 * nulls them on unbind; both lookups are required, so a missing id fails at bind time.
 */
package com.valrifen.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.valrifen.R;
import com.valrifen.view.X5WebView;

public class DiscoverTabRecommendedFragment$$ViewBinder<T extends DiscoverTabRecommendedFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        ((T) target).mRootLayout = ((View) finder.findRequiredView(source, R.id.mRootLayout, "field 'mRootLayout'"));
        ((T) target).wbX5 = ((X5WebView) finder.castView((View) finder.findRequiredView(source, R.id.wb_x5, "field 'wbX5'"), R.id.wb_x5, "field 'wbX5'"));
    }

    @Override
    public void unbind(T target) {
        target.mRootLayout = null;
        target.wbX5 = null;
    }
}
