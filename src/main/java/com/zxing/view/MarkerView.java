/*
 * Draws a scanning viewfinder over a camera preview: a dimmed mask around a centred frame, white
 * L-shaped corner marks, and a laser bitmap that steps down the frame on a timer. Each onDraw pass
 * both paints and advances the state, then schedules the next pass with postInvalidateDelayed, so
 * the scan line and the shrink/grow animation are driven by repeated redraws. startAnimation picks
 * the direction. cornerShift, which the mask, the corners and both animation steps all read, is
 * how far the frame's bottom edge is pulled up. A ChangeListener hears about each animation step
 * and its end.
 */
package com.zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import com.valrifen.R;
import com.valrifen.common.util.ConvertUtils;

import com.google.zxing.ResultPoint;

/**
 * 条码扫描框
 */
public class MarkerView extends View {

    private Bitmap bitmap;
    private Paint paint;

    private Rect bitmapRect;

    /**
     * Height in pixels of the scan line; replaced by the laser bitmap's height once the bitmap is
     * decoded.
     */
    private int bitmapHeight = 2;
    /**
     * Current top y of the scan line, reset to frame.top when the line reaches the bottom or when
     * an animation starts.
     */
    private int scanLineTop;

    private int canvasWidth;
    private int canvasHeight;

    /**
     * Public so ScannerView can place its controls against the same rectangle.
     */
    public Rect frame;
    /**
     * Target height of the shrunk opening; ScannerView passes the input field's height here.
     */
    private int scanHeight = 0;
    private boolean animating;//动画执行中（展开/收起）
    /**
     * When true, onDraw runs collapseBorder and the frame grows back to full height; when false it
     * runs expandBorder and the frame shrinks.
     */
    private boolean expanding;
    /**
     * Pixels by which the bottom of the mask opening and the bottom corners are raised; 0 means
     * full frame height.
     */
    private int cornerShift = 0;//四角边位置变换

    /**
     * Corner geometry in pixels, derived from frame by updateCornerPositions.
     */
    private int leftEdge;
    private int leftCornerInner;
    private int leftCornerOuter;
    private int rightCornerOuter;
    private int rightEdge;
    private int rightCornerInner;
    private int topEdge;
    private int topCornerInner;
    private int topCornerOuter;
    private int bottomCornerOuter;
    private int bottomEdge;
    private int bottomCornerInner;
    private ChangeListener changeListener;

    public MarkerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViewfinder();
    }

    public interface ChangeListener {
        void onAnimationStart(boolean collapse);

        void onAnimationEnd(boolean collapse);
    }

    public void addPossibleResultPoint(ResultPoint point) {

    }

    /**
     * Does nothing while frame is null. With expand true it starts from the fully shrunk state
     * (cornerShift = frame height minus scanHeight), and collapseBorder brings it down to 0. With
     * expand false it starts at 0 and expandBorder raises it. Either way the scan line restarts at
     * the frame top, and the invalidate triggers the first step.
     */
    public void startAnimation(int scanHeight, boolean expand) {
        if (frame == null) {
            return;
        }
        scanLineTop = frame.top;
        this.scanHeight = scanHeight;
        animating = true;
        expanding = expand;
        if (expand) {
            cornerShift = frame.bottom - frame.top - scanHeight;
            invalidate();
        } else {
            cornerShift = 0;
            invalidate();
        }
    }

    /**
     * One step of shrinking the frame: cornerShift rises by 12 per redraw until the opening is
     * exactly scanHeight tall. With a 540 px frame and scanHeight 150 the limit is 390; after 32
     * steps cornerShift is 384, and the next step gives 396, which would leave 144 px, so it is
     * clamped to 390 and onAnimationEnd(false) fires. animating stays true afterwards, so later
     * passes return early here without redrawing and the scan line stays hidden.
     */
    private void expandBorder(Rect frame) {
        if (scanHeight == 0) {
            scanHeight = ConvertUtils.dp2px(50);
        }
        if (cornerShift == frame.bottom - frame.top - scanHeight) {
            return;
        }
        // onAnimationStart is sent on every step, not only the first.
        if (null != changeListener)
            changeListener.onAnimationStart(false);
        int top = frame.top;
        int bottom = frame.bottom;
        cornerShift += 12;
        if (bottom - top - cornerShift < scanHeight) {//展开时不要超限
            cornerShift = bottom - top - scanHeight;
        }
        if (cornerShift > bottom - top - scanHeight) {
            return;
        }
        // Schedules the next step, repainting only the frame area.
        postInvalidateDelayed(3L, frame.left, top, frame.right, bottom);
        if (cornerShift == frame.bottom - frame.top - scanHeight) {
            if (changeListener != null)
                changeListener.onAnimationEnd(false);
            //动画执行完毕
        }
    }

    /**
     * One step of growing the frame back: cornerShift falls by 12 per redraw, clamped at 0.
     * Reaching 0 clears animating, so the next onDraw resumes the scan line, and
     * onAnimationEnd(true) fires.
     */
    private void collapseBorder(Rect frame) {
        if (scanHeight == 0) {
            scanHeight = 120;
        }
        if (cornerShift == 0) {
            return;
        }
        cornerShift -= 12;
        if (cornerShift < 0) {
            cornerShift = 0;
        }
        if (changeListener != null)
            changeListener.onAnimationStart(true);
        if (cornerShift < 0) {
            return;
        }
        if (cornerShift == 0) {
            animating = false;
            //动画执行完毕
        }
        postInvalidateDelayed(4L, frame.left, frame.top, frame.right, frame.bottom);
        if (cornerShift == 0) {
            if (changeListener != null)
                changeListener.onAnimationEnd(true);
        }
    }

    /**
     * The frame is a 280 by 180 dp rectangle centred on the display metrics, not on the view's own
     * measured size.
     */
    private void initViewfinder() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int width = ConvertUtils.dp2px(280);
        int height = ConvertUtils.dp2px(180);
        frame = new Rect((screenWidth - width) / 2, (screenHeight - height) / 2,
                (screenWidth + width) / 2, (screenHeight + height) / 2);
        scanLineTop = frame.top;
        updateCornerPositions();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMask(canvas, frame);
        drawCorners(canvas, frame);
        // Each pass runs either the scan line or one animation step, and each of these schedules
        // its own next redraw.
        if (!animating) {
            drawScanLine(canvas, frame);
            moveScanLine(frame);
        } else {
            if (expanding) {
                collapseBorder(frame);
            } else {
                expandBorder(frame);
            }
        }
    }

    private void drawMask(Canvas canvas, Rect frame) {
        // Canvas size is read on the first draw and cached.
        if (canvasWidth == 0 || canvasHeight == 0) {
            canvasWidth = canvas.getWidth();
            canvasHeight = canvas.getHeight();
        }
        // The mask is 60% black over the four regions outside the opening; the bottom region
        // starts at frame.bottom minus cornerShift, so the dimmed area rises as the frame shrinks.
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, frame.left, canvasHeight, paint);
        canvas.drawRect(frame.left, 0, frame.right, frame.top, paint);
        canvas.drawRect(frame.right, 0, canvasWidth, canvasHeight, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerShift, frame.right, canvasHeight, paint);
    }

    private void drawCorners(Canvas canvas, Rect frame) {
        paint.setColor(0xffffffff);
        // Positions are computed lazily while leftEdge is still 0.
        if (leftEdge == 0 || leftEdge == rightCornerInner || topEdge == bottomCornerInner) {
            updateCornerPositions();
        }
        // Each corner is two 8 px bars, a vertical arm and a horizontal arm, sitting 4 px outside
        // the frame; for frame.left 100 and frame.top 300, the top-left vertical bar spans x 88 to
        // 96 and y 288 to 318.
        canvas.drawRect(leftEdge, topEdge, leftCornerInner, topCornerOuter, paint);
        canvas.drawRect(leftCornerInner, topEdge, leftCornerOuter, topCornerInner, paint);
        canvas.drawRect(rightEdge, topEdge, rightCornerInner, topCornerOuter, paint);
        canvas.drawRect(rightCornerOuter, topEdge, rightEdge, topCornerInner, paint);
        // Bottom corners move up by cornerShift so they follow the shrinking opening.
        canvas.drawRect(leftEdge, bottomCornerOuter - cornerShift, leftCornerInner, bottomCornerInner - cornerShift, paint);
        canvas.drawRect(leftCornerInner, bottomEdge - cornerShift, leftCornerOuter, bottomCornerInner - cornerShift, paint);
        canvas.drawRect(rightEdge, bottomCornerOuter - cornerShift, rightCornerInner, bottomCornerInner - cornerShift, paint);
        canvas.drawRect(rightCornerOuter, bottomEdge - cornerShift, rightEdge, bottomCornerInner - cornerShift, paint);
    }

    private void drawScanLine(Canvas canvas, Rect frame) {
        // The bitmap is decoded lazily, and again after releaseBitmap has recycled it.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_scan_laser);
            bitmapHeight = bitmap.getHeight();
        }
        if (bitmap != null) {
            // Horizontal bounds are fixed on first use at 20 px inside the frame; only the
            // vertical position changes per pass.
            if (bitmapRect == null) {
                bitmapRect = new Rect();
                bitmapRect.left = frame.left + 20;
                bitmapRect.right = frame.right - 20;
            }
            bitmapRect.top = scanLineTop;
            bitmapRect.bottom = bitmapRect.top + bitmapHeight;
            canvas.drawBitmap(bitmap, null, bitmapRect, paint);
        } else {
            paint.setColor(0xB377);
            canvas.drawRect(frame.left + 20, scanLineTop, frame.right - 20,
                    scanLineTop + bitmapHeight, paint);
        }
    }

    private void updateCornerPositions() {
        // Offsets: a 4 px gap outside the frame, 8 px bar thickness, and 22 px of extra arm
        // length.
        leftEdge = frame.left - 8 - 4;
        leftCornerInner = leftEdge + 8;
        leftCornerOuter = leftEdge + 8 + 22;
        rightCornerOuter = frame.right + 4 - 8 - 22;
        rightEdge = frame.right + 4;
        rightCornerInner = rightEdge + 8;
        topEdge = frame.top - 4 - 8;
        topCornerInner = topEdge + 8;
        topCornerOuter = topEdge + 8 + 22;
        bottomCornerOuter = frame.bottom + 4 - 8 - 22;
        bottomEdge = frame.bottom + 4;
        bottomCornerInner = bottomEdge + 8;
    }

    private void moveScanLine(Rect frame) {
        // The line moves 10 px every 18 ms and jumps back to the top once its bottom reaches
        // frame.bottom; with top 300, bottom 840 and a 6 px bitmap, that reset happens when
        // scanLineTop steps to 840.
        scanLineTop += 10;
        if (scanLineTop + bitmapHeight >= frame.bottom) {
            scanLineTop = frame.top;
        }
        postInvalidateDelayed(18L, frame.left + 20, frame.top + 20,
                frame.right - 20, frame.bottom - 20);
    }

    /**
     * drawScanLine decodes the bitmap again if the view is drawn after this.
     */
    public void releaseBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
