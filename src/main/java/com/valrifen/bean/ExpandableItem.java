/*
 * List entry that is either a group header or a content row: its item type comes from isGroup
 * rather than from a stored value, and it lazily owns a list of sub items.
 */
package com.valrifen.bean;

import com.calvaria.app.bean.AbstractMutiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ExpandableItem<T> extends AbstractMutiItemEntity {

    public static final int TYPE_GROUP = 19001;
    public static final int TYPE_CONTENT = 18001;
    public boolean isExpanded;//true 允许闭摺操作
    public boolean isGroup;//true 标题 false 内容
    private List<T> subItems;

    /**
     * Ignores the given value and is final, so the item type can change only through setGroup.
     */
    @Override
    public final void setItemType(int itemType) {
    }

    @Override
    public final int getItemType() {
        // A group item reports 19001; every other item reports 18001.
        return isGroup ? TYPE_GROUP : TYPE_CONTENT;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public List<T> getSubItems() {
        // Creates the list on the first call, so this never returns null and callers may add to
        // the returned list directly.
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        return subItems;
    }
}
