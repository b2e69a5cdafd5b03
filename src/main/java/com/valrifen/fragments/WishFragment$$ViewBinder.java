/*
 * Binds the fragment's lv field to the required recycler view with the numeric view id on bind,
 * casting it to CommonRecyclerView, and sets the field back to null on unbind.
 */
package com.valrifen.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaria.app.view.CommonRecyclerView;

@SuppressWarnings("ALL")
public class WishFragment$$ViewBinder<T extends WishFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, 2131298328, "field \'lv\'");
        target.lv = (CommonRecyclerView) finder.castView(view, 2131298328, "field \'lv\'");
    }

    @Override
    public void unbind(T target) {
        // The fragment's lv == null checks detect this cleared field.
        target.lv = null;
    }

}
