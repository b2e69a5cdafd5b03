/*
 * Displays a bitmap that the user can drag and pinch-zoom. On each layout the image is fitted and
 * centred through baseMatrix. A ScaleGestureDetector subclass overrides onTouchEvent and does its
 * own matrix work. At gesture start it snapshots the matrix into savedMatrix, then rebuilds
 * drawMatrix from that snapshot plus the current drag offset or scale factor. updateDisplayRect
 * derives the on-screen rectangle, which horizontal edge lies inside the view and the zoom
 * relative to the fit. Those values decide whether the parent may intercept horizontal drags. A
 * GestureDetector turns taps and long presses into calls to the listeners saved by the overridden
 * setters. Zooming below the fit snaps back to it when a finger lifts.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

public class ZoomImageView extends AppCompatImageView {
    private Mode mode = Mode.NONE;
    private Matrix savedMatrix = new Matrix();//保存的Matrix
    private Matrix baseMatrix = new Matrix();//基底随着view加载完成的的Matrix
    private Matrix drawMatrix = new Matrix();//应用于onDraw的Matirx
    private Boolean touchConsumed;
    private PointF lastPoint = new PointF();
    /**
     * The finger distance recorded when the second finger goes down, used as the denominator of
     * the pinch ratio.
     */
    private float initialSpacing;
    private PointF midPoint;
    private Bitmap bitmap;
    /**
     * The displayed width divided by the fitted width, where 1 means exactly fitted.
     */
    private float currentScale;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    /**
     * The drag offset accumulated since ACTION_DOWN, applied on top of savedMatrix.
     */
    private float translateX;
    private float translateY;
    private final RectF tempRect = new RectF();
    private RectF displayRect;
    /**
     * 0 means the left edge is inside the view, 1 means the right edge is inside, and -1 means
     * neither. It starts at 2 until the first move.
     */
    private int edgeState = 2;

    //当前触摸状态 无 拖动 缩放
    private enum Mode {
        NONE,
        DRAG,
        ZOOM
    }

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * The distance between pointers 0 and 1. Points (100,100) and (400,500) give 500. Without a
     * second pointer it returns 0.
     */
    private float spacing(MotionEvent event) {
        float x;
        float y;
        try {
            x = event.getX(1) - event.getX(0);
            y = event.getY(1) - event.getY(0);
        } catch (IllegalArgumentException e) {
            x = 0f;
            y = 0f;
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Scales by the smaller ratio so the whole image fits, then centres it. A 1080 by 1920 view
     * and a 2160 by 1080 image give a scale of 0.5 and a 1080 by 540 image, shifted down by 690
     * and across by 0.
     */
    private void fitBitmapToView(Bitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float imageWidth = bitmap.getWidth();
        float imageHeight = bitmap.getHeight();
        // Reset our matrix.
        matrix.reset();

        // We will do the scaling ourself, so we need to find the proper
        // scale.
        // Since we want to fit the image  图像宽高比
        // regardless of the aspect ratio, and we need both dimensions
        // to fit within our view, we compute this scale factor as the
        // minimum of the each
        float scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);

        matrix.postScale(scale, scale);

        float scaledHeight = scale * imageHeight;
        float translationY = (viewHeight - scaledHeight) / 2f;
        float translationX = (viewWidth - imageWidth * scale) / 2f;
        matrix.postTranslate(translationX, translationY);

    }

    private void init(Context context) {
        // The MATRIX scale type is what makes setImageMatrix control the drawing.
        setScaleType(ScaleType.MATRIX);//带视图的Matrix属性
        currentScale = 1f;
        gestureDetector = new GestureDetector(context, gestureListener);
        // The listener is null because the overridden onTouchEvent never calls super, so no
        // listener would ever be invoked.
        scaleDetector = new ZoomGestureDetector(context, null);
    }

    /**
     * Needs two pointers. It is only reached after spacing exceeds 10, which implies a second
     * pointer exists.
     */
    private PointF midPoint(MotionEvent event) {
        float midx = (event.getX(1) + event.getX(0)) / 2;
        float midy = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(midx, midy);
    }

    /**
     * Uses the scale from the last move. It does not reset currentScale, which is recomputed on
     * the next move.
     */
    private void resetIfTooSmall() {
        if (currentScale < 1f) {
            setImageMatrix(baseMatrix);//把值改变后的矩阵映射到View视图上去
        }

    }

    /**
     * Maps the drawable's intrinsic bounds through the image matrix to get the on-screen image
     * rectangle. The shared tempRect is returned, so the next call overwrites it. Returns null
     * when there is no drawable.
     */
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            tempRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            //相应地映射这些坐标 这个转换矩阵变化
            getImageMatrix().mapRect(tempRect);
            return tempRect;
        }
        return null;
    }

    private void updateDisplayRect() {
        // Aliases tempRect, so the next getDisplayRect call changes displayRect too.
        displayRect = getDisplayRect();
        if (displayRect == null) {
            return;
        }
        //图片左边缘位于view之内
        if (displayRect.left > 0) {
            edgeState = 0;
        } else if (displayRect.right < getWidth()) {//图片的右侧缩过了View的右边
            edgeState = 1;
        } else {
            edgeState = -1;
        }
        // Scale is measured against the fitted width. An image drawn 1500 px wide whose fitted
        // width is 1000 px gives 1.5.
        RectF baseRect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        baseMatrix.mapRect(baseRect);
        currentScale = (displayRect.right - displayRect.left) / baseRect.width();
    }

    /**
     * Snaps back to the fitted matrix and marks the scale as 1.
     */
    public void resetMatrix() {
        setImageMatrix(baseMatrix);
        currentScale = 1;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout refits the image and discards any zoom or drag. The drawable must be a
        // GlideBitmapDrawable or a BitmapDrawable.
        if (getDrawable() != null) {
            if (getDrawable() instanceof GlideBitmapDrawable) {
                bitmap = ((GlideBitmapDrawable) getDrawable()).getBitmap();
            } else {
                bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            }
            fitBitmapToView(bitmap, baseMatrix);
            setImageMatrix(baseMatrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Both detectors see every event, the scale detector first. Either one reporting true
        // marks the touch consumed.
        if (scaleDetector != null) {
            if (scaleDetector.onTouchEvent(e)) {
                touchConsumed = true;
            }
        }
        if (gestureDetector != null) {
            if (gestureDetector.onTouchEvent(e)) {//手势检测器检测的是点击事件
                touchConsumed = true;
            }

        }
        return touchConsumed;
    }

    class ZoomGestureDetector extends ScaleGestureDetector {

        public ZoomGestureDetector(Context context, OnScaleGestureListener listener) {
            super(context, listener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // bitmap is set only once onLayout has found a drawable. Until then the custom
            // handling stays off.
            if (bitmap == null) {
                return false;
            }
            switch (event.getAction() & MotionEvent.ACTION_MASK) {//获取事件方式
                case MotionEvent.ACTION_DOWN: {
                    // A single finger starts a drag from a fresh snapshot. When zoomed in, the
                    // parent is blocked from intercepting immediately.
                    mode = Mode.DRAG;
                    savedMatrix.set(getImageMatrix());//设置保存后的的view Matrix
                    translateX = translateY = 0;
                    lastPoint.set(event.getX(), event.getY());
                    if (currentScale > 1) {
                        getParent().requestDisallowInterceptTouchEvent(true);//view消耗了事件
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    mode = Mode.ZOOM;//改变矩阵状态
                    // Pinches are ignored until the fingers are more than 10 px apart. Below that,
                    // the midpoint and snapshot keep their previous values.
                    initialSpacing = spacing(event);
                    if (initialSpacing > 10) {
                        midPoint = midPoint(event);
                        savedMatrix.set(getImageMatrix());
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    //实时更新矩阵的状态
                    updateDisplayRect();
                    if (mode == Mode.DRAG) {
                        // At or below the fit scale, dragging does nothing and the event is still
                        // consumed.
                        if (currentScale <= 1) {
                            return true;
                        }
                        float xDiff = event.getX() - lastPoint.x;
                        float yDiff = event.getY() - lastPoint.y;
                        lastPoint.set(event.getX(), event.getY());
                        // Lets the parent take over when the left edge is showing and the finger
                        // moves right by at least 1 px, or the right edge is showing and it moves
                        // left. With edgeState 0 and a +5 px move, the parent may intercept.
                        if (currentScale <= 1 || (edgeState == 0 && xDiff >= 1) || (edgeState == 1 && xDiff <= -1)) {
                            getParent().requestDisallowInterceptTouchEvent(false);//由view响应事件改变为父空间响应
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);//view消耗了事件
                        }
                        // Blocks movement that would pull an already visible edge further into the
                        // view. Each axis is handled separately.
                        if ((displayRect.top > 0 && yDiff > 0) || (displayRect.bottom < getHeight() && yDiff < 0)) {
                            yDiff = 0;
                        }
                        if ((displayRect.left > 0 && xDiff > 0) || (displayRect.right < getWidth() && xDiff < 0)) {
                            xDiff = 0;
                        }
                        translateX += xDiff;
                        translateY += yDiff;
                        // Rebuilt from the snapshot on every move, so offsets do not compound
                        // across events.
                        drawMatrix.set(savedMatrix);//设置成当前值
                        drawMatrix.postTranslate(translateX, translateY);
                        setImageMatrix(drawMatrix);

                    } else if (mode == Mode.ZOOM) {
                        float currentSpacing = spacing(event);
                        if (currentSpacing > 10 && midPoint != null) {
                            drawMatrix.set(savedMatrix);
                            // Scales relative to the snapshot about the initial midpoint. A 200 px
                            // start and 300 px now give 1.5.
                            drawMatrix.postScale(currentSpacing / initialSpacing, currentSpacing / initialSpacing,
                                    midPoint.x, midPoint.y);
                            setImageMatrix(drawMatrix);
                        }

                    }
                    break;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP: {
                    // After POINTER_UP the mode is NONE, so the remaining finger does not drag
                    // until a new ACTION_DOWN.
                    mode = Mode.NONE;
                    resetIfTooSmall();
                    break;
                }
                default:
                    break;
            }
            // Once a bitmap exists, every event is reported as consumed.
            return true;
        }

    }

    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (longClickListener != null) {
                longClickListener.onLongClick(ZoomImageView.this);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (clickListener != null) {
                clickListener.onClick(ZoomImageView.this);
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    };
}
