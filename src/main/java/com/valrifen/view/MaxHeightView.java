/*
 * Caps the measured height of a vertical layout. The cap starts as half the screen height and can
 * be replaced by setMaxHeight. onMeasure rewrites the incoming height spec so that no mode can
 * give the children more than the cap.
 */
package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 描述:限制最大显示高度的布局
 */
public class MaxHeightView extends LinearLayout {
    private float heightRatio = 0.5f;
    private float maxHeight = 0;

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyMaxHeight();
    }

    /**
     * Returns the default display's height in pixels.
     */
    private int getScreenHeight(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    private void applyMaxHeight(){
        if(maxHeight<=0) {
            // The field starts at 0, so construction always takes this branch, e.g. a 1920 px
            // screen gives a 960 px cap.
            maxHeight = getScreenHeight(getContext()) * heightRatio;
        }else{
            maxHeight = Math.min(maxHeight, getScreenHeight(getContext()) * heightRatio);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY and AT_MOST keep their mode and only the size is clamped, so an EXACTLY spec above
        // the cap becomes exactly the cap. UNSPECIFIED becomes AT_MOST the cap.
        if (heightMode == MeasureSpec.EXACTLY) {
            heightSize = heightSize <= maxHeight ? heightSize : (int) maxHeight;
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = (int) maxHeight;
            heightMode = MeasureSpec.AT_MOST;
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = heightSize <= maxHeight ? heightSize : (int) maxHeight;
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyMaxHeight();
    }

    /**
     * The new value replaces the cap as given, with no screen-ratio limit; requestLayout makes
     * onMeasure run again with it.
     */
    public void setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
        this.requestLayout();
    }
}
