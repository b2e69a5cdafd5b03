/*
 * Opens the IM chat for the outer listener's current order when the notice dialog's go-line button
 * is clicked, and only then dismisses that dialog.
 */
package com.valrifen.business.comment.event;

import com.valrifen.view.ServiceNoticeDialog;

class ConfirmDismissListener implements ServiceNoticeDialog.OnGoLineListener {
    final OrderActionLayoutListener outer;
    final ServiceNoticeDialog dialog;

    ConfirmDismissListener(OrderActionLayoutListener outer, ServiceNoticeDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        outer.openImChat();
        dialog.dismiss();
    }
}
