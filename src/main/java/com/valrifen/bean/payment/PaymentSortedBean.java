/*
 * Represents one row in a checkout group: itemType sets how the row is shown, item holds one cart
 * item, and subItemList holds further items grouped under it. The values are only stored and
 * returned.
 */
package com.valrifen.bean.payment;

import com.valrifen.bean.cart.CartItemBean;

import java.util.List;

public class PaymentSortedBean {

    /**
     * No codes are listed for this int; it reads 0 until set.
     */
    private int itemType;           //列表类型
    private CartItemBean item;      //商品item
    private List<CartItemBean> subItemList; //普通商品信息在此，赠品信息同上按商品所属门店参与活动分组，

    public CartItemBean getItem() {
        return item;
    }

    public int getItemType() {
        return itemType;
    }

    public List<CartItemBean> getSubItemList() {
        return subItemList;
    }

    public void setItem(CartItemBean item) {
        this.item = item;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSubItemList(List<CartItemBean> subItemList) {
        this.subItemList = subItemList;
    }
}
