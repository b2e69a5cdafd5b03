/*
 * Renders price-break rows for a ListView, each showing a formatted price and the quantity range
 * it covers. Reads items and context from ContextListAdapter and reuses inflated rows through a
 * holder kept in the view tag.
 */
package com.valrifen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.bean.PriceRangeListBean;
import com.valrifen.utils.CommonUtils;

import java.util.List;

public class PriceRangeAdapter extends ContextListAdapter<PriceRangeListBean> {
    /**
     * Holds the row's two TextViews so a recycled row skips findViewById.
     */
    private final class PriceViewHolder {
        public TextView priceText;
        public TextView quantityText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PriceRangeListBean item = items.get(position);
        PriceViewHolder holder;
        // A null convertView means no row is free for reuse. The new row is inflated with
        // attachToRoot false because the ListView attaches it itself.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.listitem_pricerange, parent, false);

            holder = new PriceViewHolder();
            holder.priceText = (TextView) convertView
                    .findViewById(R.id.priceText);
            holder.quantityText = (TextView) convertView
                    .findViewById(R.id.quantityText);
            convertView.setTag(holder);
        } else {
            holder = (PriceViewHolder) convertView.getTag();
        }
        // The price gets the ¥ sign and a tab in front of the CommonUtils.formatPrice output.
        holder.priceText.setText("\u00a5\t" + CommonUtils.formatPrice(item.price));
        // The last range has no upper bound and ignores toQty. A last row with fromQty 100 reads
        // "≥100件", while an earlier row with fromQty 10 and toQty 99 reads "10-99件".
        if (position == getCount() - 1) {
            holder.quantityText.setText("≥" + item.fromQty
                    + "件");
        } else {
            holder.quantityText.setText(item.fromQty + "-" + item.toQty + "件");
        }

        return convertView;
    }

    public PriceRangeAdapter(List<PriceRangeListBean> items, Context context) {
        super(items, context);
    }
}
