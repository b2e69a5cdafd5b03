package com.calvaria.app.adapter;

import android.view.View;

/**
 * Row holder of CommonAdapter lists.
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
