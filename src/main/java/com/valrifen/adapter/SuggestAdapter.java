/*
 * Shows suggestion entries as simple text rows, each displaying the entry's showName.
 */
package com.valrifen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.bean.SuggestBean;
import com.valrifen.utils.ViewFinder;

import java.util.List;

public class SuggestAdapter extends ContextListAdapter<SuggestBean> {

    public SuggestAdapter(List<SuggestBean> items, Context context) {
        super(items, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is offered and inflates only when none is, so the text
        // view lookup goes through ViewFinder's cache on that row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_suggest_view, parent, false);
        }
        TextView tvTitle = ViewFinder.findViewCached(convertView, R.id.tv);
        tvTitle.setText(items.get(position).showName);
        return convertView;
    }
}
