/*
 * Binds each supplier row to its company name and logo. It routes two tap targets, the whole info
 * area and the enter-shop button, to a SupplierActionListener supplied by the owner. When that
 * listener is null, taps are ignored. The adapter keeps no other state.
 */
package com.valrifen.adapter;

import android.view.View;
import android.widget.TextView;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.bean.RequestSupplierBean;

import java.util.List;

/**
 * 我的供应商Adapter
 */
public class MySupplierAdapter extends YBMBaseAdapter<RequestSupplierBean.SupplierBean> {

    private SupplierActionListener listener;

    public MySupplierAdapter(int layoutResId, List<RequestSupplierBean.SupplierBean> data, SupplierActionListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convertItem(final YBMBaseHolder helper, final RequestSupplierBean.SupplierBean item) {
        View supplier_all = helper.getView(R.id.rl_go_all_supply_info);//供应商全部信息
        TextView tv_go_into_shop = (TextView) helper.getView(R.id.tv_go_into_shop);//立即进店
        TextView tv_shop_name = (TextView) helper.getView(R.id.tv_shop_name);//供应商名称
        tv_shop_name.setText(item.getCompanyName());
        helper.loadImage(R.id.iv_shop_logo, item.getLogoUrl());

        // Listeners are set again on every bind because rows are recycled, so each click carries
        // the item currently bound to the row.
        supplier_all.setOnClickListener(view -> onLookMoreClick(item, view));

        tv_go_into_shop.setOnClickListener(v -> onIntoShopClick(item, v));
    }

    private void onLookMoreClick(final RequestSupplierBean.SupplierBean item, View view) {
        if (null != this.listener) {
            this.listener.onActionLookMore(item);
        }
    }

    private void onIntoShopClick(final RequestSupplierBean.SupplierBean item, View v) {
        if (null != this.listener) {
            this.listener.onActionIntoShop(item);
        }
    }

    /**
     * Implemented by the screen that owns the list; each method receives the tapped supplier bean.
     */
    public interface SupplierActionListener {
        void onActionLookMore(RequestSupplierBean.SupplierBean item);

        void onActionIntoShop(RequestSupplierBean.SupplierBean item);
    }
}
