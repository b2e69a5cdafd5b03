/*
 * Popup showing first-level categories in a four-column grid. Tapping a cell marks it selected,
 * reports its position through OnSelectListener and closes the popup. initViews builds the grid
 * and the adapter, so setItems and the highlight part of setSelectedIndex only take effect after
 * it has run.
 */
package com.valrifen.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrifen.R;
import com.valrifen.adapter.CategoryLevel1AllPopWindowAdapter;
import com.valrifen.bean.OneRowsBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryLevel1Popup extends BaseCategoryPopup{

    private RecyclerView recyclerView;
    private ImageView closeView;
    private CategoryLevel1AllPopWindowAdapter adapter;
    private List<OneRowsBean> items = new ArrayList<>();
    private OnSelectListener listener;
    private int selectedIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.category_level1_popup;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findView(R.id.rv_one);
        closeView = (ImageView) findView(R.id.iv_close);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        adapter = new CategoryLevel1AllPopWindowAdapter(R.layout.item_category_1_all_popupwindow,items);
        recyclerView.setAdapter(adapter);
        // The content is given full width and a height that wraps the grid's rows.
        setContentParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight is moved before the listener runs, so the listener already sees
                // the new selection. The popup closes whether or not a listener is set.
                setSelectedIndex(position);
                if (listener!=null){
                    listener.onSelect(position);
                }
                dismiss();
            }
        });

    }


    /**
     * Replaces the adapter data. Calls made before initViews are ignored because the adapter is
     * still null.
     */
    public void setItems(List<OneRowsBean> items){
        if (adapter!=null){
            adapter.setNewData(items);
        }
    }

    /**
     * Stores the index and, once the adapter exists, moves its highlight to that position.
     */
    public void setSelectedIndex(int index){
        this.selectedIndex = index;
        if (adapter!=null){
            adapter.setSelectedPosition(index);
        }
    }

    public void setOnSelectListener(OnSelectListener listener){
        this.listener = listener;
    }

    public interface OnSelectListener{
        void onSelect(int index);
    }
}
