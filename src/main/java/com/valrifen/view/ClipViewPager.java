/*
 * A ViewPager that can act as its own page transformer, scaling the centered page up and its
 * neighbours down when clipping is enabled. It also turns short taps into page actions: a tap that
 * lands on a page either clicks that page or scrolls to it. The hit test reads each page's
 * position from an Integer tag under R.id.index. When clipping is on, it shifts each page's touch
 * bounds to match the scaled layout.
 */
package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valrifen.R;

public class ClipViewPager extends ViewPager implements ViewPager.PageTransformer {
    /**
     * When true, a tap on a page clicks it, even when it is a side page. When false, a tap on a
     * side page makes it the current item, and a tap on the current page goes on to the normal
     * dispatch.
     */
    private boolean leftClickEnabled;

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean clipEnabled = false;

    private float downX;
    private float downY;

    /**
     * Compares raw screen coordinates against each child's on-screen rectangle and returns the
     * first child that contains the touch, or null. Every child must carry an Integer tag under
     * R.id.index, because the unboxing cast fails on a missing tag.
     */
    private View findChildAt(MotionEvent event) {
        int count = getChildCount();
        int currentItemIndex = getCurrentItem();
        int[] location = new int[2];
        for (int i = 0; i < count; i++) {
            View mView = getChildAt(i);
            int itemIndex = (int)mView.getTag(R.id.index);
            mView.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = location[0] + mView.getWidth();
            int bottom = location[1] + mView.getHeight();
            // Both scale constants give a 0.2 factor here. For a page 500px wide, a page before
            // the current one is shifted 100px left, the current page's left edge moves 100px
            // right, and a page after the current one is shifted 50px left.
            if(clipEnabled){
                if(itemIndex < currentItemIndex) {
                    right = (int) (right - ((1 - MAX_SCALE) * mView.getWidth() * 0.5 + mView.getWidth() * Math.abs(1 - MIN_SCALE) * 0.5));
                    left = (int) (left - ((1 - MAX_SCALE) * mView.getWidth() * 0.5 + mView.getWidth() * Math.abs(1 - MIN_SCALE) * 0.5));
                }else if(itemIndex == currentItemIndex) {
                    left =  (int)(left + mView.getWidth() * Math.abs(1 - MIN_SCALE));
                }else if(itemIndex > currentItemIndex){
                    right = (int) (right - mView.getWidth() * Math.abs(1 - MIN_SCALE) * 0.5);
                    left = (int) (left - mView.getWidth() * Math.abs(1 - MIN_SCALE) * 0.5);
                }
            }

            float x = event.getRawX();
            float y = event.getRawY();
            if (x > left && x < right && y > top && y < bottom) {
                return mView;
            }

        }
        return null;
    }

    /**
     * Enabling installs this class as the transformer with reverse drawing order. Disabling leaves
     * it installed, because transformPage returns early when clipping is off, and resets the
     * children's scale to 1 at once.
     */
    public void setClipEnabled(boolean clipEnabled) {
        this.clipEnabled = clipEnabled;
        if(clipEnabled){
            setPageTransformer(true, this);
        }else{
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setScaleX(1f);
                getChildAt(i).setScaleY(1f);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Down and up are compared in view coordinates. A move of more than 10px on either axis
        // counts as a swipe and is passed through unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float upX = event.getX();
            float upY = event.getY();
            float deltaX = upX - downX;
            float deltaY = upY - downY;
            if (Math.abs(deltaX) > 10 || Math.abs(deltaY) > 10) {
                return super.dispatchTouchEvent(event);
            }
            View mView = findChildAt(event);
            if(mView != null){
                if(leftClickEnabled) {
                    return mView.performClick();
                }else{
                    // Tapping a side page scrolls it smoothly to the center and consumes the
                    // event. Tapping the page that is already current falls through to the normal
                    // dispatch.
                    int touchItemIndex = (int)mView.getTag(R.id.index);
                    int currentItemIndex = getCurrentItem();
                    if(currentItemIndex!=touchItemIndex){
                        setCurrentItem(touchItemIndex,true);
                        return true;
                    }
                }
            }

        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Despite the names, MIN_SCALE is the larger factor, given to the centered page, and MAX_SCALE
     * is the factor given to pages one step or more away.
     */
    private static final float MIN_SCALE = 1.2f;
    private static final float MAX_SCALE = 0.8f;

    @Override
    public void transformPage(View page, float position) {
        if(!clipEnabled){
            return;
        }
        float pageFactor;

        // Pages more than one step away are clamped to ±1, so they keep the smallest scale instead
        // of shrinking further.
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }

        if (position < 0) {
            //左进行缩放变小
            pageFactor = 1 + position;
        } else {
            //右进行缩放变小
            pageFactor = 1 - position;
        }

        // pageFactor is 1 minus the distance from center, so the scale runs linearly from 0.8 at
        // ±1 to 1.2 at 0. At position 0.5 the factor is 0.5 and the scale is 0.5 × 0.4 + 0.8 =
        // 1.0.
        float scaleValue = pageFactor * (MIN_SCALE - MAX_SCALE) + MAX_SCALE;
        page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);
    }

    public void setLeftClick(boolean enabled) {
        leftClickEnabled = enabled;
    }
}
