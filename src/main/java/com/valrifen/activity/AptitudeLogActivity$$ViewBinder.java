/*
 * Generated ButterKnife binder for AptitudeLogActivity: bind looks up six views in the source by
 * resource id and assigns each to the matching target field after casting it to that field's type,
 * and unbind sets the same six fields back to null.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valrifen.R;
import com.valrifen.common.statusview.StatusViewLayout;

public class AptitudeLogActivity$$ViewBinder<T extends AptitudeLogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout being
    // bound, and castView fails if the view's class does not match the field, so each id here must
    // exist with a matching view type.
    view = finder.findRequiredView(source, R.id.mReceiptsNumber, "field 'mReceiptsNumber'");
    target.mReceiptsNumber = finder.castView(view, R.id.mReceiptsNumber, "field 'mReceiptsNumber'");
    view = finder.findRequiredView(source, R.id.mReceiptsStatus, "field 'mReceiptsStatus'");
    target.mReceiptsStatus = finder.castView(view, R.id.mReceiptsStatus, "field 'mReceiptsStatus'");
    view = finder.findRequiredView(source, R.id.mReceiptsTime, "field 'mReceiptsTime'");
    target.mReceiptsTime = finder.castView(view, R.id.mReceiptsTime, "field 'mReceiptsTime'");
    view = finder.findRequiredView(source, R.id.mList, "field 'mList'");
    target.mList = finder.castView(view, R.id.mList, "field 'mList'");
    view = finder.findRequiredView(source, R.id.mStatus, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.mStatus, "field 'mStatus'");
    view = finder.findRequiredView(source, R.id.mStatusC, "field 'mStatusC'");
    target.mStatusC = finder.castView(view, R.id.mStatusC, "field 'mStatusC'");
  }

  @Override public void unbind(T target) {
    target.mReceiptsNumber = null;
    target.mReceiptsStatus = null;
    target.mReceiptsTime = null;
    target.mList = null;
    target.mStatus = null;
    target.mStatusC = null;
  }
}
