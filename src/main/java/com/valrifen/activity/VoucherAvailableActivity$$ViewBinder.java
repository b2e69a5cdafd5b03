/*
 * Attaches the voucher screen's tab strip and view pager to the activity's fields by id, with each
 * lookup required and type-checked, and clears both fields on unbind.
 */
package com.valrifen.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;

public class VoucherAvailableActivity$$ViewBinder<T extends VoucherAvailableActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mPsTab = (SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, 2131298649, "field 'mPsTab'"), 2131298649, "field 'mPsTab'");
        target.mVpClient = (ViewPager) finder.castView((View) finder.findRequiredView(source, 2131301389, "field 'mVpClient'"), 2131301389, "field 'mVpClient'");
    }

    @Override
    public void unbind(T target) {
        target.mPsTab = null;
        target.mVpClient = null;
    }
}
