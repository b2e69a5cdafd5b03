package com.calvaria.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Base of the list items of the multi-type adapters: the view type the adapter picks a layout
 * by. Subclasses set itemType or override getItemType.
 */
public abstract class AbstractMutiItemEntity implements MultiItemEntity {
    protected int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
