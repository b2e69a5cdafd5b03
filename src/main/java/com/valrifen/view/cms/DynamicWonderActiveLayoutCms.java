/*
 * Shows a banner module with two title lines. bindItems writes both titles and their colours from
 * the module content, then makes the banner open the content action through the shared click
 * listener, tagged with the image-title tracking event.
 */
package com.valrifen.view.cms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrifen.R;
import com.valrifen.bean.cms.ModuleBeanCms;

import java.util.List;

import app.analytics.AppTracker;

public class DynamicWonderActiveLayoutCms extends BaseDynamicLayoutCms {

    private ConstraintLayout banner;
    private TextView title1View;
    private TextView title2View;

    public DynamicWonderActiveLayoutCms(Context context) {
        super(context);
    }

    public DynamicWonderActiveLayoutCms(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicWonderActiveLayoutCms(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFullHeight() {
        // Reports the module as full height.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dynamic_layout_wonder_active;
    }

    @Override
    public boolean checkContentChanged(ModuleBeanCms module, List rows) {
        return true;
    }

    @Override
    public void initViews() {
        banner = findViewById(R.id.banner);
        title1View = findViewById(R.id.titleTv1);
        title2View = findViewById(R.id.titleTv2);
    }

    /**
     * Left empty; this module has no style variants.
     */
    @Override
    public void setStyle(int styles) {
    }

    @Override
    public void bindItems(ModuleBeanCms module, List rows, boolean isNeed) {
        // Each title takes its colour from the matching content colour string, passed through
        // parseColor.
        title1View.setText(content.title1);
        title1View.setTextColor(parseColor(content.color1));

        title2View.setText(content.title2);
        title2View.setTextColor(parseColor(content.color2));

        // The action URL and tracking event are stored as tags on the banner before the listener
        // is attached, so a tap can read both from the clicked view.
        banner.setTag(R.id.tracker_key_ACTION_URL, content.action);
        banner.setTag(R.id.tracking_key_ACTION_EVENT, AppTracker.actionHomeImageTitle);
        banner.setOnClickListener(clickListener);
    }
}
