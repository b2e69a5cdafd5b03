/*
 * Connects the quantity dialog to a ProductEditLayout: confirm hands the typed text to
 * setQuantityFromInput for the bound id, cancel does nothing, onDismiss passes this listener to
 * BlankHandler, and showSoftInput raises the keyboard for the dialog's field.
 */
package com.valrifen.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valrifen.utils.DialogUtils;
import com.valrifen.utils.BlankHandler;

class NumberInputListener implements DialogUtils.InputDialogCallback {
    final int status;
    final long id;
    private InputMethodManager inputMethodManager;
    final ProductEditLayout owner;

    NumberInputListener(ProductEditLayout owner, int status, long id) {
        this.owner = owner;
        this.status = status;
        this.id = id;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void confirm(String input) {
        // Unpurchasable statuses show their toast and drop the input.
        if (!this.owner.isPurchasable(this.status)) {
            return;
        }
        this.owner.setQuantityFromInput(this.id, input);
    }

    @Override
    public void onDismiss() {
        BlankHandler.handle(this);
    }

    @Override
    public void showSoftInput(View view) {
        this.inputMethodManager = ((InputMethodManager) view.getContext().getSystemService("input_method"));
        this.inputMethodManager.showSoftInput(view, 1);
    }
}
