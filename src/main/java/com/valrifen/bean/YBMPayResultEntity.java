package com.valrifen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * This class is Serializable, so the nested BtnActionEntity must be too. Unlike the other strings,
 * order_create_time has no default and may be null.
 */
public class YBMPayResultEntity implements Serializable {
    // 支付订单号
     public String order_pay_no ="";
    //支付时间 格式 xxxx-xx-xx xx:xx:xx
    public String order_pay_time ="";
    public String order_create_time;
    //支付失败提示文字
    public String msg="";
    public int order_status;    //订单状态 0：等待付款 1: 待发货 2: 已完成 3: 已取消  4:待自提  5: 退款成功 6: 退款关闭 8: 部分退款完成 9:关闭(不展示) 10:退款中 11:等待退款
    //支付后返回按钮显示
    public List<BtnActionEntity> btn_actions;

    public static class BtnActionEntity implements Serializable {
        public String title="";
        public String redirect_url="";
    }
}
