/*
 * Base for two-level lists kept in one flat list. Groups are followed directly by their children
 * while expanded. Expanding inserts a group's sub-items right after it, and collapsing removes
 * them again, each followed by either fine-grained or full change notifications. Rows are routed
 * to convertGroup or convertChild by isGroup. setGroupData rebuilds the flat list from groups
 * alone and re-expands those marked expanded.
 */
package com.valrifen.adapter;

import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.bean.ExpandableItem;
import com.fenterio.adapter.YBMBaseMultiItemAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class YBMGroupListAdapter<T extends ExpandableItem> extends YBMBaseMultiItemAdapter<T> {

    public abstract void convertGroup(YBMBaseHolder holder, T item);

    public abstract void convertChild(YBMBaseHolder holder, T item);

    public YBMGroupListAdapter(int childLayoutId, int groupLayoutId, List<T> mData) {
        super(mData);
        // Type 18001 uses the group layout and 19001 the child layout; the items must report these
        // type values.
        addItemType(18001,groupLayoutId);
        addItemType(19001,childLayoutId);
    }

    @Override
    protected final void convertItem(YBMBaseHolder holder, T item) {
        if (item.isGroup()) {
            convertGroup(holder, item);
        } else {
            convertChild(holder, item);
        }
    }

    public void collapseAt(int position,boolean isAnim) {
        ExpandableItem expandableItem = getExpandableItem(position);
        // Out-of-range positions, non-expandable items and groups that are already collapsed are
        // ignored.
        if (expandableItem == null || !expandableItem.isExpanded()) {
            return;
        }
        int subItemCount = 0;
        if (expandableItem.isExpanded()) {
            List items = expandableItem.getSubItems();
            // Each sub-item is looked up again and removed if present. Example: a group at 3 with
            // children at 4 and 5 removes index 5, then 4, giving subItemCount 2.
            for (int i = items.size() - 1; i >= 0; i--) {
                ExpandableItem item = (ExpandableItem) items.get(i);
                int subPosition = indexOfItem((T) item);
                if (subPosition >= 0) {
                    subItemCount++;
                    mData.remove(subPosition);
                }
            }
        }
        expandableItem.setExpanded(false);
        if (isAnim) {
            notifyItemChanged(position);
            // The range notify assumes the removed children sat directly after the group: in the
            // example, 2 items starting at position 4.
            notifyItemRangeRemoved(position + 1, subItemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    public void collapseAt(int position) {
        collapseAt(position,true);
    }

    public void expandAt(int position) {
        expandAt(position,true);
    }

    public void expandAt(int position,boolean isAnim) {
        ExpandableItem expandableItem = getExpandableItem(position);
        if (expandableItem == null || expandableItem.isExpanded()) {
            return;
        }
        int subAdded = 0;
        if (!expandableItem.isExpanded()) {
            List items = expandableItem.getSubItems();
            subAdded = items.size();
            // All sub-items go in right after the group, so the children become contiguous. A
            // group at 3 with 2 sub-items fills positions 4 and 5.
            mData.addAll(position + 1, items);
        }
        expandableItem.setExpanded(true);
        if (isAnim) {
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, subAdded);
        } else {
            notifyDataSetChanged();
        }
    }

    private ExpandableItem getExpandableItem(int position) {
        // Position -1 and indexes past the end return null instead of failing.
        if (position == -1 || position >= mData.size()) {
            return null;
        }
        Object object = mData.get(position);
        if (object != null && object instanceof ExpandableItem) {
            return (ExpandableItem) object;
        }
        return null;
    }

    private int indexOfItem(T item) {
        if (item == null || mData == null || mData.isEmpty()) {
            return -1;
        }
        // List.indexOf uses equals and returns the first match.
        return mData.indexOf(item);
    }

    /**
     * 设置分组数据，请使用此种方法
     */
    public void setGroupData(List<T> data) {
        // Only non-null group items are kept. Children in the input are dropped and come back only
        // through expansion.
        List<T> group = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null && data.get(i).isGroup()) {
                group.add(data.get(i));
            }
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(group);
        for (int i = 0; i < group.size(); i++) {
            if (group.get(i) != null && group.get(i).isGroup() && group.get(i).isExpanded()) {
                // The flag is cleared first because expandItem skips groups already marked
                // expanded. Example: A expanded with 2 children and B collapsed gives [A, a1, a2,
                // B].
                group.get(i).setExpanded(false);
                expandItem(group.get(i));
            }

        }
        // A single full refresh covers the rebuild, since expandItem sends no notifications of its
        // own.
        notifyDataSetChanged();
    }

    /**
     * Works like expandAt but finds the position by item and sends no notification, so
     * setGroupData can batch its changes.
     */
    private void expandItem(T item) {
        int position = indexOfItem(item);
        if (position < 0) {
            return;
        }
        ExpandableItem expandableItem = getExpandableItem(position);
        if (expandableItem == null || expandableItem.isExpanded()) {
            return;
        }
        if (!expandableItem.isExpanded()) {
            List items = expandableItem.getSubItems();
            mData.addAll(position + 1, items);
        }
        expandableItem.setExpanded(true);
    }
}
