// Stand-in for the zzplayer library: reads and sets the screen orientation (0 portrait, 1 landscape).
package org.lynxz.zzplayerlibrary.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class OrientationUtils {
    public static int getOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    public static void setOrientation(Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation == 1
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
