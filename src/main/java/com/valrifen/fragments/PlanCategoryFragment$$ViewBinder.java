/*
 * Binds PlanCategoryFragment's views for ButterKnife. bind looks up each view by id in the given
 * source through the Finder, stores the typed views in the fragment's fields, and attaches
 * debounced click listeners that forward to the fragment's tabClick or onViewClicked. unbind
 * clears those fields again. Five views route to tabClick and two to onViewClicked. Three of the
 * clickable views (ivBack, llSelectAll, tvSubmit) get only a listener and no field.
 */
package com.valrifen.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

/**
 * The type parameter lets the same binder serve subclasses of the fragment, since every write goes
 * through fields the subclass inherits.
 */
public class PlanCategoryFragment$$ViewBinder<T extends PlanCategoryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted description when the id is absent
        // from source, so every view listed here must exist in the layout. castView then converts
        // the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.crvProduct, "field 'crvProduct'");
        target.crvProduct = finder.castView(view, R.id.crvProduct, "field 'crvProduct'");
        view = finder.findRequiredView(source, R.id.cbSelect, "field 'cbSelect'");
        target.cbSelect = finder.castView(view, R.id.cbSelect, "field 'cbSelect'");
        // One lookup serves both the field and the listener, which is why the description names
        // both the field and tabClick.
        view = finder.findRequiredView(source, R.id.rbAll, "field 'rbAll' and method 'tabClick'");
        target.rbAll = finder.castView(view, R.id.rbAll, "field 'rbAll'");
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap triggers tabClick once. target is final so the anonymous listener can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tabClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tvOrderNum, "field 'tvOrderNum'");
        target.tvOrderNum = finder.castView(view, R.id.tvOrderNum, "field 'tvOrderNum'");
        view = finder.findRequiredView(source, R.id.llFilter, "field 'llFilter'");
        target.llFilter = finder.castView(view, R.id.llFilter, "field 'llFilter'");
        view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
        target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
        view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
        view = finder.findRequiredView(source, R.id.radioFilter, "field 'radioFilter'");
        target.radioFilter = finder.castView(view, R.id.radioFilter, "field 'radioFilter'");
        view = finder.findRequiredView(source, R.id.mRbAllCategory, "field 'mRbAllCategory' and method 'tabClick'");
        target.mRbAllCategory = finder.castView(view, R.id.mRbAllCategory, "field 'mRbAllCategory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tabClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mRbComprehensiveRanking, "field 'mRbComprehensiveRanking' and method 'tabClick'");
        target.mRbComprehensiveRanking = finder.castView(view, R.id.mRbComprehensiveRanking, "field 'mRbComprehensiveRanking'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tabClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mTvShop, "field 'mTvShop' and method 'tabClick'");
        target.mTvShop = finder.castView(view, R.id.mTvShop, "field 'mTvShop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tabClick(v);
            }
        });
        // ivBack, llSelectAll and tvSubmit have no field in the fragment, so only their listener
        // is set and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ivBack, "method 'tabClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tabClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llSelectAll, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tvSubmit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped; the click listeners stay on the views. The
        // fragment's null checks on tvOrderNum, mTvShop and cbSelect detect this unbound state.
        target.crvProduct = null;
        target.cbSelect = null;
        target.rbAll = null;
        target.tvOrderNum = null;
        target.llFilter = null;
        target.appbar = null;
        target.radioGroup = null;
        target.radioFilter = null;
        target.mRbAllCategory = null;
        target.mRbComprehensiveRanking = null;
        target.mTvShop = null;
    }
}
