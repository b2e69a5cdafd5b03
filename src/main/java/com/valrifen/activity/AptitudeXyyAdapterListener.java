/*
 * Handles the three actions of one row's ActionPopup, each of which closes the popup first.
 * Primary opens the email route with flag 1 and the row's id. Secondary starts the PDF download
 * for the row through the adapter's activity and sets the file name prefix to the row's name, and
 * tertiary only closes.
 */
package com.valrifen.activity;

import com.valrifen.bean.AptitudeXyyBean;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.view.ActionPopup;

class AptitudeXyyAdapterListener implements ActionPopup.ActionListener {
    final AptitudeXyyAdapter adapter;
    final ActionPopup popup;
    final AptitudeXyyBean.RowsBean row;

    AptitudeXyyAdapterListener(AptitudeXyyAdapter adapter, ActionPopup popup, AptitudeXyyBean.RowsBean row) {
        this.adapter = adapter;
        this.popup = popup;
        this.row = row;
    }

    @Override
    public void onPrimaryClick() {
        popup.dismiss();
        RoutersUtils.open(String.format("ybmpage://aptitudexyyemail?flag=1&contractId=%s", row.getId()));
    }

    @Override
    public void onSecondaryClick() {
        popup.dismiss();
        adapter.activity.downloadContractPdf(row.getId());
        adapter.activity.fileNamePrefix = row.getName();
    }

    @Override
    public void onTertiaryClick() {
        popup.dismiss();
    }
}
