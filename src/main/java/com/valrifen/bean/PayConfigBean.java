/*
 * Payment configuration for one order: main and extended lists of PayConfig options, pay-type
 * entries, amount and tip texts, an optional countdown and virtual-payment text data. The first
 * group are public fields. The virtual-payment group is private and read or replaced only through
 * getters and setters, which return and store the same references without copying.
 */
package com.valrifen.bean;

import com.valrifen.bean.payment.VirtualGoldRechargeTextBean;

import java.util.ArrayList;
import java.util.List;

public class PayConfigBean {
    public List<PayConfig> paymentlist;//邮管 && 在线支付
    /**
     * Boxed Long, so it can be null when the response omits it; unboxing a null value throws.
     */
    public Long countDownTime;//支付倒计时自动取消

    public String money;
    public String isChannelOrder;
    public String tips;
    public String payEndTime;
    public String payDiscountTips;
    public String guangfaStatus;
    public String guangfaTips;

    public List<PayTypeEntry> payTypeEntryList; //支付宫格类型：组合支付

    public List<PayConfig> extendPaymentList;   //扩展的支付方式

    //虚拟支付 银行卡支付文案
    private String prompt;
    /**
     * Both text lists are declared as ArrayList, so their setters accept only that type.
     */
    private ArrayList<VirtualGoldRechargeTextBean> rechargeTextList;
    private ArrayList<VirtualGoldRechargeTextBean> resultTextList;
    private String resultType;//resultTextList 文本样式类型：1 表示 订单支付成功，2 表示 还需充值
    private VirtualGoldPayment virtualGoldPayment;//虚拟支付信息，需要用到validDate、pickCode、qrCodeTitle 字段，其余字段保持和data字段一致

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public ArrayList<VirtualGoldRechargeTextBean> getRechargeTextList() {
        return rechargeTextList;
    }

    public void setRechargeTextList(ArrayList<VirtualGoldRechargeTextBean> rechargeTextList) {
        this.rechargeTextList = rechargeTextList;
    }

    public ArrayList<VirtualGoldRechargeTextBean> getResultTextList() {
        return resultTextList;
    }

    public void setResultTextList(ArrayList<VirtualGoldRechargeTextBean> resultTextList) {
        this.resultTextList = resultTextList;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public VirtualGoldPayment getVirtualGoldPayment() {
        return virtualGoldPayment;
    }

    public void setVirtualGoldPayment(VirtualGoldPayment virtualGoldPayment) {
        this.virtualGoldPayment = virtualGoldPayment;
    }
}
