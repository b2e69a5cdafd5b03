package com.valrifen.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Opening pages by route for the screens that name the router PageRouter; the routing itself and
 * the service phone are RoutersUtils'.
 */
public class PageRouter extends RoutersUtils {

    public static boolean open(Context context, String url) {
        return open(url);
    }

    public static boolean openUrl(String url) {
        return open(url);
    }

    /** The detail page of a product. */
    public static boolean jumpToDetail(Context context, String productId) {
        return open("ybmpage://productdetail/" + productId);
    }

    /** The url trimmed, "" for none. */
    public static String formatUrl(String url) {
        return TextUtils.isEmpty(url) ? "" : url.trim();
    }
}
