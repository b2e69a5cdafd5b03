/*
 * Clips the image view's drawing to a rounded rectangle. The constructor reads one radius from
 * rv_cornerRadius, and each onDraw rebuilds a path over the current width and height and clips the
 * canvas to it before the image is drawn.
 */
package com.valrifen.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.valrifen.R;

/**
 * ImageView whose picture is clipped to rounded corners of rv_cornerRadius.
 */
public class RoundedImageView extends AppCompatImageView {
    /**
     * Reused on every draw, so onDraw allocates nothing. The path is reset and the rectangle is
     * set again each time, so a size change is picked up on the next draw.
     */
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        // The radius is in px, and it is 0 when the attribute is absent.
        cornerRadius = a.getDimension(R.styleable.RoundView_rv_cornerRadius, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or less skips clipping, so the view draws as a plain image.
        if (cornerRadius > 0) {
            bounds.set(0, 0, getWidth(), getHeight());
            clip.reset();
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
