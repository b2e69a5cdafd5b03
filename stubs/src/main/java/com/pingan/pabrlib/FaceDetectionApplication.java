package com.pingan.pabrlib;

import android.content.Context;

/** Stand-in for the Ping An face recognition SDK (pabrlib): the context the SDK was started with. */
public class FaceDetectionApplication {
    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
