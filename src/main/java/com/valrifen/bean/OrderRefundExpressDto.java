/*
 * Return shipment details for a refund, linked through orderRefundId, with evidence image,
 * carrier, tracking number and timestamps.
 */
package com.valrifen.bean;

public class OrderRefundExpressDto {
    public int orderRefundId;
    public long createTime;
    public String expressEvidence;  //快递证明图片
    public long updateTime;
    public String expressName;      //快递公司名称
    public String expressNo;        //快递单号
    public int id;


}
