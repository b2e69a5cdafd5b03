/*
 * Click listener that forwards its stored holder and shop name, with the clicked view, to
 * ShopSwitchFragmentAdapter.handleItemClick, passing null as the first argument. The viewModel
 * constructor argument is not kept.
 */
package com.valrifen.view;

import android.view.View;

import com.calvaria.app.adapter.YBMBaseHolder;

public final class ShopSwitchClickListener implements View.OnClickListener {

    public final YBMBaseHolder holder;
    public final String shopName;

    public ShopSwitchClickListener(ShopSwitchPopupWindow viewModel,
            YBMBaseHolder holder,
            String shopName) {
        this.holder = holder;
        this.shopName = shopName;
    }

    @Override
    public final void onClick(View v) {
        ShopSwitchPopupWindow.ShopSwitchFragmentAdapter.handleItemClick(null,holder,shopName,v);
    }
}
