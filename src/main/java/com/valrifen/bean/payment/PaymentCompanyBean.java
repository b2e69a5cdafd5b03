/*
 * Describes one supplier's part of a checkout: its code, name and type, the shops and preview
 * images under it, product counts, and the money figures for goods, discount, promotion, vouchers,
 * freight, rebate used and amount due. Two int flags are turned into booleans by isNotThirdCompany
 * and isFbpShop. The freight display fields, next-day delivery data and SuiXinPin data are public
 * and are used directly rather than through accessors. Lists are held by reference and are null
 * until set.
 */
package com.valrifen.bean.payment;

import com.google.gson.annotations.SerializedName;
import com.valrifen.bean.NextDayDeliveryDtoBean;
import com.valrifen.bean.PaymentSuiXinPinSkusBean;

import java.util.List;

public class PaymentCompanyBean{
    /**
     * All money values in this class are doubles, so sums of them pick up binary rounding, e.g.
     * 0.1 + 0.2 gives 0.30000000000000004; round or format before showing or comparing them.
     */
    private double availBalanceAmt; // 本次使用返利
    private String companyCode;  //商品对应供应商编码
    private String companyName;  //商品对应供应商名称
    private int companyType;  //业务类型
    private List<PaymentImageBean> defaultShowProducts; // 选中商品图片列表
    private double discountAmount;  //折扣金额
    /**
     * Gson reads and writes this field under the key isFbp, so the JSON name stays isFbp even if
     * the Java field is renamed; 1 means yes, as isFbpShop checks.
     */
    @SerializedName("isFbp")
    private int fbpNum;// 0-不是，1-是
    public String freeFreightDiffTips;//满多少包邮，再凑xx，免运费
    public int freightIconShowStatus;
    /**
     * Public int; per its note 0 hides the text tip, and callers read the value directly.
     */
    public int freightTipsShowStatus;// 0-不显示文本提示
    private double freightTotalAmt;// 运费
    public String freightUrlText;

    public NextDayDeliveryDtoBean nextDayDeliveryDto;// 隔日达信息

    private double payAmount;  //支付金额
    private int productCount;  //商品数量
    private int productVarietyNum; // 商品种类

    private double promoTotalAmt;  //优惠金额
    public PaymentSuiXinPinSkusBean suiXinPinSkus;// 随心拼数据
    private List<PaymentShopBean> shops; // 商品列表
    private double totalAmount;  //商品金额
    /**
     * Read by isNotThirdCompany, which is true only for 0; a value of 1, or any other number,
     * makes it false.
     */
    private int isThirdCompany;// 第三方供应商标识(0:普通供应商 1: 第三方供应商)
    private double voucherTotalAmt;  //红包金额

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

    /**
     * Returns the stored list object, not a copy, and null if setDefaultShowProducts was never
     * called; the same holds for getShops.
     */
    public List<PaymentImageBean> getDefaultShowProducts() {
        return defaultShowProducts;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getFreightTotalAmt() {
        return freightTotalAmt;
    }

    public int getIsThirdCompany() {
        return isThirdCompany;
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

    public List<PaymentShopBean> getShops() {
        return shops;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getVoucherTotalAmt() {
        return voucherTotalAmt;
    }

    /**
     * True only when isThirdCompany is exactly 0; e.g. 1 or 2 both give false. An unset int field
     * is 0, so a bean never filled in counts as a normal supplier.
     */
    public boolean isNotThirdCompany() {
        return isThirdCompany == 0;
    }

    /**
     * True only for fbpNum == 1; 0, which is also the unset default, and any other number give
     * false.
     */
    public boolean  isFbpShop() {
        return fbpNum == 1;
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

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setFreightTotalAmt(double freightTotalAmt) {
        this.freightTotalAmt = freightTotalAmt;
    }

    public void setIsThirdCompany(int isThirdCompany) {
        this.isThirdCompany = isThirdCompany;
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

    public void setShops(List<PaymentShopBean> shops) {
        this.shops = shops;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setVoucherTotalAmt(double voucherTotalAmt) {
        this.voucherTotalAmt = voucherTotalAmt;
    }
}
