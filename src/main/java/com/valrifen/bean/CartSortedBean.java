package com.valrifen.bean;

import java.util.List;

/**
 * One entry of a cart group: a single goods row, or with item type 3 a package whose goods are in
 * subItemList.
 */
public class CartSortedBean {
    private int itemType;
    private CartGroupBean item;
    private List<CartGroupBean> subItemList;

    public int getItemType() {
        return itemType;
    }

    public CartGroupBean getItem() {
        return item;
    }

    public List<CartGroupBean> getSubItemList() {
        return subItemList;
    }
}
