/*
 * Holds the cart section of a payment result: the list of suppliers with their shops, activities
 * still to be completed, the selected voucher ids, a SKU string, a subtotal, a balance-use flag
 * and activity text. Most fields have plain accessors, while a few are public and used directly.
 * getSelectVoucherIds is the only getter with logic, turning a null or empty value into an empty
 * string.
 */
package com.valrifen.bean.payment;

import android.text.TextUtils;

import com.valrifen.bean.cart.CartBean;

import java.util.List;

/*
 * 供应商列表
 * */
public class PaymentCompanyListBean {
    private int bizSource;  //渠道来源
    private List<PaymentCompanyBean> companys;  //供应商列表
    private List<CartBean.NeedToBePerfectedActBean> needToBePerfectedActList;
    /**
     * Can hold null internally; getSelectVoucherIds turns that into "" on the way out.
     */
    private String selectVoucherIds; //勾选使用的券编码
    private String skus;
    private double somethingSubTotal;
    /**
     * Public and also reachable through getSsmActId and setSsmActId, so both paths touch the same
     * field.
     */
    public String ssmActId;//活动ID
    private String ssmActTips;  //提示文字
    public PaymentSuiXinPins suiXinPinSkus;// 随心拼数据
    /**
     * Defaults to false until setUseBalance runs; read through isUseBalance.
     */
    private boolean useBalance;  //是否使用余额
    private String xyyMoneyForVoucherCheck;

    /**
     * Public flags with no accessors; zdbyFlag is false and zdbySxpDescription null until a caller
     * sets them.
     */
    public boolean zdbyFlag;
    public String zdbySxpDescription;

    public int getBizSource() {
        return bizSource;
    }

    public List<PaymentCompanyBean> getCompanys() {
        return companys;
    }

    public List<CartBean.NeedToBePerfectedActBean> getNeedToBePerfectedActList() {
        return needToBePerfectedActList;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both come back as ""; e.g. null gives "",
     * while "12,34" is returned unchanged. Callers can therefore append to or split the result
     * without a null check.
     */
    public String getSelectVoucherIds() {
        return TextUtils.isEmpty(selectVoucherIds) ? "" : selectVoucherIds;
    }

    public String getSkus() {
        return skus;
    }

    public double getSomethingSubTotal() {
        return somethingSubTotal;
    }

    public String getSsmActId() {
        return ssmActId;
    }

    public String getSsmActTips() {
        return ssmActTips;
    }

    public String getXyyMoneyForVoucherCheck() {
        return xyyMoneyForVoucherCheck;
    }

    public boolean isUseBalance() {
        return useBalance;
    }

    public void setBizSource(int bizSource) {
        this.bizSource = bizSource;
    }

    public void setCompanys(List<PaymentCompanyBean> companys) {
        this.companys = companys;
    }

    public void setNeedToBePerfectedActList(List<CartBean.NeedToBePerfectedActBean> needToBePerfectedActList) {
        this.needToBePerfectedActList = needToBePerfectedActList;
    }

    public void setSelectVoucherIds(String selectVoucherIds) {
        this.selectVoucherIds = selectVoucherIds;
    }

    public void setSkus(String skus) {
        this.skus = skus;
    }

    public void setSomethingSubTotal(double somethingSubTotal) {
        this.somethingSubTotal = somethingSubTotal;
    }

    public void setSsmActId(String ssmActId) {
        this.ssmActId = ssmActId;
    }

    public void setSsmActTips(String ssmActTips) {
        this.ssmActTips = ssmActTips;
    }

    public void setUseBalance(boolean useBalance) {
        this.useBalance = useBalance;
    }

    public void setXyyMoneyForVoucherCheck(String xyyMoneyForVoucherCheck) {
        this.xyyMoneyForVoucherCheck = xyyMoneyForVoucherCheck;
    }
}
