/*
 * Binds the plan detail activity's views into its fields and wires its click handlers. `bind`
 * looks up each required view by id and casts it into the matching target field. For `tv_history`,
 * `iv_this_clear` and `iv_this_search`, it also sets a debouncing listener that forwards the click
 * to `onViewClicked`. `unbind` sets the five bound fields back to null, so `bind` must run before
 * the activity reads them.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class ElectronicPlanDetailActivity$$ViewBinder<T extends ElectronicPlanDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleEt, "field 'titleEt'");
    target.titleEt = finder.castView(view, R.id.titleEt, "field 'titleEt'");
    view = finder.findRequiredView(source, R.id.relSearch, "field 'relSearch'");
    target.relSearch = finder.castView(view, R.id.relSearch, "field 'relSearch'");
    view = finder.findRequiredView(source, R.id.llHistory, "field 'llHistory'");
    target.llHistory = finder.castView(view, R.id.llHistory, "field 'llHistory'");
    // The description names both the field and the click method, so the error raised for a missing
    // view mentions both uses.
    view = finder.findRequiredView(source, R.id.tv_history, "field 'tv_history' and method 'onViewClicked'");
    target.tv_history = finder.castView(view, R.id.tv_history, "field 'tv_history'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // `iv_this_clear` and `iv_this_search` get only click handlers and have no field on the
    // target.
    view = finder.findRequiredView(source, R.id.iv_this_clear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_this_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in `bind` stay on their views.
    target.titleEt = null;
    target.relSearch = null;
    target.llHistory = null;
    target.tv_history = null;
    target.recyclerView = null;
  }
}
