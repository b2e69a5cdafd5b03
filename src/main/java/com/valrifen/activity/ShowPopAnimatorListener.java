/*
 * Carries the activity, popup and anchor for one showPop call. When the fade starts, it posts a
 * ShowPopRunnable on bgView to run 20 ms later.
 */
package com.valrifen.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.valrifen.view.PriceDetailPopup;

class ShowPopAnimatorListener extends AnimatorListenerAdapter {
    final OrderDetailActivity activity;
    final PriceDetailPopup popup;
    final View anchorView;

    ShowPopAnimatorListener(OrderDetailActivity activity, PriceDetailPopup popup, View anchorView) {
        this.activity = activity;
        this.popup = popup;
        this.anchorView = anchorView;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Posted through bgView, so the popup shows after the dim layer became visible.
        activity.bgView.postDelayed(new ShowPopRunnable(this), 20);
    }
}
