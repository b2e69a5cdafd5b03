/*
 * A horizontal row, vertically centered with a white background. Both constructors end in
 * initView. Besides styling the row, initView configures a private vertical container whose layout
 * params have width 0 and weight 1, so the container would take the row's spare width.
 */
package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.valrifen.R;

public class CartConsultativeManagementView extends LinearLayout {

    private LinearLayout container;

    public CartConsultativeManagementView(Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void initView() {
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setBackgroundColor(getResources().getColor(R.color.white_fffff));
        if (container == null) {
            container = new LinearLayout(getContext());
        }
        // A width of 0 with weight 1 lets a horizontal LinearLayout size the child from its
        // leftover space rather than from the child's own width.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        container.setOrientation(VERTICAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams containerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        containerLayoutParams.setMargins(0, 0, 0, 0);
        container.setLayoutParams(layoutParams);
    }

    public CartConsultativeManagementView(Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

}
