/*
 * Holds the balance and rebate section of a payment screen: rebate amounts as doubles, text for
 * tips and pop-ups, a list of recharge options, and two string flags that boolean helpers read.
 * Private fields have a plain getter and setter, while the two public text fields are read and
 * written directly. The raw string flags are kept as given and only turned into booleans when
 * isSelected or isVirtualGoldEnabled is called.
 */
package com.valrifen.bean.payment;

import java.util.ArrayList;

/*
 * 余额
 * */
public class PaymentBalanceBean {
    private double availBalanceAmt;  //可用返利余额
    private double balanceAmount = 0d;  //本次使用返利
    private double rebateBalanceAmt; //返利余额
    private double totalBalanceAmt;  // 返利总额
    private String goldMsg;  //动态弹框显示
    private String goldTips;  //动态显示层内容
    /**
     * Kept as a string; only the exact value "1" counts as selected in isSelected(), so null,
     * empty or any other text reads as not selected.
     */
    private String isSelected;  //0-不选中，1-选中
    private String balanceTips;  //返利提示
    private ArrayList<VirtualGoldRechargeBean> rechargeList;  //充值金额list
    private String returnBalanceTips;  //使用返回金额文案
    public String redPacketTips;//余额支付提示语
    /**
     * Only the exact string "0" switches this off; null, empty or any other value makes
     * isVirtualGoldEnabled() return true.
     */
    private String virtualGoldEnabled;  // 0, 不展示红包支持
    public String virtualGoldTips;// 充值红包活动提示语

    public double getAvailBalanceAmt() {
        return availBalanceAmt;
    }

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public String getBalanceTips() {
        return balanceTips;
    }

    public String getGoldMsg() {
        return goldMsg;
    }

    public String getGoldTips() {
        return goldTips;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public double getRebateBalanceAmt() {
        return rebateBalanceAmt;
    }

    /**
     * Returns the stored list object, not a copy, so a caller's edits change this bean's list; it
     * is null until setRechargeList runs.
     */
    public ArrayList<VirtualGoldRechargeBean> getRechargeList() {
        return rechargeList;
    }

    public String getReturnBalanceTips() {
        return returnBalanceTips;
    }

    public double getTotalBalanceAmt() {
        return totalBalanceAmt;
    }

    public String getVirtualGoldEnabled() {
        return virtualGoldEnabled;
    }

    /**
     * Calls equals on the literal, so a null isSelected gives false instead of throwing; e.g. "1"
     * gives true, while "0" or "true" give false.
     */
    public boolean isSelected() {
        return "1".equals(isSelected);
    }

    /**
     * Inverted check that defaults to on: "0" gives false, while "1", null or "" all give true.
     */
    public boolean  isVirtualGoldEnabled() {
        return !"0".equals(virtualGoldEnabled);
    }

    public void setAvailBalanceAmt(double availBalanceAmt) {
        this.availBalanceAmt = availBalanceAmt;
    }

    public void setBalanceAmount(double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setBalanceTips(String balanceTips) {
        this.balanceTips = balanceTips;
    }

    public void setGoldMsg(String goldMsg) {
        this.goldMsg = goldMsg;
    }

    public void setGoldTips(String goldTips) {
        this.goldTips = goldTips;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public void setRebateBalanceAmt(double rebateBalanceAmt) {
        this.rebateBalanceAmt = rebateBalanceAmt;
    }

    public void setRechargeList(ArrayList<VirtualGoldRechargeBean> rechargeList) {
        this.rechargeList = rechargeList;
    }

    public void setReturnBalanceTips(String returnBalanceTips) {
        this.returnBalanceTips = returnBalanceTips;
    }

    public void setTotalBalanceAmt(double totalBalanceAmt) {
        this.totalBalanceAmt = totalBalanceAmt;
    }

    public void setVirtualGoldEnabled(String virtualGoldEnabled) {
        this.virtualGoldEnabled = virtualGoldEnabled;
    }
}
