/*
 * A ProductEditLayout variant that inflates product_edit_layout3 and binds its minus, plus, number
 * and number container views; all other behavior comes from the parent.
 */
package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valrifen.R;

public class ProductEditLayout3 extends ProductEditLayout {

    public ProductEditLayout3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductEditLayout3(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View root = View.inflate(getContext(), R.layout.product_edit_layout3, this);
        minusButton = root.findViewById(R.id.ib_minus);
        plusButton = root.findViewById(R.id.ib_plus);
        numberText = root.findViewById(R.id.tv_buy_number);
        numberContainer = root.findViewById(R.id.fl_buy_num);
    }
}
