/*
 * Shows product instruction entries in a single RecyclerView inside an inflated layout. Each
 * setItemData call copies the entries into its own list and installs a fresh linear layout manager
 * and CommodityRecyclerAdapter; null or empty input leaves the current content in place.
 */
package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.adapter.CommodityRecyclerAdapter;
import com.valrifen.bean.ProductInstructionBean;

import java.util.ArrayList;
import java.util.List;

public class CommodityRecyclerLayout extends RelativeLayout {
    private RelativeLayout container;
    private RecyclerView recyclerView;
    /**
     * Owned copy handed to the adapter, cleared and refilled on each setItemData, so later
     * additions to or removals from the caller's list do not reach it.
     */
    private List<ProductInstructionBean> items = new ArrayList<>();
    private CommodityRecyclerAdapter adapter;

    public CommodityRecyclerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommodityRecyclerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.layout_commodity_recyclerview, this);
        container = view.findViewById(R.id.rl_pager_container);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    public void setItemData(List<ProductInstructionBean> itemData) {
        if (itemData == null || itemData.isEmpty()) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(itemData);

        // With nested scrolling off, the list does not take part in nested scrolling with a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // The position is reset only when a layout manager already exists, which means on calls
        // after the first, because scrolling needs one.
        if (null != recyclerView.getLayoutManager()) {
            recyclerView.scrollToPosition(0);
        }
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext()));
        adapter = new CommodityRecyclerAdapter(R.layout.item_product_instruction, items);
        recyclerView.setAdapter(adapter);
    }
}
