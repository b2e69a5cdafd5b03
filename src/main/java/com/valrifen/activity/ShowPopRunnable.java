/*
 * Shows the price popup at the anchor, marks the anchor activated, switches the toggle text to
 * collapse and sizes the spacer to the bottom bar.
 */
package com.valrifen.activity;

class ShowPopRunnable implements Runnable {
    final ShowPopAnimatorListener listener;

    ShowPopRunnable(ShowPopAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.popup.show(listener.anchorView);
        listener.anchorView.setActivated(true);
        listener.activity.orderDetailShow.setText("收起明细");
        listener.activity.setPopMarginBottom(listener.popup);
    }
}
