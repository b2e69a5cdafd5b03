/*
 * Backs a list of refund products with BaseQuickAdapter. Each row is a RefundProductItemView built
 * in code, and convert passes the item to the holder, which fills the view through setData.
 */
package com.valrifen.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrifen.bean.RefundProductListBean;

import java.util.List;

class RefundProductAdapter extends BaseQuickAdapter<RefundProductListBean, RefundProductAdapter.RefundProductViewHolder> {
    RefundProductAdapter(List<RefundProductListBean> data) {
        super(data);
    }

    @NonNull
    @Override
    public RefundProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RefundProductItemView itemView = new RefundProductItemView(parent.getContext());
        return new RefundProductViewHolder(itemView);
    }

    @Override
    protected void convert(RefundProductViewHolder helper, RefundProductListBean item) {
        helper.bind(item);
    }

    /**
     * Keeps a typed reference to the row view, so binding needs no cast or id lookup.
     */
    static class RefundProductViewHolder extends BaseViewHolder {
        private final RefundProductItemView productView;

        RefundProductViewHolder(@NonNull RefundProductItemView itemView) {
            super(itemView);
            productView = itemView;
        }

        void bind(RefundProductListBean item) {
            productView.setData(item);
        }
    }
}
