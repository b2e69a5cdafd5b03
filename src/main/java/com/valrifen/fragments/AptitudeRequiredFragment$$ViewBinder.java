/*
 * Binds the aptitude fragment's views and click handlers from an inflated layout. bind looks up
 * each required id in source, casts it to the target field's type and stores it; a missing id
 * fails with the given field description. Four views get debounced click listeners that all
 * forward to the target's single clickTab dispatcher: the two phone numbers, the download button
 * and the reload button. unbind nulls the fields again, and the fragment's loadData null check
 * relies on that.
 */
package com.valrifen.fragments;

import android.view.View;

import com.valrifen.R;

public class AptitudeRequiredFragment$$ViewBinder<T extends com.valrifen.fragments.AptitudeRequiredFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        target.mList = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mList'"), R.id.recyclerView, "field 'mList'");

        target.tvCustomerPhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'"), R.id.tv_customer_phone, "field 'tvCustomerPhone'");
        target.tvCustomerPhone2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_customer_phone2, "field 'tvCustomerPhone2'"), R.id.tv_customer_phone2, "field 'tvCustomerPhone2'");
        target.tvTopHint = finder.castView((View) finder.findRequiredView(source, R.id.tv_top_hint, "field 'tvTopHint'"), R.id.tv_top_hint, "field 'tvTopHint'");
        target.ll_content = finder.castView((View) finder.findRequiredView(source, R.id.ll_content, "field 'll_content'"), R.id.ll_content, "field 'll_content'");
        target.layout_load_error = finder.castView((View) finder.findRequiredView(source, R.id.layout_load_error, "field 'layout_load_error'"), R.id.layout_load_error, "field 'layout_load_error'");
        // This one lookup serves both the field and its click listener, so the description names
        // both.
        View view = finder.findRequiredView(source, R.id.tv_download_more, "field 'tvDownloadMore' and method 'clickTab'");
        target.tvDownloadMore = finder.castView(view, R.id.tv_download_more, "field 'tvDownloadMore'");
        // DebouncingOnClickListener drops a click that arrives while another is still pending, so
        // a double tap does not run clickTab twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        target.tvBottomTips = finder.castView((View) finder.findRequiredView(source, R.id.tv_bottom_tips, "field 'tvBottomTips'"), R.id.tv_bottom_tips, "field 'tvBottomTips'");
        target.llRejectReason = finder.castView((View) finder.findRequiredView(source, R.id.llRejectReason, "field 'llRejectReason'"), R.id.llRejectReason, "field 'llRejectReason'");
        target.tvRejectReason = finder.castView((View) finder.findRequiredView(source, R.id.tvRejectReason, "field 'tvRejectReason'"), R.id.tvRejectReason, "field 'tvRejectReason'");
        target.tvRejectTitle = finder.castView((View) finder.findRequiredView(source, R.id.tvRejectTitle, "field 'tvRejectTitle'"), R.id.tvRejectTitle, "field 'tvRejectTitle'");

        // The phone and reload views are looked up again here only to attach listeners; the two
        // phone fields were already stored above. The empty-state icon is not wired here: the
        // fragment attaches that listener itself in initAdapter.
        view = finder.findRequiredView(source, R.id.tv_customer_phone, "method 'clickTab'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_customer_phone2, "method 'clickTab'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_reload, "method 'clickTab'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
    }
    /**
     * Only the fields are cleared; the listeners set in bind are left on the views.
     */
    @Override
    public void unbind(final T target) {
        target.mList = null;
        target.tvCustomerPhone = null;
        target.tvCustomerPhone2 = null;
        target.tvTopHint = null;
        target.ll_content = null;
        target.layout_load_error = null;
        target.tvDownloadMore = null;
        target.tvBottomTips = null;
        target.llRejectReason = null;
        target.tvRejectReason = null;
        target.tvRejectTitle = null;
    }


}
