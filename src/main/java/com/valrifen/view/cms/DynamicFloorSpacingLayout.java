/*
 * Draws no items of its own, since bindItems and setStyle are empty and isFullHeight returns true.
 * The base class therefore gives it only padding, background, margins and a height from its
 * styles.
 */
package com.valrifen.view.cms;

import android.content.Context;
import android.util.AttributeSet;

import com.valrifen.bean.cms.ModuleBeanCms;

import java.util.List;

public class DynamicFloorSpacingLayout extends BaseDynamicLayoutCms {
    public DynamicFloorSpacingLayout(Context context) {
        super(context);
    }

    public DynamicFloorSpacingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicFloorSpacingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        // 0 makes the base class inflate its default title layout.
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void bindItems(ModuleBeanCms module, List contentList, boolean changed) {

    }

    @Override
    public void setStyle(int backgroundColor) {

    }

    @Override
    public boolean isFullHeight() {
        // "floorSpacing" has no case in getDefHeigth. Without a positive styles.height, the height
        // therefore stays at defHeight, which is 0 on a fresh view.
        return true;
    }


    @Override
    public boolean checkContentChanged(ModuleBeanCms module, List contentList) {
        return true;
    }
}
