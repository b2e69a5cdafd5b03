package com.valrifen.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import java.lang.ref.WeakReference;

/**
 * The application context and the activity in front, set by the Application at start and on
 * each resume.
 */
public class Abase {
    private static Context context;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static void initialize(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }
}
