package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Baidu location SDK's LocationClient: there is no location service here, so
 * each start reports one result without a position (no city, coordinates 0) to the listeners, on
 * the main thread.
 */
public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        handler.post(() -> {
            BDLocation none = new BDLocation(0, 0, null, BDLocation.TypeNone);
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(none);
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
