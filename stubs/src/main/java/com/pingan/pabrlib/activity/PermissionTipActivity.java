package com.pingan.pabrlib.activity;

import android.app.Activity;
import android.widget.Toast;

/** Stand-in for the Ping An face recognition SDK (pabrlib): tells the user which permissions the face check lacks. */
public class PermissionTipActivity {

    public static void start(Activity activity, String[] permissions) {
        Toast.makeText(activity, String.join("\n", permissions), Toast.LENGTH_LONG).show();
    }
}
