package com.valrifen.bean;

import java.util.List;

/**
 * One page of the order list: its orders and the total count of orders.
 */
public class CheckOrderListBean {
    private int total;
    private List<CheckOrderRowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<CheckOrderRowsBean> getRows() {
        return rows;
    }
}
