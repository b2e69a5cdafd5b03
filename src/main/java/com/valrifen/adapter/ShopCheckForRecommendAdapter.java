/*
 * Extends ShopCheckAdapter with two extra row types, 20 for a company name header and 21 for a
 * recommended-goods row. The goods row is bound by an external GoodsListAdapter. The parent binds
 * every row first, and these extra bindings are added after it.
 */
package com.valrifen.adapter;

import android.os.Handler;

import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.bean.cart.CartItemBean;

import java.util.List;

/**
 * 在购物车列表中展示推荐商品
 */
@Deprecated
public class ShopCheckForRecommendAdapter extends ShopCheckAdapter {


    private GoodsListAdapter goodsListAdapter;

    /**
     * This constructor registers neither extra type and leaves goodsListAdapter null, so type 21
     * rows bind nothing.
     */
    public ShopCheckForRecommendAdapter(List<CartItemBean> data, Handler handler) {
        super(data, handler);
    }

    public ShopCheckForRecommendAdapter(List<CartItemBean> data, Handler handler, GoodsListAdapter goodsListAdapter) {
        this(data, handler);
        this.goodsListAdapter = goodsListAdapter;
        // Layouts for types 20 and 21 are registered only through this constructor.
        addItemType(20, R.layout.item_cart_shop);
        addItemType(21, R.layout.item_goods_list);
    }

    @Override
    protected void convertItem(YBMBaseHolder holder, CartItemBean item) {
        // The parent binding runs first for every row, and the switch then adds the extra fields
        // for types 20 and 21.
        super.convertItem(holder, item);
        switch (holder.getItemViewType()) {

            case 20:
                bindCompanyName(holder, item);
                break;

            case 21:
                bindGoodsList(holder, item);
                break;

        }
    }

    private void bindCompanyName(YBMBaseHolder holder, CartItemBean item) {
        holder.setText(R.id.company_name, item.getCompanyName());
    }

    private void bindGoodsList(YBMBaseHolder holder, CartItemBean item) {
        if (goodsListAdapter != null) {
            // The goods row is bound with the rowsBean carried by the cart item, using this row's
            // holder.
            goodsListAdapter.convertItem(holder, item.rowsBean);
        }
    }
}
