/*
 * Hosts a horizontal product list. Each call to setItems builds a new RecyclerView and
 * CSUListAdapter. A list longer than five is cut to its first five entries plus an empty bean that
 * the adapter can show as a footer. Clicking that footer opens GiftPoolDialog with the full list.
 * The virtual-supplier flag and the item listener are kept in fields, so each new adapter gets
 * them again.
 */
package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrifen.R;
import com.valrifen.bean.CSUDetailBean;
import com.valrifen.bean.TagBean;

import java.util.ArrayList;
import java.util.List;

public class CSUListView extends LinearLayout {

    private RecyclerView recyclerView;
    private CSUListAdapter adapter;

    /**
     * Every call creates a new RecyclerView and adapter and puts the RecyclerView in place of the
     * one an earlier call added.
     */
    private void initRecycler(boolean recyclerBottomLine){
        removeAllViews();
        recyclerView = new RecyclerView(getContext());
        LayoutParams recyclerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(recyclerView, recyclerLayoutParams);
        if (recyclerBottomLine) {
            adapter = new CSUListAdapter(R.layout.item_csu_list);
        }else {
            adapter = new CSUListAdapter(R.layout.item_csu_list_no_bottom);
        }
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Only true needs passing, since a freshly created adapter's flag starts false.
        if (isMainProductVirtualSupplier){
            adapter.setMainProductVirtualSupplier(isMainProductVirtualSupplier);
        }
        if (itemEventListener != null){
            adapter.setItemEventListener(itemEventListener);
        }
    }

    private void showGiftPool(TagBean item,List<CSUDetailBean> giftPool) {
        GiftPoolDialog dialog = new GiftPoolDialog(getContext());
        dialog.bindTagAndGifts(item, giftPool);
        dialog.show();
    }

    /**
     * csu列表
     * recyclerBottomLine 最底层线条是否显示
     */
    public void setItems(List<CSUDetailBean> items,TagBean item,boolean recyclerBottomLine) {
        initRecycler(recyclerBottomLine);
        if (item != null) {
            item.initCsuList();
        }
        // Example: 8 items give the first 5 plus one empty bean, 6 entries in all, while the
        // footer dialog receives all 8. Exactly 5 items are shown as they are, with no footer.
        if (items != null && items.size() > 5){
            List<CSUDetailBean> subList = new ArrayList<>();
            for (int i=0; i<5; i++){
                subList.add(items.get(i));
            }
            subList.add(new CSUDetailBean());
            adapter.setNewData(subList);
            // The footer listener is set only in this branch. The adapter was just recreated, so
            // no listener from an earlier call remains.
            adapter.setFooterListener(() -> showGiftPool(item, items));
        } else {
            adapter.setNewData(items);
        }
    }

    public void setItemsDefault(List<CSUDetailBean> items,TagBean item) {
        setItems(items,item,false);
    }

    private boolean isMainProductVirtualSupplier;
    public void setIsMainProductVirtualSupplier(boolean isMainProductVirtualSupplier){
        this.isMainProductVirtualSupplier = isMainProductVirtualSupplier;
        // No adapter exists before the first setItems call. In that case the value waits in the
        // field for initRecycler.
        if (adapter == null) return;
        adapter.setMainProductVirtualSupplier(isMainProductVirtualSupplier);
    }

    private CSUListAdapter.ItemEventListener itemEventListener;
    public void setItemEventListener(CSUListAdapter.ItemEventListener itemEventListener){
        this.itemEventListener = itemEventListener;
        // Same as above: the listener is stored and handed to the adapter that initRecycler
        // creates later.
        if (adapter == null) return;
        adapter.setItemEventListener(itemEventListener);
    }


    public CSUListView(Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}
