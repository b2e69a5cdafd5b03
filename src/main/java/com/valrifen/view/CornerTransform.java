/*
 * Rounds the corners of bitmaps as a Glide transformation. The corner radius is fixed in the
 * constructor by converting dp to pixels. transform paints the source through a clamped shader
 * into a rounded rectangle on a same-size ARGB_8888 bitmap.
 */
package com.valrifen.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CornerTransform extends BitmapTransformation {
    /**
     * Corner radius in pixels for this instance, set at construction and read by transform and
     * getId.
     */
    private float radius = 0;

    public CornerTransform(Context context, int dp) {
        super(context);
        // Uses the system display density, not the passed context's. For example, density 3 and dp
        // 8 give a radius of 24 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Reuses a pooled bitmap of the same size when one is available, and otherwise allocates a
        // new one.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap,
                BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        // The rounded rectangle covers the whole source, so only the four corner areas are left
        // undrawn.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the output is always the size of the input.
        return roundBitmap(pool, toTransform);
    }

    @Override
    public String getId() {
        // The cache key embeds the rounded radius. A 24.0 px radius yields the class name followed
        // by 24, so instances with equal rounded radii share cached results.
        return getClass().getName() + Math.round(radius);
    }
}
