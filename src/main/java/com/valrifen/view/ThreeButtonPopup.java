/*
 * Bottom dialog with three text buttons. initContent looks the buttons up, and callers attach each
 * click handler through its setter.
 */
package com.valrifen.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrifen.R;

public class ThreeButtonPopup extends BaseBottomDialog {

    private TextView firstButton;
    private TextView secondButton;
    private TextView thirdButton;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_three_button;
    }

    @Override
    protected LinearLayout.LayoutParams createLayoutParams() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initContent() {
        firstButton = findViewById(R.id.tv_first);
        secondButton = findViewById(R.id.tv_second);
        thirdButton = findViewById(R.id.tv_third);
    }

    /**
     * Each setter does nothing while its button is still null, that is, before initContent has
     * looked it up; set listeners after that.
     */
    public void setThirdClickListener(View.OnClickListener listener) {
        if(thirdButton!=null){
            thirdButton.setOnClickListener(listener);
        }
    }

    public void setSecondClickListener(View.OnClickListener listener) {
        if(secondButton!=null){
            secondButton.setOnClickListener(listener);
        }
    }

    public void setFirstClickListener(View.OnClickListener listener) {
        if(firstButton!=null){
            firstButton.setOnClickListener(listener);
        }
    }

    public ThreeButtonPopup(Context context) {
        super(context);
    }
}
