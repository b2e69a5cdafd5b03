/*
 * Binds a title row with a more link. bindItems takes the title text and colour from the stored
 * content, puts the content's action on the more view as its link and wires that view to the
 * shared clickListener. It also tags the root with the text-title tracking action.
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

public class DynamicMoreActiveLayoutCms extends BaseDynamicLayoutCms {

    private ConstraintLayout rootLayout;
    private TextView titleView3;
    private TextView actionView;

    public DynamicMoreActiveLayoutCms(Context context) {
        super(context);
    }

    public DynamicMoreActiveLayoutCms(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicMoreActiveLayoutCms(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_actives_more_layout;
    }

    @Override
    public boolean checkContentChanged(ModuleBeanCms moduleBeanCms, List rowsBean) {
        // Every update is reported as changed, so the title is rebound each time.
        return true;
    }

    @Override
    public boolean isFullHeight() {
        return true;
    }

    @Override
    public void setStyle(int i) {

    }

    @Override
    public void initViews() {
        rootLayout = (ConstraintLayout) findViewById(R.id.layout_root);
        titleView3 = (TextView) findViewById(R.id.tv_title3);
        actionView = (TextView) findViewById(R.id.tv_more_action);
    }

    @Override
    public void bindItems(ModuleBeanCms moduleBeanCms, List rowsBean, boolean changedStyle) {
        // Reads the inherited content field rather than the moduleBeanCms parameter; rowsBean is
        // not used.
        titleView3.setText(content.title);
        titleView3.setTextColor(parseColor(content.textColor));
        actionView.setTag(R.id.tag_link, content.action);
        // The module-name tag goes on the root, while the link and listener go on the more view.
        rootLayout.setTag(R.id.tag_module_name, AppTracker.actionHomeTextTitle);
        actionView.setOnClickListener(clickListener);
    }

}
