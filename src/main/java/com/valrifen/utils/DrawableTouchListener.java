/*
 * Detects taps on a TextView's left or right compound drawable. The constructor installs a touch
 * listener on the view, and on each finger lift the listener compares the touch x with the
 * drawable's width and reports a hit to the callback.
 */
package com.valrifen.utils;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 给TextView单独设置drawableLeft或者drawableRight后，点击这个drawable时会响应
 */
public class DrawableTouchListener {
    /**
     * These index into getCompoundDrawables(), which returns left, top, right and bottom in that
     * order; the top and bottom slots are never checked.
     */
    private final int leftIndex = 0, rightIndex = 2;
    private TextView textView;
    private DrawableTouchCallback callback;
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false for other actions, or when no callback is set, lets the view's
            // normal touch handling continue.
            if (event.getAction() != MotionEvent.ACTION_UP || callback == null) {
                return false;
            }
            Drawable drawableLeft = textView.getCompoundDrawables()[leftIndex];
            // A left hit means x, measured from the view's left edge, is no more than the drawable
            // width; for example, width 48 and x 30 is a hit.
            if (drawableLeft != null && event.getX() <= drawableLeft.getBounds().width()) {
                callback.onLeftDrawableClick(v, drawableLeft);
                return true;
            }
            Drawable drawableRight = textView.getCompoundDrawables()[rightIndex];
            // A right hit means x lies within the drawable width of the right edge; for example, a
            // 400-wide view with a 48-wide drawable hits at any x of 352 or more.
            if (drawableRight != null && event.getX() >= textView.getWidth() - drawableRight.getBounds().width()) {
                callback.onRightDrawableClick(v, drawableRight);
                return true;
            }
            return false;
        }
    };

    public DrawableTouchListener(TextView textView, DrawableTouchCallback callback) {
        this.textView = textView;
        this.textView.setOnTouchListener(touchListener);
        this.callback = callback;
    }

    public interface DrawableTouchCallback {
        void onLeftDrawableClick(View v, Drawable drawable);

        void onRightDrawableClick(View v, Drawable drawable);
    }
}
