package com.valrifen.business.comment.event;

import android.content.DialogInterface;

import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.activity.OrderDetailActivity;

/**
 * Refreshes the order detail whenever the notice dialog closes, when the foreground activity is an
 * OrderDetailActivity.
 */
class RefreshOnDismissListener implements DialogInterface.OnDismissListener {
    final OrderActionLayoutListener outer;

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (BaseYBMApp.getApp().getCurrActivity() instanceof OrderDetailActivity) {
            ((OrderDetailActivity) BaseYBMApp.getApp().getCurrActivity()).refreshData();
        }
    }

    RefreshOnDismissListener(OrderActionLayoutListener outer) {
        this.outer = outer;
    }
}
