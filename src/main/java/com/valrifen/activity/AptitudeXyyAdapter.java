/*
 * Adapter for the contract list in AptitudeXyyActivity: convertItem numbers each row and gives its
 * itemLayout a click listener that opens an ActionPopup. The popup's actions go to an
 * AptitudeXyyAdapterListener holding this adapter, the popup and that row, and the activity
 * reference lets that listener reach downloadContractPdf and fileNamePrefix.
 */
package com.valrifen.activity;

import android.view.View;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.bean.AptitudeXyyBean;
import com.valrifen.view.ActionPopup;

import java.util.List;

class AptitudeXyyAdapter extends YBMBaseAdapter<AptitudeXyyBean.RowsBean> {
    final AptitudeXyyActivity activity;

    AptitudeXyyAdapter(AptitudeXyyActivity activity, int layoutResId, List data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convertItem(YBMBaseHolder helper, final AptitudeXyyBean.RowsBean row) {
        // The two ints add before string concatenation, so position 0 with name X reads 1、X.
        helper.setText(R.id.tvNumberText, helper.getAdapterPosition() + 1 + "、" + row.getName());
        helper.getView(R.id.itemLayout).setOnClickListener(view -> showActionDialog(row, view));
    }

    private void showActionDialog(final AptitudeXyyBean.RowsBean row, View view) {
        final ActionPopup popup = new ActionPopup(activity.getMySelf());
        popup.show();
        popup.setActionListener(new AptitudeXyyAdapterListener(this, popup, row));
    }

}
