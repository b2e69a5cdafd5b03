/*
 * Permission-granted callback that closes the owning binder and then starts PaPhoneHelper with
 * that binder's activity and its presenter's model.
 */
package com.pingan.pabrlib.binder;

import com.pingan.pabrlib.helper.PaPhoneHelper;
import com.rs.permission.Action;

import java.util.List;

class PhoneHelperStartAction implements Action<List<String>> {
    final ManualReviewPrepareBinder binder;
    @Override
    public void onAction(List<String> data) {
        binder.finish();
        new PaPhoneHelper().start(binder.activity, binder.presenter.getModel());
    }

    PhoneHelperStartAction(ManualReviewPrepareBinder binder) {
        this.binder = binder;
    }
}
