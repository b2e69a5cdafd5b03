/*
 * A ProductEditLayoutCommodity variant that inflates product_edit_layout4 and binds its views,
 * including the add-to-cart button. prepareSkuDialog runs the parent's steps, then reports a
 * bottom-button click.
 */
package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valrifen.R;
import com.valrifen.xyyreport.page.commodity.CommodityDetailReport;

public class ProductEditLayout4 extends ProductEditLayoutCommodity {

    public ProductEditLayout4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductEditLayout4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        View root = View.inflate(getContext(), R.layout.product_edit_layout4, this);
        subtractView = root.findViewById(R.id.ib_minus);
        addIcon = root.findViewById(R.id.ib_plus);
        numberView = root.findViewById(R.id.tv_buy_number);
        numberContainer = root.findViewById(R.id.fl_buy_num);
        addCartButton = root.findViewById(R.id.ll_add_product);
    }

    @Override
    public void prepareSkuDialog() {
        super.prepareSkuDialog();
        // Reports after the parent's steps, using the add button's label at that moment.
        CommodityDetailReport.bottomBtnClickRight(getContext(), 1, addCartButton.getText().toString());
    }
}
