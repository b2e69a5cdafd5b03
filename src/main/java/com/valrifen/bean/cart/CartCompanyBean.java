/*
 * Holds one company's part of the cart: code, name, type, selection state, product counts and pay
 * amount, freight notice settings, validity, and its list of shops. The third-party flag is an int
 * that two boolean helpers read in opposite ways. Each remaining private field has a plain getter
 * and setter that store or return values directly.
 */
package com.valrifen.bean.cart;

import java.util.List;

public class CartCompanyBean {

    private String companyCode;
    private String companyName;
    //节点类型
    private int companyType;

    /**
     * Kept as an int; getIsThirdCompany returns the raw value, while isThirdCompany and
     * isSelfCompany turn it into a boolean.
     */
    private int isThirdCompany;//是否联营组织

    private int selectStatus;
    //一个公司 的本次订单内的商品总数
    public int productTotalNum;
    //一个公司总的商品种类数
    public int productVarietyNum;

    /**
     * Kept as a string here, unlike CartBean, which stores its pay amount as a double.
     */
    public String payAmount;
    public String activityId;              //活动id
    public String activityType;            //活动类型
    private List<CartShopList> shop;
    private String freightTips;//运费提示语文案
    /**
     * Each of the two freight status flags shows its item when it is 1 and hides it when it is 0.
     */
    private int freightIconShowStatus;//运费图标显示status.0不显示 1显示
    private int freightTipsShowStatus;//运费文案显示status.0不显示 1显示
    private String freightUrlText;//运费跳转文案
    private String freightJumpUrl;//运费跳转url

    /**
     * 0 marks an invalid company and 1 a valid one; the field defaults to 0 until it is set.
     */
    private int valid;   //是否有效，0：无效 1：有效
    private String mainShopCode;//主店编码
    private String shopJumpUrl;
    private String orgId;


    public int getIsThirdCompany() {
        return isThirdCompany;
    }

    public void setIsThirdCompany(int isThirdCompany) {
        this.isThirdCompany = isThirdCompany;
    }

    public List<CartShopList> getShop() {
        return shop;
    }

    public void setShop(List<CartShopList> shop) {
        this.shop = shop;
    }

    /**
     * Any nonzero value counts as third-party, so 2 gives true here as well as 1.
     */
    public boolean isThirdCompany() {
        return isThirdCompany != 0;
    }

    /**
     * The exact opposite of isThirdCompany: true only when the flag is exactly 0.
     */
    public boolean isSelfCompany() {
        return isThirdCompany == 0;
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

    public int getSelectStatus() {
        return selectStatus;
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

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    public String getFreightTips() {
        return freightTips;
    }

    public int getFreightIconShowStatus() {
        return freightIconShowStatus;
    }

    public int getFreightTipsShowStatus() {
        return freightTipsShowStatus;
    }

    public void setFreightTips(String freightTips) {
        this.freightTips = freightTips;
    }

    public void setFreightIconShowStatus(int freightIconShowStatus) {
        this.freightIconShowStatus = freightIconShowStatus;
    }

    public void setFreightTipsShowStatus(int freightTipsShowStatus) {
        this.freightTipsShowStatus = freightTipsShowStatus;
    }

    public String getFreightUrlText() {
        return freightUrlText;
    }

    public void setFreightUrlText(String freightUrlText) {
        this.freightUrlText = freightUrlText;
    }

    public String getFreightJumpUrl() {
        return freightJumpUrl;
    }

    public void setFreightJumpUrl(String freightJumpUrl) {
        this.freightJumpUrl = freightJumpUrl;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public String getMainShopCode() {
        return mainShopCode;
    }

    public void setMainShopCode(String mainShopCode) {
        this.mainShopCode = mainShopCode;
    }

    public String getShopJumpUrl() {
        return shopJumpUrl;
    }

    public void setShopJumpUrl(String shopJumpUrl) {
        this.shopJumpUrl = shopJumpUrl;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
