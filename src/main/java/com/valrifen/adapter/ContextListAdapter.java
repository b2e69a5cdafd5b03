/*
 * Abstract BaseAdapter base that keeps a Context and an item list for subclasses, which must
 * supply getView. getCount treats a null list as empty, getItem always returns null and getItemId
 * always returns 0.
 */
package com.valrifen.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

@Deprecated
public abstract class ContextListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;

    public ContextListAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }
}
