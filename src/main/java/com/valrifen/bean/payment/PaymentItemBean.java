/*
 * Models one row of the grouped payment list as an ExpandableItem, carrying supplier and shop
 * identity, money figures, voucher lists, delivery-delay text, remarks, and layout flags such as
 * last-in-group and selection. Most state is plain fields with getters and setters;
 * setDetailListOrigin is the one method with real logic, building a separate list from the current
 * detail rows. Call setDetailList first and setDetailListOrigin afterwards, since the snapshot
 * only holds what detailList contains at that moment. IsNotThirdCompany and isThirdCompany both
 * read the same int flag.
 */
package com.valrifen.bean.payment;

import com.valrifen.bean.ExpandableItem;
import com.valrifen.bean.NextDayDeliveryDtoBean;
import com.valrifen.bean.RefundProductListBean;
import com.valrifen.bean.VoucherListBean;

import java.util.ArrayList;
import java.util.List;

public class PaymentItemBean extends ExpandableItem {

    /**
     * If this class is serialized, Java checks this id on load, so changing it makes previously
     * serialized copies fail to load.
     */
    private static final long serialVersionUID = 8140878097781003835L;
    private double allPayAmount; //合计金额
    private double availBalanceAmt;  //使用返利余额
    private String companyCode;
    private String companyName;
    private int companyType;
    private List<PaymentImageBean> defaultShowProducts;  //选中商品列表
    private String deliveryDelayExpectedShipTimeStr;
    private String deliveryDelayReasonText;
    /**
     * Working list of product rows; setDetailListOrigin fills detailListOrigin from it.
     */
    private List<RefundProductListBean> detailList;
    /**
     * Public snapshot built by setDetailListOrigin: a new list holding the same element objects,
     * so later adds or removals in detailList do not change it, but edits to a shared element show
     * in both.
     */
    public List<RefundProductListBean> detailListOrigin;
    private double discountAmount;  //折扣金额
    public String freeFreightDiffTips;//满多少包邮，再凑xx，免运费
    public int freightIconShowStatus;
    public int freightTipsShowStatus;// 0-不显示文本提示
    private double freightTotalAmt;// 运费
    public String freightUrlText;
    private double giftTotalAmount; //赠送金额
    /**
     * Group this row belongs to; the separate type field holds the group kind as an int.
     */
    private PaymentShoppingGroupBean group;  //分组
    private int id;
    public boolean isFbpShop;
    /**
     * Defaults to false; written by setLast and read by isLast.
     */
    private boolean isLast = false;  //是否是最后一个
    public String licenseStr;
    /**
     * IsNotThirdCompany tests for 0 and isThirdCompany tests for 1; a value such as 2 makes both
     * return false.
     */
    private int isThirdCompany;// 是否是第三方供应商标识(0 普通供应商, 1:第三方供应商)
    private boolean isSelectStatus;
    /**
     * Defaults to false; written by setShopCount and read by isShopCount.
     */
    private boolean isShopCount = false;
    public NextDayDeliveryDtoBean nextDayDeliveryDto;// 隔日达信息
    private String orgId;
    private double payAmount;  //支付金额
    private int productCount;  //商品数量
    private int productVarietyNum; //商品种类数

    private double promoTotalAmt;  //优惠金额
    private String remarks;//订单备注
    private List<VoucherListBean> selectDjVoucherList;
    private List<VoucherListBean> selectNormalVoucherList;
    /**
     * Voucher ids kept as one string, apart from the voucher lists; nothing in this class keeps it
     * in step with selectNormalVoucherList or selectDjVoucherList.
     */
    private String selectVoucherIds;  //勾选的红包
    private String shopCode;
    private String shopName;
    private String shopPatternCode;
    private int shopType;
    private double totalAmount;  //商品金额

    private int type; //分组类型

    private String voucherTip;
    private double voucherTotalAmt;//红包金额

    private List<VoucherListBean> vouchers; //可使用红包

    /**
     * Replaces detailListOrigin with a new empty ArrayList before the null check, so with no
     * detail list the snapshot is empty rather than null or stale; e.g. detailList null gives an
     * empty list, and a detailList of 3 rows gives a new list of the same 3 rows.
     */
    public void setDetailListOrigin() {
        detailListOrigin = new ArrayList<RefundProductListBean>();
        // The guard is needed because ArrayList.addAll(null) throws NullPointerException.
        if (detailList == null) {
            return;
        }
        // Copies element references only; getDetailList returns the same field checked just above.
        detailListOrigin.addAll(getDetailList());
    }

    /**
     * True only for isThirdCompany == 0; the unset default of 0 therefore counts as not
     * third-party.
     */
    public boolean IsNotThirdCompany() {
        return isThirdCompany == 0;
    }

    public double getAllPayAmount() {
        return allPayAmount;
    }

    public double getAvailBalanceAmt() {
        return availBalanceAmt;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getCompanyType() {
        return companyType;
    }

    public List<PaymentImageBean> getDefaultShowProducts() {
        return defaultShowProducts;
    }

    public String getDeliveryDelayExpectedShipTimeStr() {
        return deliveryDelayExpectedShipTimeStr;
    }

    public String getDeliveryDelayReasonText() {
        return deliveryDelayReasonText;
    }

    /**
     * Returns the live list, not a copy; changes made through it show in later getDetailList calls
     * but not in a detailListOrigin already built.
     */
    public List<RefundProductListBean> getDetailList() {
        return detailList;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getFreightTotalAmt() {
        return freightTotalAmt;
    }

    public double getGiftTotalAmount() {
        return giftTotalAmount;
    }

    public PaymentShoppingGroupBean getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    public int getIsThirdCompany() {
        return isThirdCompany;
    }

    public String getOrgId() {
        return orgId;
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

    public String getRemarks() {
        return remarks;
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

    public int getType() {
        return type;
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


    public boolean isLast() {
        return isLast;
    }

    public boolean  isSelectStatus() {
        return isSelectStatus;
    }

    public boolean isShopCount() {
        return isShopCount;
    }

    /**
     * True only for exactly 1; it is not the plain negation of IsNotThirdCompany, since values
     * other than 0 and 1 make both false.
     */
    public boolean isThirdCompany() {
        return isThirdCompany == 1;
    }

    public void setAllPayAmount(double allPayAmount) {
        this.allPayAmount = allPayAmount;
    }

    public void setAvailBalanceAmt(double availBalanceAmt) {
        this.availBalanceAmt = availBalanceAmt;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public void setDefaultShowProducts(List<PaymentImageBean> defaultShowProducts) {
        this.defaultShowProducts = defaultShowProducts;
    }

    public void setDeliveryDelayExpectedShipTimeStr(String deliveryDelayExpectedShipTimeStr) {
        this.deliveryDelayExpectedShipTimeStr = deliveryDelayExpectedShipTimeStr;
    }

    public void setDeliveryDelayReasonText(String deliveryDelayReasonText) {
        this.deliveryDelayReasonText = deliveryDelayReasonText;
    }

    /**
     * Replaces the reference only; detailListOrigin keeps the previous snapshot until
     * setDetailListOrigin runs again.
     */
    public void setDetailList(List<RefundProductListBean> detailList) {
        this.detailList = detailList;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setFreightTotalAmt(double freightTotalAmt) {
        this.freightTotalAmt = freightTotalAmt;
    }

    public void setGiftTotalAmount(double giftTotalAmount) {
        this.giftTotalAmount = giftTotalAmount;
    }

    public void setGroup(PaymentShoppingGroupBean group) {
        this.group = group;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsThirdCompany(int isThirdCompany) {
        this.isThirdCompany = isThirdCompany;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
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

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSelectDjVoucherList(List<VoucherListBean> selectDjVoucherList) {
        this.selectDjVoucherList = selectDjVoucherList;
    }

    public void setSelectNormalVoucherList(List<VoucherListBean> selectNormalVoucherList) {
        this.selectNormalVoucherList = selectNormalVoucherList;
    }

    public void setSelectStatus(boolean selectStatus) {
        isSelectStatus = selectStatus;
    }

    public void setSelectVoucherIds(String selectVoucherIds) {
        this.selectVoucherIds = selectVoucherIds;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setShopCount(boolean shopCount) {
        isShopCount = shopCount;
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

    public void setType(int type) {
        this.type = type;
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
