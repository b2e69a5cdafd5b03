/*
 * Every call reads the metrics afresh: from the app context once Abase is initialized, otherwise
 * from the system resources.
 */
package com.valrifen.common.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;


/**
 * dp, sp and px conversions by the display metrics of the app.
 */
public class ConvertUtils {

    private static DisplayMetrics metrics() {
        // Before Abase.initialize(), the system metrics are used instead.
        if (Abase.getContext() != null) {
            return Abase.getContext().getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds positive values half up: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int px2sp(float px) {
        return (int) (px / metrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }
}
