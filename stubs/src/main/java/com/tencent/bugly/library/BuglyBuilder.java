/*
 * Settings are plain fields that this stub only stores; nothing is sent anywhere.
 */
package com.tencent.bugly.library;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Tencent Bugly SDK's init configuration: holds what the app sets. */
public class BuglyBuilder {
    public final String appId;
    public final String appKey;
    public String serverHostType;
    public String userId;
    public String uniqueId;
    public String deviceModel;
    public String appVersion;
    public String buildNumber;
    public String appVersionType;
    public int logLevel;
    public boolean enableAllThreadStackCrash;
    public boolean enableAllThreadStackAnr;
    public boolean enableCrashProtect;
    public boolean debugMode;
    final List<String> monitors = new ArrayList<>();

    public BuglyBuilder(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void addMonitor(String name) {
        monitors.add(name);
    }
}
