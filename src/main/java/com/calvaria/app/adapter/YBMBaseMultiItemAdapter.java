/*
 * Chooses a row layout per item type: callers register type-to-layout pairs with addItemType, each
 * item reports its type through getItemType, and view holder creation looks that type up in the
 * shared map. setNewData replaces null with an empty list and reports errors from the base adapter
 * instead of rethrowing them.
 */
package com.calvaria.app.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calvaria.app.bean.AbstractMutiItemEntity;

import java.util.ArrayList;
import java.util.List;

import app.util.ErrorReporter;

/**
 * 多类型
 */
public abstract class YBMBaseMultiItemAdapter<T extends AbstractMutiItemEntity> extends YBMBaseAdapter<T> {
    /**
     * Keys are view types and values are layout resource ids; the map is created on the first
     * addItemType call.
     */
    private SparseArray<Integer> itemLayoutIds;

    private int getLayoutId(int viewType) {
        try {
            // An unregistered type gives null here, and unboxing it throws, so that type ends at
            // return 0.
            return itemLayoutIds.get(viewType);
        } catch (Exception e) {
            e.printStackTrace();
            // 读取当前布局映射（映射为空时这里会再次抛出异常）
            itemLayoutIds.toString();
            new StringBuilder().append(viewType).append("");
            new StringBuilder().append(itemLayoutIds.get(viewType)).append("");
        }
        return 0;
    }

    public void addItemType(int type, int layoutResId) {
        if (itemLayoutIds == null) {
            itemLayoutIds = new SparseArray<>();
        }
        itemLayoutIds.put(type, layoutResId);
    }

    @Override
    public void setNewData(List<T> data) {
        if (data == null) data = new ArrayList<>();
        try {
            super.setNewData(data);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public YBMBaseMultiItemAdapter(List<T> data) {
        // Layouts come per type from addItemType through onCreateDefViewHolder rather than from
        // this argument.
        super(0, data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return ((MultiItemEntity) mData.get(position)).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }
}
