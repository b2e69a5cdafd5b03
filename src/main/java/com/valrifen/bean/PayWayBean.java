/*
 * Describes one payment option: labels and tips, selection and expiry flags, display color and
 * text, and configs for web-view or native payment.
 */
package com.valrifen.bean;

import com.google.gson.annotations.SerializedName;

public class PayWayBean {

    public static final int PAY_TYPE_ONLINE = 1;

    public String payway;
    public String tips;
    public int payType;
    public String msg;
    public int isSelected;
    public String unpcaTips;
    //是否过期
    @SerializedName("isOverdue")
    public int overdue;
    public boolean checked;

    public String color;
    public String tipsDesc;
    public String selectedTips;

    public PayConfigBean cashier;//支付配置，webview使用相关信息
    public PayTypeConfigV2Bean payTypeConfigV2Bean;//支付配置，原生方式支付配置信息

    /**
     * True only when overdue, read from the JSON key isOverdue, equals 1.
     */
    public boolean isOverdue() {
        return overdue == 1;
    }
}
