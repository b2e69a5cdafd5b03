/*
 * Network checks for the analytics reports, each delegated to NetworkUtils with either a passed
 * context or the one held here.
 */
package util;

import android.content.Context;

import app.util.NetworkUtils;

/**
 * 统计上报用的网络状态检查
 */
public class NetworkChecker {

    private final Context context;

    public NetworkChecker(Context context) {
        // Keeps the application context rather than the given one; a null context stays null.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * 上报字段 net：0 无网络，1 WIFI，2 移动网络，3 其他
     */
    public int getConnectionState() {
        return NetworkUtils.getConnectionType(context);
    }
}
