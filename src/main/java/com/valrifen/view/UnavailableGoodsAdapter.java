/*
 * Adapter for a goods list in which valid selected items come first and valid unselected items
 * follow a single tip row saying they cannot be added to the cart. buildItems flattens the input
 * once, at construction, into GoodsEntry rows. Each entry's type drives getItemViewType, which
 * onCreateViewHolder uses to choose a plain TextView for the tip or a GoodsItemView for goods.
 * isTipAt, hasNextInGroup and hasTipItem let outside code inspect rows by position.
 */
package com.valrifen.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.cart.CartItem;
import app.common.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表适配器：可加购商品在前，不可加购商品排在提示项之后。
 */
class UnavailableGoodsAdapter extends BaseQuickAdapter<UnavailableGoodsAdapter.GoodsEntry, BaseViewHolder> {
    private static final int ITEM_TYPE_GOODS = 1;
    private static final int ITEM_TYPE_TIP = 2;

    UnavailableGoodsAdapter(List<CartItem> goods) {
        super(buildItems(goods));
    }

    /**
     * For the input [A selected, B unselected, C selected], the rows are A (hasNext), C, the tip
     * (showTip true), then B. Null and invalid items are dropped, and a null list gives no rows.
     */
    private static List<GoodsEntry> buildItems(List<CartItem> goods) {
        List<GoodsEntry> result = new ArrayList<>();
        if (goods == null) {
            return result;
        }
        List<CartItem> selected = new ArrayList<>();
        List<CartItem> unselected = new ArrayList<>();
        for (CartItem item : goods) {
            if (item == null || !item.isValid()) {
                continue;
            } else if (item.isSelected()) {
                selected.add(item);
            } else {
                unselected.add(item);
            }
        }

        appendItems(result, selected);
        // The tip row is only added when at least one unselected item exists. Its flag records
        // whether any selected items come before it.
        if (!unselected.isEmpty()) {
            result.add(GoodsEntry.ofTip(!selected.isEmpty()));
            appendItems(result, unselected);
        }
        return result;
    }

    private static void appendItems(List<GoodsEntry> result, List<CartItem> goods) {
        for (int i = 0; i < goods.size(); i++) {
            CartItem item = goods.get(i);
            // hasNext is false only for the last item of each group, so a group of three gets
            // true, true, false.
            boolean hasNext = i < goods.size() - 1;
            result.add(GoodsEntry.ofGoods(item, hasNext));
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_TIP) {
            return new TipViewHolder(createTipView(parent));
        }
        GoodsItemView itemView = new GoodsItemView(parent.getContext());
        return new GoodsViewHolder(itemView);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntry item) {
        // Tip rows need no binding because their text is fixed in createTipView.
        if (helper instanceof GoodsViewHolder) {
            ((GoodsViewHolder) helper).bind(item.goods);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the entry's type constant, 1 for goods and 2 for the tip, so view types follow
        // the built list.
        return getItem(position).type;
    }

    private TextView createTipView(ViewGroup parent) {
        TextView tipView = new TextView(parent.getContext());
        tipView.setText("以下商品因售罄、限购等原因不可加购");
        tipView.setTextColor(Color.parseColor("#777777"));
        tipView.setTextSize(12);
        tipView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tipView.setIncludeFontPadding(false);
        tipView.setSingleLine(true);
        tipView.setMaxLines(1);
        // Adds 10dp of vertical padding; long text is kept to one line and ellipsized at the end.
        tipView.setPadding(0, DensityUtils.dp2px(parent.getContext(), 10), 0, DensityUtils.dp2px(parent.getContext(), 10));
        tipView.setEllipsize(TextUtils.TruncateAt.END);
        tipView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        ));
        return tipView;
    }

    private GoodsEntry getItemAt(int position) {
        // Out-of-range positions return null, which the callers below treat as neither a tip nor
        // having a next item.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return getItem(position);
    }

    boolean isTipAt(int position) {
        GoodsEntry item = getItemAt(position);
        return item != null && item.type == ITEM_TYPE_TIP;
    }

    boolean hasNextInGroup(int position) {
        GoodsEntry item = getItemAt(position);
        return item != null && item.hasNext;
    }

    /**
     * Linear scan over all rows; buildItems adds at most one tip.
     */
    boolean hasTipItem() {
        for (int i = 0; i < getItemCount(); i++) {
            if (isTipAt(i)) {
                return true;
            }
        }
        return false;
    }

    static class GoodsViewHolder extends BaseViewHolder {
        private final GoodsItemView itemView;

        GoodsViewHolder(@NonNull GoodsItemView itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        void bind(CartItem item) {
            itemView.bind(item);
        }
    }

    static class TipViewHolder extends BaseViewHolder {
        private final TextView tipView;

        TipViewHolder(@NonNull TextView itemView) {
            super(itemView);
            this.tipView = itemView;
        }
    }

    /**
     * Immutable row model built through the two factories. Goods rows never carry a tip flag, and
     * the tip row has no goods and no next item.
     */
    static class GoodsEntry {
        private final int type;
        private final CartItem goods;
        private final boolean hasNext;
        private final boolean showTip;

        private GoodsEntry(int type, CartItem goods, boolean hasNext, boolean showTip) {
            this.type = type;
            this.goods = goods;
            this.hasNext = hasNext;
            this.showTip = showTip;
        }

        static GoodsEntry ofGoods(CartItem goods, boolean hasNext) {
            return new GoodsEntry(ITEM_TYPE_GOODS, goods, hasNext, false);
        }

        static GoodsEntry ofTip(boolean showTip) {
            return new GoodsEntry(ITEM_TYPE_TIP, null, false, showTip);
        }
    }
}
