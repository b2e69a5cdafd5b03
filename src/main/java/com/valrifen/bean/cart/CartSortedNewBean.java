package com.valrifen.bean.cart;

import java.util.List;

/**
 * One entry of a cart group, in display order: a single product (item), or for itemType 3 a
 * combination whose header is item and whose products are subItemList.
 */
public class CartSortedNewBean {
    private int itemType;
    private CartItemBean item;
    private List<CartItemBean> subItemList;

    public int getItemType() {
        return itemType;
    }

    public CartItemBean getItem() {
        return item;
    }

    public List<CartItemBean> getSubItemList() {
        return subItemList;
    }
}
