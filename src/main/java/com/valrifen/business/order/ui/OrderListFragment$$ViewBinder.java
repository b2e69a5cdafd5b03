/*
 * Fills the three view fields of OrderListFragment from the inflated layout and clears them again.
 * bind finds each required view by its id, passing a field label for error reports, and casts it
 * to the field's type; unbind nulls the same fields.
 */
package com.valrifen.business.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valrifen.R;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder f, T target, Object source) {
        target.refreshLayout = (SmartRefreshLayout)((SmartRefreshLayout)f.castView((View)f.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'"));
        target.rv = (RecyclerView)((RecyclerView)f.castView((View)f.findRequiredView(source, R.id.rv, "field 'rv'"), R.id.rv, "field 'rv'"));
        target.tvTipOrderList = (TextView)((TextView)f.castView((View)f.findRequiredView(source, R.id.tv_tip_order_list, "field 'tvTipOrderList'"), R.id.tv_tip_order_list, "field 'tvTipOrderList'"));
    }

    @Override
    public void unbind(T target) {
        // Once this field is cleared, requestOrderList and its response callbacks return early,
        // because they test it for null.
        target.refreshLayout = null;
        target.rv = null;
        target.tvTipOrderList = null;
    }
}
