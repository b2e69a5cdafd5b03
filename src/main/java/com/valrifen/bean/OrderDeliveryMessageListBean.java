/*
 * Groups one waybill's sign status and arrival timestamp with its list of
 * OrderDeliveryLogisticsDetailList entries.
 */
package com.valrifen.bean;

import java.util.List;

/**
 * 订单信息
 */
public class OrderDeliveryMessageListBean {

    /**
     * waybillNo : 15008020001698
     * isSign : 21
     * arrivalTime : 1592834555360
     * orderDeliveryMessageList : []
     */

    public String waybillNo;
    public int isSign;
    public long arrivalTime;
    public List<OrderDeliveryLogisticsDetailList> orderDeliveryLogisticsDetailList;
}
