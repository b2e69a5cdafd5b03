/*
 * Lists a product's key attributes as title-and-value rows, with a divider under every row except
 * the last.
 */
package com.valrifen.adapter;

import android.widget.TextView;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.bean.ProductDetailKeyAttr;

import java.util.List;

public class ProductDetailCnMedineAttrAdapter extends YBMBaseAdapter<ProductDetailKeyAttr> {
    public ProductDetailCnMedineAttrAdapter(List<ProductDetailKeyAttr> data) {
        super(R.layout.item_cn_medine_attr_product_detail, data);
    }

    @Override
    protected void convertItem(YBMBaseHolder jvHolder, ProductDetailKeyAttr bean) {
        TextView tv_title = jvHolder.getView(R.id.tv_title);
        TextView tv_desc = jvHolder.getView(R.id.tv_desc);
        // Example: with 3 attributes, positions 0 and 1 get the divider and position 2 does not;
        // setVisible applies this flag to v_line.
        boolean line = jvHolder.getAbsoluteAdapterPosition() != getData().size() - 1;
        jvHolder.setVisible(R.id.v_line, line);
        tv_title.setText(bean.attrTitle);
        tv_desc.setText(bean.attrValue);
    }

}
