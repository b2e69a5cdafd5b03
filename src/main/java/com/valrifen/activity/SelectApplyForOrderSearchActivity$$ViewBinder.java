/*
 * Attaches ten views of SelectApplyForOrderSearchActivity to its fields through ButterKnife, and
 * routes clicks on the back icon and the clear icon to the activity's clickTab. bind looks each
 * view up in source by id and casts it into the target's field. unbind sets the same ten fields
 * back to null, so activity code that runs after unbinding must check for null, as its rlRoot and
 * titleRightBtn checks do.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.xyyreport.R;

public class SelectApplyForOrderSearchActivity$$ViewBinder<T extends SelectApplyForOrderSearchActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when the id is absent from the layout, and the quoted description
        // names the field and method in that failure message.
        view = finder.findRequiredView(source, R.id.title_left_search, "field 'titleLeftSearch' and method 'clickTab'");
        target.titleLeftSearch = finder.castView(view, R.id.title_left_search, "field 'titleLeftSearch'");
        // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view,
        // so clickTab can tell from the id which of its two views was pressed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });

        view = finder.findRequiredView(source, R.id.title_et, "field 'titleEt'");
        target.titleEt = finder.castView(view, R.id.title_et, "field 'titleEt'");

        // Same pattern as the back icon: one lookup feeds both the field and the click binding.
        view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'clickTab'");
        target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });

        view = finder.findRequiredView(source, R.id.rel_search, "field 'relSearch'");
        target.relSearch = finder.castView(view, R.id.rel_search, "field 'relSearch'");

        view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
        target.titleRightBtn = finder.castView(view, R.id.title_right_btn, "field 'titleRightBtn'");

        view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
        target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");

        view = finder.findRequiredView(source, R.id.search_product_list_view, "field 'searchProductListView'");
        target.searchProductListView = finder.castView(view, R.id.search_product_list_view, "field 'searchProductListView'");

        view = finder.findRequiredView(source, R.id.brandCtl, "field 'brandCtl'");
        target.brandCtl = finder.castView(view, R.id.brandCtl, "field 'brandCtl'");

        view = finder.findRequiredView(source, R.id.ly_search, "field 'lySearch'");
        target.lySearch = finder.castView(view, R.id.ly_search, "field 'lySearch'");

        view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
        target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");

    }

    @Override
    public void unbind(T target) {

        // Only the fields are cleared here; the two click listeners stay on their views.
        target.titleLeftSearch = null;
        target.titleEt = null;
        target.ivClear = null;
        target.relSearch = null;
        target.titleRightBtn = null;
        target.llTitle = null;
        target.searchProductListView = null;
        target.brandCtl = null;
        target.lySearch = null;
        target.rlRoot = null;

    }

}
