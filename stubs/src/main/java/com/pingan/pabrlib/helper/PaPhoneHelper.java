package com.pingan.pabrlib.helper;

import android.app.Activity;

/**
 * Stand-in for the Ping An face recognition SDK (pabrlib): the manual review by phone call; there
 * is no review service here, so it reports the review as unavailable.
 */
public class PaPhoneHelper {

    public void start(Activity activity, Object model) {
        EventManager.getInstance().onFailed("phone", "manual review is not available");
    }
}
