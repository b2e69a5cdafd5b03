/*
 * Bank account details attached to a refund, linked through orderRefundId, with creation and
 * update timestamps.
 */
package com.valrifen.bean;

public class OrderRefundBankDto {
    public int orderRefundId;
    public long createTime;
    public String bankCard;
    public long updateTime;
    public String bankName;
    public String owner;
    public String cellphone;
    public int id;

}
