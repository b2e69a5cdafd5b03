/*
 * Lists first-level categories in a popup and marks only the row at selectedPosition as activated,
 * through setActivated on its title.
 */
package com.valrifen.adapter;

import android.widget.TextView;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.bean.OneRowsBean;

import java.util.List;

public class CategoryLevel1AllPopWindowAdapter extends YBMBaseAdapter<OneRowsBean> {


    public CategoryLevel1AllPopWindowAdapter(int layoutResId, List<OneRowsBean> data) {
        super(layoutResId, data);
    }

    private int selectedPosition = 0;

    @Override
    protected void convertItem(YBMBaseHolder helper, OneRowsBean item) {
        TextView title = helper.getView(2131299530);
        title.setText(item.getName());
        if (selectedPosition == helper.getAdapterPosition()) {
            title.setActivated(true);
        } else {
            title.setActivated(false);
        }
    }

    /**
     * Rebinds every row so the previously activated title is cleared and the new one is set.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
