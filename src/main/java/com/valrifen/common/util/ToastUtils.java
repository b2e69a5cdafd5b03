/*
 * Every public show variant funnels into show(text, duration). The position stored by setGravity
 * is shared by all later toasts. The resId overloads, getScreenHeight() and every toast need Abase
 * to have been initialized.
 */
package com.valrifen.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;


/**
 * Shows android.widget.Toast on the main thread, from any thread.
 */
public class ToastUtils {
    /**
     * This Handler is bound to the main looper when the class loads, so posts from any thread run
     * on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * -1 means no gravity has been set, so toasts keep the platform's default position.
     */
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;

    /** Where the toasts shown after this call appear. */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(Abase.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * The duration is passed through unchanged, so despite the name this can show a long toast.
     */
    public static void showShort(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(Abase.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    public static void showToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static int dp2px(float dp) {
        return ConvertUtils.dp2px(dp);
    }

    public static int getScreenHeight() {
        return Abase.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    private static void show(final CharSequence text, final int duration) {
        // Null or empty text, including an empty string resource, shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // On the main thread the toast is shown at once. From any other thread it is posted and
        // shown later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeAndShow(text, duration);
        } else {
            MAIN.post(() -> makeAndShow(text, duration));
        }
    }

    private static void makeAndShow(CharSequence text, int duration) {
        // Gravity and offsets are read when the toast is made, so a posted toast uses the values
        // current at that time.
        Context context = Abase.getContext();
        Toast toast = Toast.makeText(context, text, duration);
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }
}
