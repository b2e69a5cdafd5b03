/*
 * One invoice image entry, linked to an escort record through orderEscortId.
 */
package com.valrifen.bean;

public class OrderEscortInvoiceListBean {
    public String imageUrl;
    public int orderEscortId;
    public long createTime;
    public String createBy;
    public int id;

}
