/*
 * Dismisses the dialog that reports the click, whichever button index arrives in which, and does
 * nothing else.
 */
package com.valrifen.activity;

import com.valrifen.common.CommonDialog2;

class DismissDialogListener implements CommonDialog2.SimpleDialogListener {
    final PaymentActivity activity;

    DismissDialogListener(final PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(CommonDialog2 dialog, int which) {
        dialog.dismiss();
    }
}
