package com.tencent.bugly.network;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Stand-in for the Tencent Bugly SDK's OkHttp network monitor: no network metrics are taken, so
 * each call gets OkHttp's no-op listener.
 */
public class BuglyListenerFactory implements EventListener.Factory {
    private static final BuglyListenerFactory instance = new BuglyListenerFactory();

    public static BuglyListenerFactory getInstance() {
        return instance;
    }

    @Override
    public EventListener create(Call call) {
        return EventListener.NONE;
    }
}
