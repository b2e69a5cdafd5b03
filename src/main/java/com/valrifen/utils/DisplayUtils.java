package com.valrifen.utils;

import android.content.Context;

/**
 * Price texts and screen size for the older screens; prices as CommonUtils writes them.
 */
public class DisplayUtils extends CommonUtils {

    /** Two decimals: "12.5" gives "12.50". */
    public static String formatPriceText(String price) {
        return formatPriceString(price);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
