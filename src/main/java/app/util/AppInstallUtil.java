/*
 * Checks whether a package is installed, starts another app through its launcher activity, and
 * sends the user to the home screen. launchApp combines two helpers. getPackageContext supplies
 * the context the start is made from, and buildLaunchIntent supplies the explicit intent. It
 * starts the activity only when both are non-null.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

/**
 * 应用安装工具类
 */

public class AppInstallUtil {

    /**
     * 判断APP是否安装
     */
    public static synchronized boolean isAppInstalled(Context context, String appPackageName) {
        // Scans the whole installed-package list in order, using an exact, case-sensitive equals.
        // Any failure is reported through ErrorReporter and ends in false, the same as an absent
        // package. A null name throws on the equals, so it also lands here as false.
        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packageList = pm.getInstalledPackages(0);
            for (int i = 0; i < packageList.size(); i++) {
                PackageInfo pi = packageList.get(i);
                if (appPackageName.equals(pi.packageName)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            ErrorReporter.reportException(e);
        }
        return false;
    }

    private static Intent buildLaunchIntent(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        Intent localIntent = new Intent(Intent.ACTION_MAIN);
        localIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Lists launcher activities across all packages and keeps the first one whose package
        // equals pkgName. With no match the method returns null, and launchApp then returns false.
        List localList = pm.queryIntentActivities(localIntent, 1);

        String activityName = null;
        for (int i = 0; i < localList.size(); i++) {
            ResolveInfo resolveInfo = (ResolveInfo) localList.get(i);
            if (resolveInfo.activityInfo.packageName.equals(pkgName)) {
                activityName = resolveInfo.activityInfo.name;
                break;
            }
        }

        if (TextUtils.isEmpty(activityName))
            return null;

        // Setting the component makes the intent explicit, so only that activity is started. The
        // NEW_TASK flag set above is what lets a non-activity context start it.
        localIntent.setComponent(new ComponentName(pkgName, activityName));
        return localIntent;
    }

    private static Context getPackageContext(Context context, String pkgName) {
        // The caller's own package gets the given context back unchanged. Another package gets a
        // newly created package context, and an unknown package yields null.
        if (!context.getPackageName().equals(pkgName)) {
            try {
                context = context.createPackageContext(pkgName,
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                return context;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
        return context;
    }

    /**
     * 返回当前手机的Home启动器
     */
    public static void goToHome(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // A null context is skipped silently instead of throwing.
        if (context != null) {
            context.startActivity(home);
        }
    }

    public static boolean launchApp(Context context, String pkgName) {
        Context pkgContext = getPackageContext(context, pkgName);
        Intent intent = buildLaunchIntent(context, pkgName);
        if ((pkgContext != null) && (intent != null)) {
            pkgContext.startActivity(intent);
            return true;
        }
        return false;
    }

}
