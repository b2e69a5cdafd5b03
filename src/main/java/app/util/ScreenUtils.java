/*
 * Screen and resource helpers built on the application context from BaseYBMApp. They cover display
 * sizes, unit conversion, view position and measuring, bar heights, color parsing and one shared
 * toast. getScreenHeight and getScreenWidth() read the real display size including system bars.
 * getDisplay* and getScreenWidth(Context) read the app's display metrics instead. dpToPx scales by
 * screen width over 360, not by system density as dp2px(Context, float) does.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import app.common.support.TaskExecutor;

import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.common.util.Abase;

/**
 *   屏幕工具类
 */
public class ScreenUtils {

    /**
     * One Toast is reused for every message, so a new message updates that toast instead of
     * creating another.
     */
    private static Toast toast;

    /**
     * 字符串颜色解析成int color
     */
    public static int parseColorSafe(String colorStr) {
        // Returns 0, which is fully transparent black, when the string is null or in a format
        // Color.parseColor rejects.
        int color = 0;
        try {
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * 获得density
     */
    public static float getDensity() {
        // Treats the screen width as 360 units, so a 1080-px wide display gives 3.0. A width of 0
        // from a failed lookup falls below the 0.3 floor, and the system density is used instead.
        float density = 1.0F * getDisplayWidth() / 360;
        if (density <= 0.3) {
            DisplayMetrics displayMetrics = getAppContext().getResources().getDisplayMetrics();
            density = displayMetrics.density;
        }
        return density;
    }

    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }

        Resources resources = context.getResources();
        // Looks the system dimen up by name. The result is 0 for a null context or when the
        // platform defines no such resource.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");

        int height = 0;

        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }

        return height;
    }

    /**
     * 获得可用空间高度
     */
    public static int getAvailableHeight(View bottomView) {

        // getCurrActivity must return a non-null activity here. The bar height is subtracted only
        // when the decor view shows a navigation bar. For example, a real height of 2340 minus a
        // view bottom of 1800 minus a bar of 126 gives 414.
        if (hasNavigationBar(BaseYBMApp.getApp().getCurrActivity())) {
            return getScreenHeight() - getViewBottom(bottomView) - getNavigationBarHeight(getAppContext());
        } else {
            return getScreenHeight() - getViewBottom(bottomView);
        }
    }

    /**
     * 获得屏幕实际高度
     */
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes the system bars, so this can exceed getDisplayHeight on the same
        // device.
        wm.getDefaultDisplay().getRealMetrics(dm);

        return dm.heightPixels;
    }

    /**
     * 获得屏幕高度
     */
    public static int getDisplayHeight() {
        int height = 0;
        try {
            DisplayMetrics dm = getAppContext().getResources().getDisplayMetrics();
            // A failure is reported and 0 is returned.
            return dm.heightPixels;
        } catch (Exception e) {
            ErrorReporter.reportException(e);
        }
        return height;
    }

    /**
     * 获得屏幕宽度
     */
    public static int getDisplayWidth() {
        int width = 0;
        try {
            DisplayMetrics dm = getAppContext().getResources().getDisplayMetrics();
            return dm.widthPixels;
        } catch (Exception e) {
            ErrorReporter.reportException(e);
        }
        return width;
    }

    /**
     * 获得view的底部的位置，相对于整个屏幕,注意：无论Activity是否计入顶部状态栏的高度，view的getTop都是其距其父容器的距离。
     */
    public static int getViewBottom(View view) {
        int top = getViewTop(view);
        // A zero measured height means the view has not been measured yet, so it is measured on
        // the spot before the bottom is added.
        if (view.getMeasuredHeight() == 0) {
            measureView(view);
        }
        return top + view.getMeasuredHeight();
    }


    /**
     * 判断界面是否有Navigation Bar
     */
    public static boolean hasNavigationBar(@NonNull Activity activity) {
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
        if (contentView == null) return false;
        // Looks for a decor child whose resource entry name is navigationBarBackground. Children
        // without an id are skipped, because getResourceEntryName needs a real id.
        for (int i = 0; i < contentView.getChildCount(); i++) {
            contentView.getChildAt(i).getContext().getPackageName();
            int id = contentView.getChildAt(i).getId();
            if (id != View.NO_ID) {
                String resourceEntryName = activity.getResources().getResourceEntryName(contentView.getChildAt(i).getId());
                if ("navigationBarBackground".equals(resourceEntryName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 度量控件大小
     */
    public static void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        // A view without layout params is measured as match-width, wrap-height.
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly. MATCH_PARENT and WRAP_CONTENT are negative
        // constants, so they fall to UNSPECIFIED and the view reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 获取颜色值
     */
    public static int getColorOrDefault(String colorString, @ColorRes int colorResIdDefault) {
        // The default color is resolved first and kept when parsing fails, for example for a null
        // string or "#12".
        int color = Abase.getResources().getColor(colorResIdDefault);

        try {
            color = Color.parseColor(colorString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return color;
    }

    /**
     * toast显示
     *
     * @param msg    显示的信息
     * @param isLong 时间
     */
    public static void showToast(final String msg, final boolean isLong) {
        // Toasts are shown on the main thread. Called there, this runs at once; otherwise it is
        // posted through TaskExecutor.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showToastNow(msg, isLong);
        } else {
            TaskExecutor.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    showToastNow(msg, isLong);
                }
            });
        }
    }

    private static void showToastNow(String msg, boolean isLong) {
        if (toast == null) {
            toast = Toast.makeText(getAppContext(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showShortToast(String msg) {
        showToast(msg, false);
    }

    /**
     * Convert dp to px
     */
    public static int dpToPx(int dp) {
        // Adds 0.5 before truncating to round to the nearest pixel. For example, 10 dp at density
        // 3.0 gives 30 px, and 5 dp at 2.75 gives 13.75 + 0.5, so 14.
        return (int) (dp * getDensity() + 0.5);
    }

    /**
     * get Color
     */
    public static int getColorRes(int ResId) {
        Context context = ScreenUtils.getAppContext();
        return context.getResources().getColor(ResId);
    }


    public static Context getAppContext() {
        return BaseYBMApp.getAppContext();
    }

    /**
     * 获得view的top
     */
    public static int getViewTop(View v) {
        if (v == null) {
            return 0;
        }
        int location[] = new int[2];
        // location[1] is the y coordinate on screen, so status bars above the view are included. A
        // null view gives 0.
        v.getLocationOnScreen(location);
        return location[1];
    }

    public static View inflateLayout(int layoutResId) {
        Context context = ScreenUtils.getAppContext();
        return View.inflate(context, layoutResId, null);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int pxToSp(float pxValue) {
        // Divides by scaledDensity, which follows the user's font scale. For example, 42 px at 3.0
        // gives 14 sp.
        final float defScale = getAppContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / defScale + 0.5f);
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }

    public static int getColor(int resId) {
        return getColorRes(resId);
    }

    public static int getResValue(int resId) {
        return getColorRes(resId);
    }

    public static int parseColor(String colorStr) {
        return parseColorSafe(colorStr);
    }

    public static int parseColor(String colorStr, @ColorRes int colorResIdDefault) {
        return getColorOrDefault(colorStr, colorResIdDefault);
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeight(getAppContext());
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no status_bar_height dimen.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void showToast(String msg) {
        showToast(msg, false);
    }

    public static int dp2px(Context context, float dp) {
        // Uses the system density, so the result can differ from dpToPx on the same device.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(int sp) {
        return (int) (sp * getAppContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static Context getContext() {
        return getAppContext();
    }
}
