package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Behavior of the paged product detail; a page that follows its scrolling implements
 * OnPageScrollListener.
 */
public class PageBehavior extends CoordinatorLayout.Behavior<View> {

    public PageBehavior() {
    }

    public PageBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnPageScrollListener {
    }
}
