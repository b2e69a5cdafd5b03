/*
 * Response wrapping one CheckOrderDetailBean, named order, behind a plain getter and setter.
 */
package com.valrifen.bean;

public class CheckOrderDetailListBean extends BaseBean {

    private CheckOrderDetailBean order;

    public CheckOrderDetailBean getOrder() {
        return order;
    }

    public void setOrder(CheckOrderDetailBean order) {
        this.order = order;
    }


}
