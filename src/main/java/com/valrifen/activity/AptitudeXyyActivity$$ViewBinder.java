/*
 * Generated ButterKnife binder for AptitudeXyyActivity: bind finds and casts recyclerView and
 * tvDownToEmail, failing if either id is missing or of the wrong class, and routes clicks on
 * tvDownToEmail to the target's onViewClicked through a DebouncingOnClickListener, which drops
 * clicks arriving in quick succession. unbind nulls both fields.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;

public class AptitudeXyyActivity$$ViewBinder<T extends AptitudeXyyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tvDownToEmail, "field 'tvDownToEmail' and method 'onViewClicked'");
    target.tvDownToEmail = finder.castView(view, R.id.tvDownToEmail, "field 'tvDownToEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tvDownToEmail = null;
  }
}
