/*
 * Binds the replenish screen's required views by id to the activity's six fields, and attaches
 * click handlers that all forward to `onViewClicked`. Those handlers sit on the spec field, the
 * manufacturer field and two further views held in no field. Each lookup carries a description
 * naming the field or method, which appears in the error if the view is missing. `unbind` clears
 * the six fields; the click listeners stay on the views.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ReplenishProductActivity$$ViewBinder<T extends ReplenishProductActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvFailedTip = finder.castView(finder.findRequiredView(source,
                2131300329, "field 'tvFailedTip'"),
                2131300329, "field 'tvFailedTip'");
        target.tvProductName = finder.castView(finder.findRequiredView(source,
                2131300791, "field 'tvProductName'"),
                2131300791, "field 'tvProductName'");
        // `view` keeps each looked-up view, so a click listener can be attached to it after the
        // cast to the field.
        View view;
        target.tvProductSpec = finder.castView(view = finder.findRequiredView(source,
                2131300797, "field 'tvProductSpec' and method 'onViewClicked'"),
                2131300797, "field 'tvProductSpec'");
        // ButterKnife's debouncing wrapper ignores a second click that arrives before the first
        // one's handling has been released, so one quick double tap calls `onViewClicked` once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The manufacturer field is cast explicitly to `EditText`, while the other fields take the
        // type inferred by `castView`.
        target.tvManufacturer = (EditText) finder.castView(view = finder.findRequiredView(source,
                2131300537, "field 'tvManufacturer' and method 'onViewClicked'"),
                2131300537, "field 'tvManufacturer'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.etProductNum = finder.castView(finder.findRequiredView(source,
                2131297106, "field 'etProductNum'"),
                2131297106, "field 'etProductNum'");
        target.etProductPrice = finder.castView(finder.findRequiredView(source,
                2131297107, "field 'etProductPrice'"),
                2131297107, "field 'etProductPrice'");
        // These views are looked up only to receive the click handler, so their description names
        // the method rather than a field.
        view = finder.findRequiredView(source,
                2131300928, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source,
                2131299942, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the views and their listeners are left unchanged.
        target.tvFailedTip = null;
        target.tvProductName = null;
        target.tvProductSpec = null;
        target.tvManufacturer = null;
        target.etProductNum = null;
        target.etProductPrice = null;
    }
}
