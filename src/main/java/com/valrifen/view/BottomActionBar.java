/*
 * A bottom dialog with three tappable text views (left, center and right) whose click handlers
 * callers attach after the layout is bound. The base dialog takes the layout id and full-width,
 * wrap-content params from the overrides, and initContent looks up the three views.
 */
package com.valrifen.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrifen.R;

public class BottomActionBar extends BaseBottomDialog {

    private TextView leftView;
    private TextView centerView;
    private TextView rightView;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bottom_action_bar;
    }

    @Override
    protected LinearLayout.LayoutParams createLayoutParams() {
        return  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initContent() {
        leftView = (TextView) findViewById(R.id.btn_left);
        centerView = (TextView) findViewById(R.id.tv_center);
        // The right-hand listener is attached to the view with id btn_cancel.
        rightView = (TextView) findViewById(R.id.btn_cancel);

    }

    /**
     * If the view is still null because initContent has not run, the listener is dropped rather
     * than kept for later. The other two setters behave the same way.
     */
    public void setRightOnClickListener(View.OnClickListener listener){
        if(rightView != null){
            rightView.setOnClickListener(listener);
        }
    }

    public void setCenterOnClickListener(View.OnClickListener listener){
        if(centerView != null){
            centerView.setOnClickListener(listener);
        }
    }

    public void setLeftOnClickListener(View.OnClickListener listener){
        if(leftView != null){
            leftView.setOnClickListener(listener);
        }
    }

    public BottomActionBar(@NonNull Context context) {
        super(context);
    }
}
