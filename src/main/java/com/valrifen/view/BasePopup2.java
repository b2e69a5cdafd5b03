package com.valrifen.view;

import android.widget.LinearLayout;

import com.valrifen.R;

/**
 * The plain form of {@link BasePopup}: its own content area over the dimmed screen, closed by a
 * tap outside it.
 */
public class BasePopup2 extends BasePopup {

    @Override
    protected int getLayoutId() {
        return R.layout.popup_base2;
    }

    @Override
    protected LinearLayout.LayoutParams createLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initViews() {
    }
}
