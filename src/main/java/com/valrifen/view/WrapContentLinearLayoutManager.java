package com.valrifen.view;

import android.content.Context;

import com.calvaria.app.view.WrapLinearLayoutManager;

/**
 * The linear layout manager of the aptitude, refund and coupon lists; it tolerates index errors
 * during layout like WrapLinearLayoutManager.
 */
public class WrapContentLinearLayoutManager extends WrapLinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
