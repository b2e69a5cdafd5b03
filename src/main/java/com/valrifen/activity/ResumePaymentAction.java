package com.valrifen.activity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Restarts the stored payment with its saved id, code, type and extra. needResumePay is cleared
 * only after startPay returns.
 */
class ResumePaymentAction implements Function0<Unit> {
    final PaymentActivity activity;

    ResumePaymentAction(final PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.startPay(activity.payOrderId, activity.payCode, activity.payType, activity.payExtra);
        activity.needResumePay = false;
        return null;
    }
}
