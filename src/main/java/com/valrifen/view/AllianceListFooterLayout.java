/*
 * Footer container that, from either constructor, inflates R.layout.include_joint_product_footer
 * and attaches the result as its own children; the stored context is used only for that inflation,
 * so no data binding happens here.
 */
package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.valrifen.R;

public class AllianceListFooterLayout extends LinearLayout {
    private Context context;

    public AllianceListFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    public AllianceListFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.include_joint_product_footer, this, true);
    }
}
