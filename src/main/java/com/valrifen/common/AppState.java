package com.valrifen.common;

import com.calvaria.app.common.BaseYBMApp;

/**
 * App-wide state that screens check before moving on by themselves.
 */
public class AppState {
    /**
     * True while the app is in the background: a screen must not start another one then.
     */
    public static boolean isNavigationBlocked() {
        BaseYBMApp app = BaseYBMApp.getApp();
        return app != null && !app.isForeground();
    }
}
