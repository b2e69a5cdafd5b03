package com.valrifen.bean;

/**
 * Amounts are strings in fen, so "1250" means 12.50 yuan; parse them before doing arithmetic.
 */
public class PingAnPayResult {
    public ValueMap valueMap;
    /**
     * ValueMap is a non-static inner class, so each instance holds a reference to an enclosing
     * PingAnPayResult.
     */
    public class ValueMap {
        public String TraderOrderNo;// string 否 订单号
        public String TranAmt;//number 否 交易金额（以分为单位）
        public int OrderStatus;// number 否 订单状态，0：成功，1：失败，2：处理中，3：待支付
    }
    public String outNo;//string 否 外部单号
    public String orderAmount;//number 否 支付金额 （以分为单位）
    /**
     * status is typed Object, so check its runtime type before comparing it with the codes 0–4.
     */
    public Object status;//number 否 支付状态，0：成功，1：失败，2：处理中，3：待支付，4：已取消
}
