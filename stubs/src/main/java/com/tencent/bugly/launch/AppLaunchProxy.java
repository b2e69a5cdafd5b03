package com.tencent.bugly.launch;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent Bugly SDK's app launch monitor: spans are timed here and not
 * reported anywhere.
 */
public class AppLaunchProxy {
    private static final AppLaunchProxy instance = new AppLaunchProxy();
    private final Map<String, Long> spans = new HashMap<>();

    public static AppLaunchProxy getAppLaunch() {
        return instance;
    }

    public synchronized void spanStart(String name, String parentName) {
        spans.put(name, SystemClock.uptimeMillis());
    }

    public synchronized void spanEnd(String name) {
        spans.remove(name);
    }
}
