package com.unionpay;

import android.content.Context;

/**
 * Stand-in for the UnionPay payment SDK (UPPay): there is no payment service here, so no payment
 * screen opens, nothing is paid, and startPay answers that the payment did not start.
 */
public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
