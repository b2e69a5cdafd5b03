/*
 * Binds the single list view of DebugAPIActivity into its listView field, failing at bind time if
 * the layout lacks that id, and clears the field again on unbind.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;

public class DebugAPIActivity$$ViewBinder<T extends DebugAPIActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.listView = (CommonRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
    }
}
