/*
 * Abstract data source for a MarqueeViewSpellGroup. Subclasses build item views with createView
 * and fill them for a position with bindView. The item list lives here, and a ChangeListener can
 * be attached.
 */
package com.valrifen.adapter;

import android.view.View;

import com.valrifen.view.MarqueeViewSpellGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Data adapter of the message queue.
 *
 */
public abstract class MarqueeAdapter<T> {


    protected List<T> items;
    private ChangeListener listener;

    public MarqueeAdapter(List<T> list) {
        // A null list is replaced by an empty ArrayList, so getCount returns 0 instead of failing.
        this.items = list == null ? new ArrayList<T>() : list;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    abstract public void bindView(View cacheView, View contentView, int position);

    abstract public View createView(MarqueeViewSpellGroup parent);


    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    /**
     * MarqueeView roll listener.
     */
    public interface ChangeListener {
    }

}
