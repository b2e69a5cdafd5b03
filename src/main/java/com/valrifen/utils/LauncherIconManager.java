package com.valrifen.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.calvaria.app.common.BaseYBMApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches the app's launcher entries: the default entry (the launcher activity of the manifest)
 * and the other launcher entries (alternate icons) the package declares.
 */
public class LauncherIconManager {

    private static final String DEFAULT_ENTRY = "com.valrifen.activity.SplashActivity";

    /** Shows the default entry only. */
    public static boolean showDefault() {
        return apply(true, false);
    }

    /** Shows the alternate entries only; the default stays when there is no other entry. */
    public static boolean showIcon() {
        return apply(false, true);
    }

    /** Shows every entry. */
    public static boolean showAll() {
        return apply(true, true);
    }

    private static boolean apply(boolean showDefault, boolean showOthers) {
        Context context = BaseYBMApp.getAppContext();
        PackageManager pm = context.getPackageManager();
        List<ComponentName> others = new ArrayList<>();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        for (ResolveInfo info : pm.queryIntentActivities(launcher, PackageManager.MATCH_DISABLED_COMPONENTS)) {
            if (!DEFAULT_ENTRY.equals(info.activityInfo.name)) {
                others.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
        }
        if (others.isEmpty()) {
            showDefault = true;
        }
        setEnabled(pm, new ComponentName(context.getPackageName(), DEFAULT_ENTRY), showDefault);
        for (ComponentName other : others) {
            setEnabled(pm, other, showOthers);
        }
        return true;
    }

    private static void setEnabled(PackageManager pm, ComponentName component, boolean enabled) {
        pm.setComponentEnabledSetting(component, enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
