/*
 * Routes the number-input dialog's confirmed text back to the stepper view. It keeps the view, the
 * product status and the id given at construction, and re-checks the status through the view. It
 * then hands the raw text to setNumberFromInput, which parses it and updates the cart.
 */
package com.valrifen.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valrifen.utils.DialogUtils;
import com.valrifen.utils.BlankHandler;

/**
 * 数量输入确定监听。
 */
class InputConfirmListener implements DialogUtils.InputDialogCallback {

    final ProductEditLayoutCommodity owner;
    final int status;
    final long productId;
    private InputMethodManager inputMethodManager;

    InputConfirmListener(ProductEditLayoutCommodity owner, int status, long productId) {
        this.owner = owner;
        this.status = status;
        this.productId = productId;
    }

    @Override
    public void onDismiss() {
        BlankHandler.handle(this);
    }

    @Override
    public void showSoftInput(View view) {
        inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 1);
    }

    @Override
    public void confirm(String number) {
        // A blocked status shows a toast inside checkProductStatus, and the typed number is
        // dropped.
        if (!owner.checkProductStatus(status)) {
            return;
        }
        owner.setNumberFromInput(productId, number);
    }

    @Override
    public void cancel() {

    }
}
