package com.tencent.rmonitor.pagelaunch;

import android.app.Activity;

/**
 * Stand-in for the Tencent RMonitor (Bugly) page launch monitor: page launch spans are not
 * measured or reported here.
 */
public class PageLaunchMonitor {
    private static final PageLaunchMonitor instance = new PageLaunchMonitor();

    public static PageLaunchMonitor getInstance() {
        return instance;
    }

    public void startSpan(Activity activity, String spanName, String parentSpanName) {
    }

    public void endSpan(Activity activity, String spanName) {
    }

    public void reportActivityFullLaunch(Activity activity) {
    }
}
