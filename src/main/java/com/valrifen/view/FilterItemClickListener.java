/*
 * Handles a tap on one filter row. It records the row's position as the selection in the owning
 * SearchFilterView and passes the row's filter to that view's listener if one is set. It then
 * redraws the newly and previously selected rows so only one looks activated, and closes the view.
 */
package com.valrifen.view;

import android.view.View;

import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.bean.SearchFilterBean;

class FilterItemClickListener implements View.OnClickListener {

    final SearchFilterAdapter adapter;
    final YBMBaseHolder holder;
    final SearchFilterBean bean;

    FilterItemClickListener(SearchFilterAdapter adapter, YBMBaseHolder holder, SearchFilterBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Read before it is overwritten, so the previously selected row can be redrawn as
        // unselected.
        int oldIndex = adapter.filterView.selectedPosition;
        adapter.filterView.selectedPosition = holder.getAdapterPosition();

        if(adapter.filterView.listener != null) {
            adapter.filterView.listener.onFilterSelected(bean);
        }

        adapter.notifyItemChanged(adapter.filterView.selectedPosition);
        adapter.notifyItemChanged(oldIndex);

        adapter.filterView.dismiss();
    }
}
