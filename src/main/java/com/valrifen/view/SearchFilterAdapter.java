/*
 * Binds each search filter to a row, using its realName as the text and a fresh click listener.
 * The name is marked activated only when the row's position equals the owning view's
 * selectedPosition, so redrawing a row after the selection changes updates its look.
 */
package com.valrifen.view;

import com.pingan.pabrlib.R;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.bean.SearchFilterBean;

import java.util.List;

class SearchFilterAdapter extends YBMBaseAdapter<SearchFilterBean> {

    final SearchFilterView filterView;
    SearchFilterAdapter(SearchFilterView filterView, int layoutResId, List<SearchFilterBean> data) {
        super(layoutResId, data);
        this.filterView = filterView;
    }

    @Override
    protected void convertItem(YBMBaseHolder holder, SearchFilterBean filter) {
        // A new listener per bind captures this holder and filter, so a recycled row reports the
        // filter it currently shows.
        holder.setOnClickListener(2131298112, new FilterItemClickListener(this, holder, filter))
                .setText(R.id.tv_name, filter.realName);

        if(filterView.selectedPosition == holder.getAdapterPosition()) {
            holder.getView(R.id.tv_name).setActivated(true);
        } else {
            holder.getView(R.id.tv_name).setActivated(false);
        }
    }
}
