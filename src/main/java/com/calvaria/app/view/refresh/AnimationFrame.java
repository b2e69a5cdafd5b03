package com.calvaria.app.view.refresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * One frame of an animation-list drawable: its drawable, how long it shows, and its bitmap once
 * decoded.
 */
public class AnimationFrame {
    public int duration;
    public int resId;
    public String drawableName;
    public Bitmap bitmap;

    /** Decodes the frame's drawable unless its bitmap is already there. */
    public void loadBitmap(Context context) {
        if (bitmap != null && !bitmap.isRecycled()) return;
        if (resId == 0) return;
        bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** Frees the decoded bitmap; loadBitmap decodes it again. */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
