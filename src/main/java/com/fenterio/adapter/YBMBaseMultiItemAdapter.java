/*
 * Base adapter for lists whose rows use more than one layout. Each item's own getItemType() picks
 * its view type, and a type-to-layout map filled through addItemType supplies the layout inflated
 * for that type. Every type must be registered before its first view holder is created, because an
 * unregistered type throws.
 */
package com.fenterio.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calvaria.app.bean.AbstractMutiItemEntity;
import com.valrifen.adapter.YBMBaseListAdapter;

import app.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

public abstract class YBMBaseMultiItemAdapter<T extends AbstractMutiItemEntity> extends YBMBaseListAdapter<T> {

    private SparseArray<Integer> layoutIds;

    public YBMBaseMultiItemAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Reads the item at this position from the adapter's data list, so the view type always
        // follows the item rather than the row index.
        return mData.get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    /**
     * An unregistered viewType, or none registered at all, is rejected with an exception naming
     * the type.
     */
    private int getLayoutId(int viewType) {
        if (layoutIds == null || layoutIds.get(viewType) == null) {
            throw new IllegalStateException("No layout registered for view type " + viewType);
        }
        int id = 0;
        try {
            // Unboxes the Integer stored for the type; the null check above keeps this from
            // unboxing null.
            id = layoutIds.get(viewType);
        } catch (Exception e) {
            e.printStackTrace();
            layoutIds.toString();
            new StringBuilder().append(viewType).append("");
            new StringBuilder().append(layoutIds.get(viewType)).append("");
        }
        return id;
    }

    public void addItemType(int type, int layoutResId) {
        // The map is created on the first registration, so an adapter that never registers keeps
        // it null and getLayoutId throws.
        if (layoutIds == null) {
            layoutIds = new SparseArray<>();
        }
        // Registering the same type twice keeps only the later layout id.
        layoutIds.put(type, layoutResId);
    }

    @Override
    public void setNewData(List<T> data) {
        // A null list is replaced with an empty one so the base adapter always receives a list,
        // and any throwable from the base update goes to ErrorReporter instead of propagating.
        if (null == data) {
            data = new ArrayList<>();
        }
        try {
            super.setNewData(data);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }
}
