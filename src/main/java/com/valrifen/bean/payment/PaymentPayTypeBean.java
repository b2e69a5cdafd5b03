/*
 * Holds the pay-method section: an int show flag, several prompt strings and the list of online
 * pay ways. Four text fields start as empty strings, while offlinePaySelectedTips,
 * showOthersPayState, the public offlinePayTips and payWayList start as null, so only the first
 * group is non-null before any setter runs.
 */
package com.valrifen.bean.payment;

import com.valrifen.bean.PayWayBean;

import java.util.List;

public class PaymentPayTypeBean{
    /**
     * Int show flag with no boolean helper; callers compare the number themselves.
     */
    private int isShow;
    private String offlineMessage="";  //线下支付提示语
    private String padPayTips="";//支付方式下提示语
    private String offlinePaySelectedTips;  //线下支付选中时提示语
    private String payTips="";  //支付方式提示文字
    /**
     * getPayWayList returns this same list object, not a copy, and null until set.
     */
    private List<PayWayBean> payWayList;  //在线支付方式
    /**
     * Kept as a string, not a boolean; this class does not check which values it holds.
     */
    private String showOthersPayState;  //是否显示其他支付方式
    private String tranPayTips="";
    public String offlinePayTips;// 线下支付提示

    public int getIsShow() {
        return isShow;
    }

    public String getOfflineMessage() {
        return offlineMessage;
    }

    public String getOfflinePaySelectedTips() {
        return offlinePaySelectedTips;
    }

    public String getPadPayTips() {
        return padPayTips;
    }

    public String getPayTips() {
        return payTips;
    }

    public List<PayWayBean> getPayWayList() {
        return payWayList;
    }

    public String getShowOthersPayState() {
        return showOthersPayState;
    }

    public String getTranPayTips() {
        return tranPayTips;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setOfflineMessage(String offlineMessage) {
        this.offlineMessage = offlineMessage;
    }

    public void setOfflinePaySelectedTips(String offlinePaySelectedTips) {
        this.offlinePaySelectedTips = offlinePaySelectedTips;
    }

    public void setPadPayTips(String padPayTips) {
        this.padPayTips = padPayTips;
    }

    public void setPayTips(String payTips) {
        this.payTips = payTips;
    }

    public void setPayWayList(List<PayWayBean> payWayList) {
        this.payWayList = payWayList;
    }

    public void setShowOthersPayState(String showOthersPayState) {
        this.showOthersPayState = showOthersPayState;
    }

    public void setTranPayTips(String tranPayTips) {
        this.tranPayTips = tranPayTips;
    }
}
