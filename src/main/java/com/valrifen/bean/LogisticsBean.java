/*
 * Logistics detail: one delivery record plus its list of delivery messages.
 */
package com.valrifen.bean;

import java.util.List;

/**
 * @Description: 物流详情
 */
public class LogisticsBean {
    public OrderDelivery orderDelivery;
    public List<OrderDeliveryMessageListBean> orderDeliveryMessageList;
}
