/*
 * Feeds assemble-order records into a marquee view: createView inflates one row layout, and
 * bindView fills that row's merchant name, product amount and creation time from the record at the
 * given position.
 */
package com.valrifen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.bean.AssembleOrderList;
import com.valrifen.view.MarqueeViewSpellGroup;

import java.util.List;

public class AssembleOrderAdapter extends MarqueeAdapter<AssembleOrderList> {

    public AssembleOrderAdapter(List<AssembleOrderList> datas) {
        super(datas);
    }

    @Override
    public View createView(MarqueeViewSpellGroup parent) {
        // Inflated with no parent, so the layout root's own layout params are not applied against
        // the marquee group.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.assemble_order_layout, null);
    }

    @Override
    public void bindView(View convertView, View parentView, int position) {
        TextView tvName = (TextView) parentView.findViewById(R.id.tv_assemble_merchant_name);
        TextView tvCount = (TextView) parentView.findViewById(R.id.tv_assemble_product_count);
        TextView tvSpellTime = (TextView) parentView.findViewById(R.id.tv_assemble_spell_time);
        // Binding is skipped when the list is null or empty; otherwise position must lie within
        // items, or get throws.
        if (items != null && items.size() > 0) {
            AssembleOrderList assembleOrderList = items.get(position);
            tvName.setText(assembleOrderList.merchantName);
            tvCount.setText(assembleOrderList.productAmount);
            tvSpellTime.setText(assembleOrderList.createTime);
        }
    }
}
