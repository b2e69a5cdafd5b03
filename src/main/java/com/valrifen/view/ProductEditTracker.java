package com.valrifen.view;

import android.content.Context;

import com.valrifen.bean.RowsBean;

/**
 * Hears the stepper actions of ProductEditLayoutNew (minus, the first add, a further add, the
 * number input) for the screen that reports them. Each action is ignored unless the screen
 * overrides it.
 */
public interface ProductEditTracker {
    default void trackMinusClick(Context context, RowsBean product, int position) {
    }

    default void trackAddClick(Context context, RowsBean product, int position) {
    }

    default void trackIncreaseClick(Context context, RowsBean product, int position) {
    }

    default void trackNumberInput(Context context, RowsBean product, int position, String number) {
    }
}
