package com.valrifen.bean;

import java.util.List;

/**
 * One page of the order list: its orders, the total count of orders and the number of pages.
 */
public class CheckOrderListBean {
    private int total;
    private int pageCount;
    private List<CheckOrderRowsBean> rows;

    public int getTotal() {
        return total;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<CheckOrderRowsBean> getRows() {
        return rows;
    }
}
