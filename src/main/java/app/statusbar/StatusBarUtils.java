/*
 * Static helpers that style an Activity's status bar. Text and icon mode goes through
 * StatusBarHelper, while colour and background are set directly on the window. The bar height is
 * read from the platform's dimension resource.
 */
package app.statusbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class StatusBarUtils {
    /**
     * The single path behind both wrappers below; the boolean goes unchanged to
     * StatusBarHelper.setStatusBarMode, with setDarkStatusBar passing true.
     */
    public static void applyStatusBarMode(@NonNull Activity activity, boolean isDarkMode) {
        StatusBarHelper.setStatusBarMode(activity, isDarkMode);
    }

    /** Dark text and icons. */
    public static void setDarkStatusBar(@NonNull Activity activity) {
        applyStatusBarMode(activity, true);
    }

    /** Light text and icons. */
    public static void setLightStatusBar(@NonNull Activity activity) {
        applyStatusBarMode(activity, false);
    }

    /** A white bar, for the dark text and icons. */
    public static void applyStatusBar(@NonNull Activity activity) {
        Window window = activity.getWindow();
        // The window must draw the system bar backgrounds itself before setStatusBarColor has any
        // effect, so the flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
    }

    /** The bar lets the window's background show through, and that background is the drawable. */
    public static void setGradientColor(@NonNull Activity activity, Drawable drawable) {
        Window window = activity.getWindow();
        // Same flag as in applyStatusBar, needed for the transparent colour to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setBackgroundDrawable(drawable);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the framework has no such dimen. The height is then
        // reported as 0 rather than passing an invalid id to getDimensionPixelSize, which would
        // throw.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
