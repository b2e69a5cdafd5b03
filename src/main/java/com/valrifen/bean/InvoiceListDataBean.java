/*
 * Invoice list payload: the order number, the bill type and the InvoiceListBean rows.
 */
package com.valrifen.bean;

import java.util.List;

public class InvoiceListDataBean {
    public int billType;
    public String orderNo;
    public List<InvoiceListBean> result;

}
