/*
 * Image view for one heart that can also recolor itself. setDrawable shows a ready bitmap.
 * setColor builds a new bitmap by drawing a background heart and then a foreground heart, tinted
 * with the given color and centered on it. The paint, canvas and both source bitmaps are static
 * and shared by every instance, so tinting must stay on one thread.
 */
package com.valrifen.widget.like;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.valrifen.R;

/**
 * 需要动态换色爱心
 */

public class TCHeartView extends androidx.appcompat.widget.AppCompatImageView {
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private static final Canvas canvas = new Canvas();

    /**
     * Decoded lazily on the first tint and then reused by every instance; later instances'
     * foregroundResId and backgroundResId are not read again.
     */
    private static Bitmap backgroundBitmap;
    private static Bitmap foregroundBitmap;
    private int foregroundResId = R.drawable.img_like2_2x;
    private int backgroundResId = R.drawable.img_like1_2x;

    public TCHeartView(Context context) {
        super(context);
    }

    public TCHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCHeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawable(BitmapDrawable drawable) {
        this.setImageDrawable(drawable);
    }

    /**
     * Returns null instead of throwing when memory runs out, so callers must check the result.
     */
    private static Bitmap createArgbBitmap(int width, int height) {
        try {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    public Bitmap tintBitmap(int color) {
        if (foregroundBitmap == null) {
            foregroundBitmap = BitmapFactory.decodeResource(getResources(), foregroundResId);
        }

        if (backgroundBitmap == null) {
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), backgroundResId);
        }

        Bitmap bgBitmap = backgroundBitmap;
        Bitmap fgBitmap = foregroundBitmap;

        Bitmap output = createArgbBitmap(bgBitmap.getWidth(), bgBitmap.getHeight());
        if (output == null){
            return null;
        }
        canvas.setBitmap(output);
        canvas.drawBitmap(bgBitmap,0,0, paint);
        // SRC_ATOP fills the foreground's pixels with the color while keeping its alpha shape, so
        // only the foreground heart is recolored.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));

        // Centers the foreground on the background; a 100 px background and an 80 px foreground
        // give an offset of 10.
        canvas.drawBitmap(fgBitmap, (bgBitmap.getWidth() - fgBitmap.getWidth())/2f, (bgBitmap.getHeight() - fgBitmap.getHeight())/2f, paint);
        // The paint is shared, so the filter is cleared before the next draw.
        paint.setColorFilter(null);

        // Detaches output so the shared canvas keeps no reference to it.
        canvas.setBitmap(null);

        return output;
    }

    public void setColor(int color){
        Bitmap bitmap = tintBitmap(color);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        this.setImageDrawable(drawable);
    }
}
