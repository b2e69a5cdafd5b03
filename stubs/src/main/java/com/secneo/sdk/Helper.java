package com.secneo.sdk;

import android.app.Application;

/**
 * Stand-in for the SecNeo (梆梆) app hardening runtime: the app here is not packed, so there is
 * nothing to install.
 */
public class Helper {
    public static void install(Application application) {
    }
}
