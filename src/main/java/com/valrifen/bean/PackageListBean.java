/*
 * One split package of an order with its status, prices, near-expiry flag, order detail lines and
 * refund lines.
 */
package com.valrifen.bean;

import java.util.List;

/**
 * @description：拆单的实体类
 */
public class PackageListBean {
    public String id;
    public String title; //标题
    public int status; //0申请退货中（申请退货截止时间之前，可以继续申请退货），1已出库，申请退货截止（截止时间到了，再也不能申请退货）'
    public double price; //单价
    /**
     * Kept as text with a default of "0.00", unlike price and totalPrice, which are doubles.
     */
    public String subtotalPrice = "0.00"; //小计价格
    public double totalPrice; //总价
    public int nearEffectiveFlag; //是否是临期1临期 0正常
    public List<CheckOrderDetailRowsBean> orderDetailList;
    public List<RefundProductListBean> orderRefundVOList;
    public int packageCount;
}
