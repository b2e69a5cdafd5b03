/*
 * Copies two views from the inflated layout into the matching fields of the often-bought list
 * fragment, and clears them again on unbind. bind must run before the fragment touches either
 * field.
 */
package com.valrifen.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;

public class DiscoverTabOftenBuyFragment$$ViewBinder<T extends DiscoverTabOftenBuyFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout lacking either id fails here instead of leaving a null
     * field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        ((T) target).mRecyclerView = ((CommonRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'"));
        ((T) target).ll_title = ((RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_title, "field 'll_title'"), R.id.ll_title, "field 'll_title'"));
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.ll_title = null;
    }
}
