// Stand-in for BaseRecyclerViewAdapterHelper 2.x: an item whose sub items the adapter shows or hides.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
