package app.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * The colour of the status bar's text and icons: dark mode draws them dark, for a light bar.
 */
class StatusBarHelper {

    static void setStatusBarMode(Activity activity, boolean isDarkMode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (isDarkMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
