/*
 * Converts dp to px and reads the navigation bar height for the search screens, in each case by
 * passing the call on to the shared helper classes.
 */
package com.calvaria.app.utils;

import android.content.Context;

import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.CommonUtils;

/**
 * Sizes for laying out the search screens.
 */
public class UiUtils {

    public static int dp2px(int dp) {
        return ConvertUtils.dp2px(dp);
    }

    public static int getNavigationBarHeight(Context context) {
        return CommonUtils.getNavigationBarHeight(context);
    }
}
