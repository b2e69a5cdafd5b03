/*
 * Connects the annotated view fields of AddAptitudeActivity to views found in a layout source, and
 * sends their clicks to onViewClicked. bind looks up each id through the Finder with
 * findRequiredView, so every id must exist in the source. It casts each found view into the
 * matching field and wraps clicks on edit, iv_close and iv_back in DebouncingOnClickListener.
 * unbind nulls the same fields so the activity stops holding the views. iv_close and iv_back have
 * no field, so unbind has nothing to clear for them.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class AddAptitudeActivity$$ViewBinder<T extends AddAptitudeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each value is consumed by the cast or listener
        // call right after it, before the next findRequiredView overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
        target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
        view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
        target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
        view = finder.findRequiredView(source, R.id.tv_remark_hint, "field 'tvRemarkHint'");
        target.tvRemarkHint = finder.castView(view, R.id.tv_remark_hint, "field 'tvRemarkHint'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.tv_up_time, "field 'tvUpTime'");
        target.tvUpTime = finder.castView(view, R.id.tv_up_time, "field 'tvUpTime'");
        view = finder.findRequiredView(source, R.id.ll_reject_reason_basic, "field 'llRejectReasonBasic'");
        target.llRejectReasonBasic = finder.castView(view, R.id.ll_reject_reason_basic, "field 'llRejectReasonBasic'");
        view = finder.findRequiredView(source, R.id.tv_reject_title, "field 'tvRejectTitle'");
        target.tvRejectTitle = finder.castView(view, R.id.tv_reject_title, "field 'tvRejectTitle'");
        view = finder.findRequiredView(source, R.id.tv_reject_msg, "field 'tvRejectMsg'");
        target.tvRejectMsg = finder.castView(view, R.id.tv_reject_msg, "field 'tvRejectMsg'");
        view = finder.findRequiredView(source, R.id.ll_necessary, "field 'llNecessary'");
        target.llNecessary = finder.castView(view, R.id.ll_necessary, "field 'llNecessary'");
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
        // The edit view is both a field and a click target, which is why its lookup description
        // names both. The listener is attached to the same view after the cast.
        view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
        target.edit = finder.castView(view, R.id.edit, "field 'edit'");
        // DebouncingOnClickListener drops a tap that lands right after an earlier one, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_top_tips, "field 'tvTopTips'");
        target.tvTopTips = finder.castView(view, R.id.tv_top_tips, "field 'tvTopTips'");
        view = finder.findRequiredView(source, R.id.cl_status, "field 'mStatusC'");
        target.mStatusC = finder.castView(view, R.id.cl_status, "field 'mStatusC'");
        view = finder.findRequiredView(source, R.id.ll_top_tips, "field 'llTopTips'");
        target.llTopTips = finder.castView(view, R.id.ll_top_tips, "field 'llTopTips'");
        view = finder.findRequiredView(source, R.id.apv, "field 'apv'");
        target.apv = finder.castView(view, R.id.apv, "field 'apv'");
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This id comes from a different R class than the others. It has to match the id that
        // onViewClicked switches on, or the back branch never runs.
        view = finder.findRequiredView(source, com.pingan.bank.kyb_sdk.R.id.iv_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on the views.
        target.tvId = null;
        target.tvRemark = null;
        target.tvRemarkHint = null;
        target.tvStatus = null;
        target.tvUpTime = null;
        target.llRejectReasonBasic = null;
        target.tvRejectTitle = null;
        target.tvRejectMsg = null;
        target.llNecessary = null;
        target.mScrollView = null;
        target.edit = null;
        target.tvTopTips = null;
        target.mStatusC = null;
        target.llTopTips = null;
        target.apv = null;
    }
}
