/*
 * Gathers app and process facts from PackageManager, the running process and its /proc entry,
 * returning fallbacks instead of throwing: an empty string, 0 or -1. The process-name methods form
 * a chain. The Context form asks ActivityManager first and otherwise drops to the Context-free
 * form, which tries Application.getProcessName on API 28 and later and then reads the process
 * command line.
 */
package app.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The app's version and process. The methods without a Context read no list of running apps,
 * so they may be called before the user agrees to the privacy terms.
 */
public class AppInfoUtils {

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 stands in when packageInfo returned null.
        return info == null ? 0 : info.versionCode;
    }

    /** The version code of an APK file, -1 when it is no readable APK. */
    public static int getApkVersionCode(Context context, File apk) {
        if (apk == null || !apk.isFile()) {
            return -1;
        }
        // Flag 0 requests no extra sections; a file that does not parse as a package gives null
        // and therefore -1.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        return info == null ? -1 : info.versionCode;
    }

    /** A patch is applied to the installed APK, so it needs that APK readable. */
    public static boolean isPatchSupported(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        return sourceDir != null && new File(sourceDir).canRead();
    }

    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        // Fallback path: cmdline holds the process arguments separated by NUL bytes, and the loop
        // stops at the first NUL, so only the first argument, the process name, is kept.
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            // read returns -1 at end of file; Math.max turns that into 0, which gives an empty
            // name. Names longer than 256 bytes are cut at that length.
            int length = in.read(buffer);
            int end = 0;
            while (end < Math.max(length, 0) && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }

    public static String getCurrentProcessName() {
        return getProcessName();
    }

    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses is called once for the null check and again for the loop. If no
        // entry has this pid, the loop ends and the Context-free lookup is used.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return getProcessName();
    }

    public static String getCurrentProcessName(Context context) {
        return getProcessName(context);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // A NameNotFoundException becomes null, which the version getters map to their
            // fallback values.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
