/*
 * Horizontal row container for shop tags, set up in code so children line up left to right and are
 * vertically centered.
 */
package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 店铺标签
 */
public class ShopTagView extends LinearLayout {

    public ShopTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLayout();
    }

    private void setupLayout() {
        // 设置为水平线性布局，标签横向排列
        setOrientation(HORIZONTAL);
        // 设置垂直居中、靠左
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }
}
