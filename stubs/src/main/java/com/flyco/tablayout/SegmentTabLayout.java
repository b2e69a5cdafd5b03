package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * Stand-in for the app's fork of FlycoTabLayout's SegmentTabLayout, which no registry serves: the served 3.0.0
 * class (the build relocates it to SegmentTabLayoutBase) plus the fork's member that the code calls.
 */
public class SegmentTabLayout extends SegmentTabLayoutBase {

    public SegmentTabLayout(Context context) {
        super(context);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Fills the bar behind the tabs with this colour (the served class reads it only from tl_bar_color). */
    public void setBarColor(int color) {
        try {
            Field barColor = SegmentTabLayoutBase.class.getDeclaredField("mBarColor");
            barColor.setAccessible(true);
            barColor.setInt(this, color);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        invalidate();
    }
}
