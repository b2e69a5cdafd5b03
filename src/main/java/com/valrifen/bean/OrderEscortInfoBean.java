/*
 * Flat record of one order line's escort data: product, price, amount and subtotal, store and
 * distributor contacts, order identifiers, audit timestamps and authors, and a list of invoice
 * image entries. Prices are doubles.
 */
package com.valrifen.bean;

import java.util.List;

/**
 * 描述：无忧续航信息</p>
 */
public class OrderEscortInfoBean {
    public int orderDetailId;
    public int skuId;
    public String imageUrl;
    public String productName;
    public String drugstoreName;
    public double productPrice;
    public int productAmount;
    public double subTotal;
    public long orderTime;
    public String contactor;
    public int id;
    public String branchCode;
    public String distributorName;
    public String distributorContact;
    public String orderNo;
    public String merchantId;
    public long createTime;
    public String mobile;
    public long updateTime;
    public String createBy;
    public String spec;
    public List<OrderEscortInvoiceListBean> orderEscortInvoiceList;
}
