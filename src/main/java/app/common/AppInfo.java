/*
 * Reads this app's version from the package manager, tells whether the active network is Wi-Fi,
 * compares a file's MD5 with an expected value, and launches the system installer for an apk. The
 * version getters fall back to "" or 0 when package info cannot be had. checkMd5 turns any read or
 * digest failure into false, and verifyMd5 only delegates to it.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * The app's own version, the network it is on, and the downloaded update apk: its md5 check and
 * its install.
 */
public final class AppInfo {
    private AppInfo() {
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Looks up the app's own package with flags 0; a NameNotFoundException gives null, which both
     * version getters map to their default.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network are both treated as not Wi-Fi.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Whether the file exists and its md5 is the given one (case ignored). */
    public static boolean checkMd5(File file, String md5) {
        if (file == null || !file.isFile() || md5 == null) return false;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each digest byte becomes two lower-case hex digits, so byte 0x0A gives "0a" and
                // the 16-byte MD5 gives 32 characters. The comparison ignores case, so an
                // upper-case expected value also matches.
                hex.append(String.format("%02x", b));
            }
            return md5.equalsIgnoreCase(hex.toString());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean verifyMd5(File file, String md5) {
        return checkMd5(file, md5);
    }

    /** Opens the system installer on the apk, shared through the app's file provider. */
    public static void installApk(Context context, String fileProviderSuffix, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the context passed in may not be an Activity, and starting an
        // activity from a non-Activity context requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + fileProviderSuffix, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
