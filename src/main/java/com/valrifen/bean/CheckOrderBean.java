package com.valrifen.bean;

/**
 * Response of the points detail list: one page of rows under orderList.
 */
public class CheckOrderBean extends BaseBean {

    private CheckOrderListBean orderList;

    public CheckOrderListBean getOrderList() {
        return orderList;
    }
}
