/*
 * Makes an image view square by picking one side length from its normal measurement, chosen by the
 * scale mode attribute. The view measures as usual first, then overrides both dimensions with the
 * chosen side.
 */
package com.valrifen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.valrifen.R;

/**
 *  保证View宽高相同控件
 */
public class SquareImageView extends AppCompatImageView {

    /**
     * 框显示模式
     * 0：自适应，取宽高最小值
     * 1：取宽度
     * 2：取高度
     */
    private int scaleMode;

    public SquareImageView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context ctx, AttributeSet attrs) {
       // With no attributes, scaleMode stays 0, which takes the smaller side.
       if(attrs==null){
           return;
       }
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.square_imageview);
        try {
            // Reads index 0 of the styleable, defaulting to 0. Values other than 0, 1 and 2 fall
            // to the default branch in onMeasure.
            scaleMode = a.getInt(0,0);
        }finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal measure has to run first, because the measured width and height read next
        // come from it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w=getMeasuredWidth();
        int h=getMeasuredHeight();
        int s=w;
        switch (scaleMode){
            case 0:
                // Mode 0 takes the minimum: width 300 and height 200 give a 200 by 200 view.
                if(h<w){
                    s=h;
               }
               break;

            case 1:
                 s=w;
                break;

            case 2:
                s=h;
                break;

            default:
                // 其他模式直接使用父布局给出的尺寸
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
                // The parent's spec sizes are used here, so the result need not be square.
                return;
         }
        // The spec is built with EXACTLY and then unpacked, so getSize returns s and both
        // dimensions equal s.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(s, View.MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(s, View.MeasureSpec.EXACTLY);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
}
