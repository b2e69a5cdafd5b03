/*
 * Kotlin callback that, when told to try again, re-requests the payment data using the activity's
 * current selections, and always clears the activity's spellGroupPopupShown flag.
 */
package com.valrifen.activity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

class PaymentCheckCallback implements Function1<Boolean, Unit> {
    final PaymentActivity paymentActivity;

    @Override
    public Unit invoke(Boolean isAgain) {
        if (isAgain) {
            PaymentActivity paymentActivity = this.paymentActivity;
            // The request reuses the activity's current bill type, pay type, selected voucher ids
            // and balance flag.
            paymentActivity.requestPaymentNews(paymentActivity.billType, this.paymentActivity.payType, this.paymentActivity.selectVoucherIds, this.paymentActivity.balanceChecked);
        }
        // The flag is cleared for both true and false input.
        this.paymentActivity.spellGroupPopupShown = false;
        return null;
    }

    PaymentCheckCallback(PaymentActivity paymentActivity) {
        this.paymentActivity = paymentActivity;
    }
}
