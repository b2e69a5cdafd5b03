/*
 * Turns activity lifecycle callbacks into messages for an event worker. It counts started
 * activities to detect the app moving to the foreground or background, and on each resume it
 * resolves a screen name and title and posts them together as a pair. The started-minus-stopped
 * count is the only shared state, so start and stop callbacks must arrive in pairs for the zero
 * and one thresholds to mean anything. Title lookup tries several sources in turn and falls back
 * to the class name.
 */
package analytics;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.appcompat.app.AppCompatActivity;

import app.log.Logger;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities started and not yet stopped; reaching 0 means no activity of the app is
     * visible.
     */
    public int activityCount = 0;
    /**
     * Stays false until the first start, so the very first activity launch is not reported as a
     * return from the background.
     */
    public boolean hasStarted;
    public AnalyticsCore.EventWorker eventHandler;

    public ActivityLifecycleTracker(AnalyticsCore.EventWorker eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
        // Only the move from zero to one started activity counts, and only after an earlier start:
        // count 0 to 1 with hasStarted true sends message 12, while a second activity taking it
        // from 1 to 2 sends nothing.
        if (activityCount == 1 && hasStarted) {
            Logger.info("应用从后台切换到前台", activity.getClass().getCanonicalName());
            eventHandler.sendEmptyMessage(12);
        }
        hasStarted = true;
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        // getCanonicalName returns null for anonymous and local classes, so the screen name stays
        // an empty string for them.
        String screenActivity = "";
        if (activity.getClass().getCanonicalName() != null) {
            screenActivity = activity.getClass().getCanonicalName();
        }
        String screenTitle = null;
        try {
            long startTime = System.currentTimeMillis();
            String title = null;
            // Title sources are tried in order: the activity's own title, then the action bar
            // title, then the label declared for the activity in the manifest.
            title = !TextUtils.isEmpty(activity.getTitle()) ? activity.getTitle().toString() : null;
            if (TextUtils.isEmpty(title)) {
                title = getToolbarTitle(activity);
            }
            if (TextUtils.isEmpty(title)) {
                PackageManager localPackageManager = activity.getPackageManager();
                if (localPackageManager != null) {
                    // getActivityInfo throws if the component is not found; the catch below then
                    // drops any title, leaving screenTitle null.
                    ActivityInfo localActivityInfo = localPackageManager.getActivityInfo(activity.getComponentName(), 0);
                    if (!TextUtils.isEmpty(localActivityInfo.loadLabel(localPackageManager))) {
                        title = localActivityInfo.loadLabel(localPackageManager).toString();
                    }
                }
            }
            Logger.debug("autoTrack", "get title cast " + (System.currentTimeMillis() - startTime));
            screenTitle = title;
        } catch (Exception e) {
        }

        // With no title found, the screen name doubles as the title, so the second value of the
        // pair is never null.
        String screenTitle2 = screenTitle != null ? screenTitle : screenActivity;
        Pair pair = new Pair<>(screenActivity, screenTitle2);
        Message msg = eventHandler.obtainMessage(0);
        msg.obj = pair;
        msg.sendToTarget();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Message 13 is sent when the last started activity stops, mirroring the zero-to-one check
        // in onActivityStarted.
        --activityCount;
        if (activityCount == 0) {
            Logger.info("应用从前台切换到后台", activity.getClass().getCanonicalName());
            eventHandler.sendEmptyMessage(13);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Returns the framework action bar title if that bar exists, otherwise the support action bar
     * title read by reflection; returns null when no non-empty title is found or any lookup
     * throws.
     */
    public final String getToolbarTitle(Activity activity) {
        try {
            // For this one activity class the activity's own title is returned and no action bar
            // is queried.
            if ("com.tencent.connect.common.AssistActivity".equals(activity.getClass().getCanonicalName())) {
                if (!TextUtils.isEmpty(activity.getTitle())) {
                    return activity.getTitle().toString();
                }
                return null;
            }

            if (activity.getActionBar() != null) {
                if (!TextUtils.isEmpty(activity.getActionBar().getTitle())) {
                    return activity.getActionBar().getTitle().toString();
                }
            } else {
                Class<?> supportActivityClass;
                try {
                    supportActivityClass = AppCompatActivity.class;
                } catch (Exception e) {
                    e.printStackTrace();
                    supportActivityClass = null;
                }

                if (supportActivityClass == null) {
                    try {
                        supportActivityClass = AppCompatActivity.class;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (supportActivityClass != null && supportActivityClass.isInstance(activity)) {
                    // Read the title of the support action bar through reflection
                    try {
                        // The support action bar and its title are looked up by method name, so a
                        // missing method or a failed call lands in the catch and the method falls
                        // through to null.
                        Object actionBar = activity.getClass().getMethod("getSupportActionBar").invoke(activity);
                        if (actionBar != null) {
                            CharSequence title = (CharSequence) actionBar.getClass().getMethod("getTitle").invoke(actionBar);
                            if (title != null) {
                                return title.toString();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("autoTrack", "getToolbarTitle error.", e);
        }

        return null;
    }
}
