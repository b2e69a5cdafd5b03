/*
 * Applies one visibility to several views in a single call, and converts dp to px through
 * ConvertUtils.
 */
package app.view;

import android.view.View;

import com.valrifen.common.util.ConvertUtils;

/**
 * Shows or hides a group of views at once.
 */
public class ViewUtils {

    /**
     * Null entries are skipped, so views that a layout may lack can be passed as they are.
     */
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void setViewsVisibility(int visibility, View... views) {
        setVisibility(visibility, views);
    }

    public static int dp2px(float dp) {
        return ConvertUtils.dp2px(dp);
    }
}
