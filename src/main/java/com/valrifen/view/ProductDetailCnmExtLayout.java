/*
 * Shows one product attribute as a title followed by a colon and its value, in a row inflated from
 * item_cnm_ext.
 */
package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.bean.ProductDetailKeyAttr;

public class ProductDetailCnmExtLayout extends RelativeLayout {
    private TextView titleView;
    private TextView valueView;
    private ProductDetailKeyAttr keyAttr = null;

    public ProductDetailCnmExtLayout(Context context) {
        this(context, null);
    }

    public ProductDetailCnmExtLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailCnmExtLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        View view = View.inflate(getContext(), R.layout.item_cnm_ext, this);
        titleView = view.findViewById(R.id.tv_title);
        valueView = view.findViewById(R.id.tv_value);
    }

    /**
     * A null attribute is ignored and the previous text stays shown. Otherwise the attribute is
     * kept in keyAttr and the title gets a trailing colon, so a title of Size shows as "Size:".
     */
    public void setItemData(ProductDetailKeyAttr attrData) {
        if (attrData == null) {
            return;
        }
        keyAttr = attrData;
        titleView.setText(attrData.attrTitle + ":");
        valueView.setText(attrData.attrValue);
    }
}
