/*
 * Fills five view fields of AccountManagerFragment from a ButterKnife Finder, and unbind clears
 * the same five fields again.
 */
package com.valrifen.fragments;

import android.view.View;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.view.EditTextWithDel;

/**
 * The account list page's views, by id; findRequiredView fails if the layout lacks one.
 */
public class AccountManagerFragment$$ViewBinder<T extends AccountManagerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each field is found by ID and then cast through castView, which receives the same ID and
        // field description so that a wrong view type fails naming the field.
        target.tvEditAccount = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_account, "field 'tvEditAccount'"), R.id.tv_edit_account, "field 'tvEditAccount'"));
        target.tvTip = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"), R.id.tv_tip, "field 'tvTip'"));
        target.rvAccountList = ((CommonRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_account_list, "field 'rvAccountList'"), R.id.rv_account_list, "field 'rvAccountList'"));
        target.tvAddAccount = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add_account, "field 'tvAddAccount'"), R.id.tv_add_account, "field 'tvAddAccount'"));
        // The same pattern covers all five fields, so a layout missing any one of them stops the
        // whole bind at that field.
        target.titleEt = ((EditTextWithDel) finder.castView((View) finder.findRequiredView(source, R.id.title_et, "field 'titleEt'"), R.id.title_et, "field 'titleEt'"));
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to the views; bind must run again
        // before they are used.
        target.tvEditAccount = null;
        target.tvTip = null;
        target.rvAccountList = null;
        target.tvAddAccount = null;
        target.titleEt = null;
    }
}
