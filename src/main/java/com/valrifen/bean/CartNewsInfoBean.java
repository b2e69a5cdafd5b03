/*
 * Holds cart totals and selection data; it is not a BaseBean and serves as both CartNewsBean's
 * cartInfo and PaymentNewBean's cart. It keeps counts, prices and discount or voucher amounts as
 * int, long and double fields. It also keeps the single voucher, the lists of selected vouchers
 * and the list of CartGroupList groups. Accessors pass values in and out without checks, and
 * getDiscount is the only one that changes what it returns.
 */
package com.valrifen.bean;

import android.text.TextUtils;

import java.util.List;

public class CartNewsInfoBean {

    /**
     * useBalance is public and also has isUseBalance and setUseBalance, so a write through either
     * path reaches the same field.
     */
    public boolean useBalance;
    private int selectNum;
    private double payablePrice;
    private double price;
    /**
     * These three start at 0.0, the same as Java's default for double, and are read directly since
     * they have no accessors.
     */
    public double freight = 0.0;
    public double rebate = 0.0;
    public double balanceAmount = 0.0;
    private double rePrice;
    private int totalNum;
    private int varietyNum;
    private long deliveryTime;
    /**
     * voucher holds a single VoucherListBean, separate from the two selected-voucher lists below;
     * nothing here keeps them consistent.
     */
    private VoucherListBean voucher;
    private List<VoucherListBean> selectNormalVoucherList;//已使用多张普通代金券集合
    private List<VoucherListBean> selectDjVoucherList;  //已使用多张单品券集合
    /**
     * getDiscount reads a null or empty value back as a zero-amount string.
     */
    private String discount;
    private String merchantName;
    private List<CartGroupList> group;

    /**
     * Amounts are split three ways, by no-rebate, rebate and whole. This class neither sums nor
     * compares them, so any relation between the three sets is up to whoever fills them.
     */
    private double noRebateTotalAmount;
    private double noRebateDiscountAmount;
    private double noRebateVoucherAmount;
    private double rebateTotalAmount;
    private double rebateDiscountAmount;
    private double rebateVoucherAmount;
    private double wholeDiscountAmount;
    private double wholeVoucherAmount;

    /**
     * isShow is an int, not a boolean, and has no accessors.
     */
    public int isShow;

    /**
     * A voucher count and an amount, both public with no accessors and defaulting to zero.
     */
    public int voucherNum;
    public double voucherDivPrice;

    /**
     * Starts as an empty string, so it reads non-null unless null is assigned directly.
     */
    public String offlineMessage = "";

    public List<VoucherListBean> getSelectDjVoucherList() {
        return selectDjVoucherList;
    }

    public void setSelectDjVoucherList(List<VoucherListBean> selectDjVoucherList) {
        this.selectDjVoucherList = selectDjVoucherList;
    }

    public List<VoucherListBean> getSelectNormalVoucherList() {
        return selectNormalVoucherList;
    }

    public void setSelectNormalVoucherList(List<VoucherListBean> selectNormalVoucherList) {
        this.selectNormalVoucherList = selectNormalVoucherList;
    }

    public List<CartGroupList> getGroup() {
        return group;
    }

    public void setGroup(List<CartGroupList> group) {
        this.group = group;
    }

    public boolean isUseBalance() {
        return useBalance;
    }

    public void setUseBalance(boolean useBalance) {
        this.useBalance = useBalance;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    /**
     * payablePrice, price and rePrice are stored as given, with no rounding or currency formatting
     * here.
     */
    public double getPayablePrice() {
        return payablePrice;
    }

    public void setPayablePrice(double payablePrice) {
        this.payablePrice = payablePrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getRePrice() {
        return rePrice;
    }

    public void setRePrice(double rePrice) {
        this.rePrice = rePrice;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getVarietyNum() {
        return varietyNum;
    }

    public void setVarietyNum(int varietyNum) {
        this.varietyNum = varietyNum;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public VoucherListBean getVoucher() {
        return voucher;
    }

    public void setVoucher(VoucherListBean voucher) {
        this.voucher = voucher;
    }

    /**
     * TextUtils.isEmpty treats null and zero length alike, so a null or empty discount returns
     * "￥0.00" while "￥5.00" comes back unchanged. setDiscount stores the raw value, so the
     * fallback applies on every read.
     */
    public String getDiscount() {
        return TextUtils.isEmpty(discount) ? "￥0.00" : discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public double getNoRebateTotalAmount() {
        return noRebateTotalAmount;
    }

    public void setNoRebateTotalAmount(double noRebateTotalAmount) {
        this.noRebateTotalAmount = noRebateTotalAmount;
    }

    public double getNoRebateDiscountAmount() {
        return noRebateDiscountAmount;
    }

    public void setNoRebateDiscountAmount(double noRebateDiscountAmount) {
        this.noRebateDiscountAmount = noRebateDiscountAmount;
    }

    public double getNoRebateVoucherAmount() {
        return noRebateVoucherAmount;
    }

    public void setNoRebateVoucherAmount(double noRebateVoucherAmount) {
        this.noRebateVoucherAmount = noRebateVoucherAmount;
    }

    public double getRebateTotalAmount() {
        return rebateTotalAmount;
    }

    public void setRebateTotalAmount(double rebateTotalAmount) {
        this.rebateTotalAmount = rebateTotalAmount;
    }

    public double getRebateDiscountAmount() {
        return rebateDiscountAmount;
    }

    public void setRebateDiscountAmount(double rebateDiscountAmount) {
        this.rebateDiscountAmount = rebateDiscountAmount;
    }

    public double getRebateVoucherAmount() {
        return rebateVoucherAmount;
    }

    public void setRebateVoucherAmount(double rebateVoucherAmount) {
        this.rebateVoucherAmount = rebateVoucherAmount;
    }

    public double getWholeDiscountAmount() {
        return wholeDiscountAmount;
    }

    public void setWholeDiscountAmount(double wholeDiscountAmount) {
        this.wholeDiscountAmount = wholeDiscountAmount;
    }

    public double getWholeVoucherAmount() {
        return wholeVoucherAmount;
    }

    public void setWholeVoucherAmount(double wholeVoucherAmount) {
        this.wholeVoucherAmount = wholeVoucherAmount;
    }
}
