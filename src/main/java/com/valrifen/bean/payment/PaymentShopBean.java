/*
 * Describes one shop's part of a checkout: its identity, the product images shown, the cart groups
 * in its order, the voucher lists offered and selected, and shop-level money totals. The groups
 * field nests PaymentShoppingGroupBean objects, and each of those holds PaymentSortedBean rows, so
 * walking shop, then group, then row reaches the individual cart items. All state is private and
 * passes through plain getters and setters with no checks. List setters store the caller's
 * reference and getters return that same reference, so a change made through a returned list shows
 * up in the bean.
 */
package com.valrifen.bean.payment;

import com.valrifen.bean.VoucherListBean;

import java.util.List;

public class PaymentShopBean {

    private String shopName;            //门店名称
    private String shopCode;            //门店code
    private String shopPatternCode;     //是否是内购
    /**
     * Stored as a bare int with no validation. An unset bean reports 0, which is outside the codes
     * 1 to 4 listed beside it.
     */
    private int shopType;               //门店类型   1医药企业;2公共;3直营;4互联网医院
    private List<PaymentImageBean> defaultShowProducts; //商品主图
    private int productCount;           //商品数量
    private int productVarietyNum;      //商品种类数量
    /**
     * The group type codes listed here are the same as those on PaymentShoppingGroupBean.type.
     * This list stays null until setGroups is called.
     */
    private List<PaymentShoppingGroupBean> groups;  //购物车组，0：普通；1：飞单；2：加价购；3：直邮；4免费领;5：赠品;6:打包
    /**
     * Three voucher lists are kept: the full vouchers list and two selected lists named Dj and
     * Normal. Nothing in this class keeps them consistent with each other or with
     * selectVoucherIds.
     */
    private List<VoucherListBean> vouchers;   //优惠券
    private List<VoucherListBean> selectDjVoucherList;   //优惠券
    private List<VoucherListBean> selectNormalVoucherList;   //优惠券
    /**
     * The selected voucher ids are held as one String rather than a list, so the code that fills
     * it sets its format, such as any separator.
     */
    private String selectVoucherIds;   //优惠券
    private String voucherTip;           //优惠券
    /**
     * totalAmount, discountAmount and payAmount are separate fields, and this class never derives
     * one from the others. With a total of 100 and a discount of 20, payAmount holds 80 only if
     * the caller sets 80.
     */
    private double totalAmount;         //应付总金额
    private double discountAmount;      //总优惠
    private double payAmount;           //当前门店商品实际支付金额
    private double promoTotalAmt;       //促销总额
    private double giftTotalAmount;     //赠品成本
    private double voucherTotalAmt;     //优惠券使用总额
    /**
     * Starts at 0 explicitly, the same as the Java default.
     */
    private double availBalanceAmt = 0; //可用余额

    public double getAvailBalanceAmt() {
        return availBalanceAmt;
    }

    public List<PaymentImageBean> getDefaultShowProducts() {
        return defaultShowProducts;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getGiftTotalAmount() {
        return giftTotalAmount;
    }

    public List<PaymentShoppingGroupBean> getGroups() {
        return groups;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public int getProductCount() {
        return productCount;
    }

    public int getProductVarietyNum() {
        return productVarietyNum;
    }

    public double getPromoTotalAmt() {
        return promoTotalAmt;
    }

    public List<VoucherListBean> getSelectDjVoucherList() {
        return selectDjVoucherList;
    }

    public List<VoucherListBean> getSelectNormalVoucherList() {
        return selectNormalVoucherList;
    }

    public String getSelectVoucherIds() {
        return selectVoucherIds;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPatternCode() {
        return shopPatternCode;
    }

    public int getShopType() {
        return shopType;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getVoucherTip() {
        return voucherTip;
    }

    public double getVoucherTotalAmt() {
        return voucherTotalAmt;
    }

    public List<VoucherListBean> getVouchers() {
        return vouchers;
    }

    public void setAvailBalanceAmt(double availBalanceAmt) {
        this.availBalanceAmt = availBalanceAmt;
    }

    public void setDefaultShowProducts(List<PaymentImageBean> defaultShowProducts) {
        this.defaultShowProducts = defaultShowProducts;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setGiftTotalAmount(double giftTotalAmount) {
        this.giftTotalAmount = giftTotalAmount;
    }

    public void setGroups(List<PaymentShoppingGroupBean> groups) {
        this.groups = groups;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setProductVarietyNum(int productVarietyNum) {
        this.productVarietyNum = productVarietyNum;
    }

    public void setPromoTotalAmt(double promoTotalAmt) {
        this.promoTotalAmt = promoTotalAmt;
    }

    public void setSelectDjVoucherList(List<VoucherListBean> selectDjVoucherList) {
        this.selectDjVoucherList = selectDjVoucherList;
    }

    public void setSelectNormalVoucherList(List<VoucherListBean> selectNormalVoucherList) {
        this.selectNormalVoucherList = selectNormalVoucherList;
    }

    public void setSelectVoucherIds(String selectVoucherIds) {
        this.selectVoucherIds = selectVoucherIds;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopPatternCode(String shopPatternCode) {
        this.shopPatternCode = shopPatternCode;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setVoucherTip(String voucherTip) {
        this.voucherTip = voucherTip;
    }

    public void setVoucherTotalAmt(double voucherTotalAmt) {
        this.voucherTotalAmt = voucherTotalAmt;
    }

    public void setVouchers(List<VoucherListBean> vouchers) {
        this.vouchers = vouchers;
    }
}
