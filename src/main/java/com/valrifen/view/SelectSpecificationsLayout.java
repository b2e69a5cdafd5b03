/*
 * LinearLayout that, when useDefaultDraw is false, draws only its first child through a
 * perspective matrix mapping srcPoints onto dstPoints, and otherwise draws its children normally.
 * The first child is captured after inflation, and its size is recorded on every layout pass.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 规格选择布局，可对第一个子视图做多边形变换绘制
 */
public class SelectSpecificationsLayout extends LinearLayout {
    private int targetWidth;
    private int targetHeight;
    public View targetView;


    public SelectSpecificationsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
    }

    public SelectSpecificationsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int shiftDistance = 40;
    private int animationDuration = 250;

    private boolean useDefaultDraw = true;
    private Matrix matrix;

    private float[] srcPoints = new float[8];

    private float[] dstPoints = new float[8];

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!useDefaultDraw) {
            canvas.save();
            matrix.reset();
            // srcPoints.length >> 1 is 4, so four x,y point pairs are mapped, giving a full
            // perspective transform; the save/restore around it keeps the matrix out of later
            // drawing.
            matrix.setPolyToPoly(srcPoints, 0, dstPoints, 0, srcPoints.length >> 1);
            canvas.concat(matrix);
            drawChild(canvas,targetView,getDrawingTime());
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least one child declared in XML, since onLayout reads targetView's size on
        // every pass.
        targetView = getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        targetWidth = targetView.getWidth();
        targetHeight = targetView.getHeight();
    }
}
