/*
 * Order search row that returns the stored itemType directly instead of deriving a layout from
 * exception data.
 */
package com.valrifen.bean;

/**
 * 搜索的订单条目bean
 */
public class CheckOrderSearchRowsBean extends CheckOrderRowsBean {

    @Override
    public int getItemType() {
        return itemType;
    }

}
