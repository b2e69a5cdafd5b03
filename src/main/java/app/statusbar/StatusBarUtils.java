package app.statusbar;

import android.app.Activity;

import androidx.annotation.NonNull;

public class StatusBarUtils {
    /**
     * Forwards to StatusBarHelper with isDarkMode unchanged.
     */
    public static void applyStatusBarMode(@NonNull Activity activity, boolean isDarkMode) {
        StatusBarHelper.setStatusBarMode(activity, isDarkMode);
    }
}
