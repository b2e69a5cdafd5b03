/*
 * Reports which kind of network the device is on, as one of the four TYPE_ constants. Every public
 * query goes through getConnectionType. That method reads the active network from the system
 * connectivity service and returns TYPE_NONE when the context is null, the service is missing,
 * there is no active network or that network is not connected.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态
 */
public class NetworkUtils {

    /** 无网络 */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    /** 其他已连接的网络（以太网、VPN 等） */
    public static final int TYPE_OTHER = 3;

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // The service is looked up from the application context rather than the context passed in.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * @return TYPE_NONE（0）表示没有可用网络
     */
    public static int getConnectionType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Platform types other than wifi and mobile, such as ethernet, map to TYPE_OTHER (3), so
        // isNetworkAvailable is still true for them.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return TYPE_MOBILE;
            default:
                return TYPE_OTHER;
        }
    }

    public static int getNetworkType(Context context) {
        return getConnectionType(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return getConnectionType(context) != TYPE_NONE;
    }

    public static boolean isWifiConnected(Context context) {
        return getConnectionType(context) == TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        return getConnectionType(context) == TYPE_MOBILE;
    }
}
