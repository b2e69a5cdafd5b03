/*
 * A ViewPager whose swipe paging can be switched off with setSlide. While paging is off, it never
 * intercepts touches, and it consumes touches that reach it without paging. In both modes, an
 * IllegalArgumentException from the base touch handling is caught and reported as an unhandled
 * event.
 */
package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 自定义ViewPager可设置能否滑动
 */

public class ViewPagerSlide extends ViewPager{

   /* 手势滑动空间是否可用*/
    private boolean slideEnabled = true;

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /** return false:传递给子控件 true:viewpager自己处理 */
        if(slideEnabled)
        {
            try {
                return super.onInterceptTouchEvent(ev);
            }catch (IllegalArgumentException e){
                return false;
            }
        }else
        {
            // Returning false here lets child views receive the whole gesture.
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(slideEnabled)
        {
            try {
                return super.onTouchEvent(ev);
            }catch (IllegalArgumentException e){
                return false;
            }
        }else
        {
            //不发生滑动
            return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Dispatch is wrapped too, so the same exception raised anywhere during dispatch ends the
        // event as unhandled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }

    }


    /***
     * 设置能否滑动
     * @param slideEnabled
     */
    public void setSlide(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }
}
