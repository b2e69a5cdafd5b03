package com.valrifen.bean;

import java.io.Serializable;

/**
 * 帮别人付款
 */

public class PayChannelBean implements Serializable {
    /**
     0：企业余额
     1：保证金余额
     2：支付宝
     3：微信
     4：企业账期
     5:银联支付
     6:中信银行支付
     8:网商银行支付
     9:快捷户
     */
    public String channel;
}
