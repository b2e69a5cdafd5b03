package com.valrifen.activity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Settles the order again with the current bill type, pay type, vouchers and balance choice.
 * spellGroupPopupShown is cleared only after requestPaymentNews returns.
 */
class ResumePaymentAction implements Function0<Unit> {
    final PaymentActivity activity;

    ResumePaymentAction(final PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.requestPaymentNews(activity.billType, activity.payType, activity.selectVoucherIds, activity.balanceChecked);
        activity.spellGroupPopupShown = false;
        return null;
    }
}
