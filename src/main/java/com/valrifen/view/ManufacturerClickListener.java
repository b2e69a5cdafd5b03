/*
 * Click listener that hands its stored manufacturer and handler, plus the clicked view, to the
 * static ManufacturerAdapter.onManufacturerClick.
 */
package com.valrifen.view;

import android.view.View;

import com.valrifen.bean.ManufacturersBean;

/**
 * Forwards clicks to ManufacturerAdapter.onManufacturerClick with the manufacturer
 * and handler captured at construction.
 */
public final class ManufacturerClickListener implements View.OnClickListener {

    public final ManufacturersBean manufacturer;
    public final ManufacturerAdapter clickHandler;

    /**
     * The viewModel argument is not stored; onClick passes null in its place as the first
     * argument.
     */
    public ManufacturerClickListener(BaseFilterListView viewModel,
            ManufacturersBean manufacturer,
            ManufacturerAdapter clickHandler) {
        this.manufacturer = manufacturer;
        this.clickHandler = clickHandler;
    }

    @Override
    public final void onClick(View v) {
        ManufacturerAdapter.onManufacturerClick(null,manufacturer,clickHandler,v);
    }
}
