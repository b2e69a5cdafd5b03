package com.lannetia.canary;

import android.app.Application;

import java.util.HashMap;

/**
 * Stand-in for the in-house app-update SDK (com.lannetia.canary): it keeps the settings the app
 * registers, and start() finds no newer version, since no update service is reachable here.
 */
public class AppUpdate {
    /** Receives the SDK's own events, e.g. to forward them to the app's tracker. */
    public interface Tracker {
        void track(String eventName, HashMap<String, ?> params);
    }

    private static final AppUpdate INSTANCE = new AppUpdate();

    private Application application;
    private boolean production;
    private String tenantAppId;
    private String channelCode;
    private String userId;
    private String version;
    private int versionCode;
    private int iconId;
    private Tracker tracker;

    public static AppUpdate getInstance() {
        return INSTANCE;
    }

    public AppUpdate register(Application application) {
        this.application = application;
        return this;
    }

    public AppUpdate setProduction(boolean production) {
        this.production = production;
        return this;
    }

    public AppUpdate setTenantAppId(String tenantAppId) {
        this.tenantAppId = tenantAppId;
        return this;
    }

    public AppUpdate setChannelCode(String channelCode) {
        this.channelCode = channelCode;
        return this;
    }

    public AppUpdate setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public AppUpdate setVersion(String version) {
        this.version = version;
        return this;
    }

    public AppUpdate setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public AppUpdate setIconId(int iconId) {
        this.iconId = iconId;
        return this;
    }

    public AppUpdate setTracker(Tracker tracker) {
        this.tracker = tracker;
        return this;
    }

    /**
     * Looks for a newer version; with no update service here there never is one, so nothing is
     * shown. silent is the SDK's flag for checks that show no "up to date" message.
     */
    public void start(boolean silent) {
    }
}
