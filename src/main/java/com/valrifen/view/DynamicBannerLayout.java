package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Banner of home module 1000: the module's images in the looping banner that module 1004 uses as
 * well, with the same style digits for interval, mode and indicators.
 */
public class DynamicBannerLayout extends DynamicBannerLayout2 {

    public DynamicBannerLayout(Context context) {
        super(context);
    }

    public DynamicBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
