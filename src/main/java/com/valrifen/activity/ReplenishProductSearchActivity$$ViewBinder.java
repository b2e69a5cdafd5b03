/*
 * Wires the search screen's views and click handling onto an activity instance. bind looks up each
 * view by id in the given source, casts it to the field's type and stores it on the target. It
 * then attaches click listeners to seven views, and all of them forward to the target's single
 * onViewClicked handler, which tells them apart by view id. bind needs the layout to exist first,
 * since every lookup is required. unbind clears the seven view fields again.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.view.EditTextWithDel;

/**
 * ReplenishProductSearchActivity view binder.
 */
public class ReplenishProductSearchActivity$$ViewBinder<T extends ReplenishProductSearchActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted description when an id is absent from the source, so
     * a layout lacking any of these ids stops binding at that view rather than leaving a null
     * field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // castView fits the found view to the field's declared type; the id and description are
        // passed again so a type mismatch is reported against this field.
        target.titleEt = finder.castView(
                finder.findRequiredView(source, R.id.titleEt, "field 'titleEt'"), R.id.titleEt, "field 'titleEt'");
        target.crvResult = finder.castView(
                finder.findRequiredView(source, R.id.crv_result, "field 'crvResult'"), R.id.crv_result,
                "field 'crvResult'");
        // The five checkboxes are bound in the same way; the activity reads and toggles their
        // checked state to build its filter values.
        target.cbAll = finder.castView(
                finder.findRequiredView(source, R.id.cb_all, "field 'cbAll'"), R.id.cb_all, "field 'cbAll'");
        target.cbSpec = finder.castView(
                finder.findRequiredView(source, R.id.cb_spec, "field 'cbSpec'"), R.id.cb_spec, "field 'cbSpec'");
        target.cbManufacturer = finder.castView(
                finder.findRequiredView(source, R.id.cb_manufacturer, "field 'cbManufacturer'"), R.id.cb_manufacturer,
                "field 'cbManufacturer'");
        target.cbHasBuy = finder.castView(
                finder.findRequiredView(source, R.id.cb_has_buy, "field 'cbHasBuy'"), R.id.cb_has_buy,
                "field 'cbHasBuy'");
        target.cbHasAdd = finder.castView(
                finder.findRequiredView(source, R.id.cb_has_add, "field 'cbHasAdd'"), R.id.cb_has_add,
                "field 'cbHasAdd'");
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a quick double tap does not run the handler twice.
        finder.<View>findRequiredView(source, R.id.iv_back, "method 'onViewClicked'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
        // Every listener passes the clicked view on, so onViewClicked can switch on its id to pick
        // the action.
        finder.<View>findRequiredView(source, R.id.ivSearch, "method 'onViewClicked'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
        // The filter listeners are attached to the row containers, not to the checkboxes inside
        // them, so the activity has to toggle those checkboxes itself.
        finder.<View>findRequiredView(source, R.id.ll_filter_reset, "method 'onViewClicked'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
        finder.<View>findRequiredView(source, R.id.ll_filter_manufacturer, "method 'onViewClicked'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
        finder.<View>findRequiredView(source, R.id.ll_filter_spec, "method 'onViewClicked'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
        finder.<View>findRequiredView(source, R.id.ll_filter_has_buy, "method 'onViewClicked'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
        finder.<View>findRequiredView(source, R.id.ll_filter_has_add, "method 'onViewClicked'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
    }

    /**
     * Only the seven view fields are nulled; the click listeners attached in bind remain set on
     * their views.
     */
    @Override
    public void unbind(T target) {
        target.titleEt = null;
        target.crvResult = null;
        target.cbAll = null;
        target.cbSpec = null;
        target.cbManufacturer = null;
        target.cbHasBuy = null;
        target.cbHasAdd = null;
    }
}
