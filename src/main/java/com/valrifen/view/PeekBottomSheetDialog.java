/*
 * Wraps BottomSheetDialog so that, once created, it can apply a peek height and a bottom-anchored
 * window height when those are positive. It also hooks a state callback onto the sheet. The
 * sheet's BottomSheetBehavior is looked up lazily from the design_bottom_sheet view and cached.
 * When the sheet is swiped to hidden, the callback dismisses the dialog and sets the sheet back to
 * collapsed for the next show.
 */
package com.valrifen.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.baidu.location.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PeekBottomSheetDialog extends BottomSheetDialog {
    /**
     * Cached by findBehavior and null until the sheet view exists.
     */
    private BottomSheetBehavior behavior;
    private boolean created;
    private int peekHeight;
    private int fullHeight;

    private Window window;
    private final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) { //view消失,视图处在隐藏状态
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                        // Restores the collapsed state after dismissing, so the next show does not
                        // open already hidden.
                        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }
            };

    public PeekBottomSheetDialog(@NonNull Context context) {
        super(context);
        window = getWindow();

    }

    /**
     * Returns null before onCreate has built the sheet. A null result is not cached, so a later
     * call tries the lookup again.
     */
    private BottomSheetBehavior findBehavior() {
        if (behavior != null) {
            return behavior;
        }

        View bottomSheet = window.findViewById(R.id.design_bottom_sheet);

        if (bottomSheet == null) {
            return null;
        }
        behavior = BottomSheetBehavior.from(bottomSheet);
        return behavior;
    }

    private void addBehaviorCallback() {
        if (findBehavior() != null) {
            // Reads the field directly, which findBehavior has just filled in when it returned
            // non-null.
            behavior.addBottomSheetCallback(bottomSheetCallback);
            //为当前sheet添加状态监听器
        }
    }

    private void applyWindowLayout() {
        // Zero or negative keeps the dialog's default window layout.
        if (fullHeight <= 0) {
            return;
        }
        // Sets the window to full width at fullHeight, anchored to the bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, fullHeight);
        window.setGravity(Gravity.BOTTOM);
    }

    private void applyPeekHeight() {
        // Zero or negative keeps the behavior's own peek height.
        if (peekHeight <= 0) {
            return;
        }
        if (findBehavior() != null) {
            behavior.setPeekHeight(peekHeight); //peek height
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first so that design_bottom_sheet exists when findBehavior looks
        // it up.
        super.onCreate(savedInstanceState);
        // Peek height and window layout are applied before the callback is added, all after super
        // has built the sheet.
        created = true;
        applyPeekHeight();
        applyWindowLayout();
        addBehaviorCallback();
    }
}
