// Stand-in for GSYVideoPlayer: remembers the activity's requested orientation and turns it back.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

public class OrientationUtils {
    private final Activity activity;
    private final int initialOrientation;

    public OrientationUtils(Activity activity) {
        this.activity = activity;
        this.initialOrientation = activity.getRequestedOrientation();
    }

    public void restoreOrientation() {
        if (activity.getRequestedOrientation() != initialOrientation) {
            activity.setRequestedOrientation(initialOrientation);
        }
    }
}
