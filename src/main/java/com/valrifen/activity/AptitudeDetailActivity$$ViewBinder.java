/*
 * Binds nine view fields of an AptitudeDetailActivity to views looked up by resource id, and
 * clears them again in unbind.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.valrifen.R;
import com.valrifen.common.widget.RoundTextView;

public class AptitudeDetailActivity$$ViewBinder<T extends AptitudeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with a message naming the
    // quoted field when the id is absent from the source. castView then converts the view to the
    // field's declared type, so each field is assigned in two steps.
    View view;
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.tv_org_name, "field 'tvOrgName'");
    target.tvOrgName = finder.castView(view, R.id.tv_org_name, "field 'tvOrgName'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_remark_hint, "field 'tvRemarkHint'");
    target.tvRemarkHint = finder.castView(view, R.id.tv_remark_hint, "field 'tvRemarkHint'");
    view = finder.findRequiredView(source, R.id.tv_up_time, "field 'tvUpTime'");
    target.tvUpTime = finder.castView(view, R.id.tv_up_time, "field 'tvUpTime'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.ll_necessary, "field 'llNecessary'");
    target.llNecessary = finder.castView(view, R.id.ll_necessary, "field 'llNecessary'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.m_status_c, "field 'mStatusC'");
    target.mStatusC = finder.castView(view, R.id.m_status_c, "field 'mStatusC'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here, so the activity holds no view references after
    // unbinding.
    target.tvId = null;
    target.tvOrgName = null;
    target.tvRemark = null;
    target.tvRemarkHint = null;
    target.tvUpTime = null;
    target.tvStatus = null;
    target.llNecessary = null;
    target.edit = null;
    target.mStatusC = null;
  }
}
