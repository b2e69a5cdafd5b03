package com.valrifen.bean;

/**
 * @description：各个订单状态的数量
 */
public class OrderStatusNumber {
    /**
     * Each count stays 0 when its key is absent, so a missing status shows as zero.
     */
    public int waitPayNum; //代付款
    public int waitShippingNum; //待发货
    public int waitReceiveNum; //待收货
    public int waitDrawBlanceNum; //可提现
    public int waitAppraiseNum;//待评价
    public int refundNum; //退货维权
    public int needProcessRefundNum; //待处理退货维权
    public String balanceTips; //提现图标的tips

}
