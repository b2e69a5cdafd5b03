package com.valrifen.common;

import com.valrifen.home.MainActivity;

/**
 * Whether the app has already been launched, that is its main screen is up and not finishing.
 */
public class AppLaunchState {

    public static boolean isLaunched() {
        MainActivity main = MainActivity.getMainActivity();
        return main != null && !main.isFinishing();
    }
}
