/*
 * Describes one promotion group inside a cart shop: its titles and links, activity ids, totals,
 * selection state, gift pool counters and the ordered entries in sorted. It is a data holder with
 * no logic. Self-operated and platform entries are told apart by isThirdCompany, and
 * isThirdCompanyLastFlag marks where they split.
 */
package com.valrifen.bean.cart;

import java.util.List;

public class CartShoppingGroupFrontBean {

    private String title;

    private int type;

    private String orgId;

    private String promoId;

    private String titleUrl;
    private String titleUrlText;
    /**
     * A separate link from titleUrl; setting one leaves the other unchanged.
     */
    private String titlePCUrl;

    private String companyName;
    /**
     * Public fields, read directly, with no accessors.
     */
    public String activityType;
    public String activityId;
    private double totalAmount;
    private int productVarietyNum;
    private int productTotalNum;
    /**
     * Kept per group; CartShopList keeps its own selectStatus, and nothing links the two.
     */
    private int selectStatus;//组内选中状态
    public String shopCode;
    /**
     * The accessors name the property giveUpGift while the field is isGiveUpGift. A mapper that
     * goes by fields sees isGiveUpGift; one that goes by bean accessors sees giveUpGift.
     */
    private boolean isGiveUpGift;

    public String activityTypeText;
    public int combinationType;


    /**
     * The getter returns the stored list itself, not a copy; null when unset.
     */
    private List<CartSortedNewBean> sorted;

    /*****************************************************
     * 赠品池相关
     ***********************************************/
    private int giftPoolActCanSelectedNum;//赠品池可选数量
    /**
     * The three gift pool counts are independent ints. Nothing here checks that the selected count
     * stays within the selectable count, and canGoToGiftPool is a separate flag, not derived from
     * them.
     */
    private int giftPoolActHasSelectedNum;//赠品池已选数量
    private int giftPoolActTotalSelectedNum;//赠品池可选总数量
    private boolean canGoToGiftPool; // 是否能进入赠品池

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPromoId() {
        return promoId;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getTitleUrlText() {
        return titleUrlText;
    }

    public void setTitleUrlText(String titleUrlText) {
        this.titleUrlText = titleUrlText;
    }

    public String getTitlePCUrl() {
        return titlePCUrl;
    }

    public void setTitlePCUrl(String titlePCUrl) {
        this.titlePCUrl = titlePCUrl;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getProductVarietyNum() {
        return productVarietyNum;
    }

    public void setProductVarietyNum(int productVarietyNum) {
        this.productVarietyNum = productVarietyNum;
    }

    public int getProductTotalNum() {
        return productTotalNum;
    }

    public void setProductTotalNum(int productTotalNum) {
        this.productTotalNum = productTotalNum;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    public List<CartSortedNewBean> getSorted() {
        return sorted;
    }

    public void setSorted(List<CartSortedNewBean> sorted) {
        this.sorted = sorted;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public boolean isGiveUpGift() {
        return isGiveUpGift;
    }

    public void setGiveUpGift(boolean giveUpGift) {
        isGiveUpGift = giveUpGift;
    }

    public int getGiftPoolActCanSelectedNum() {
        return giftPoolActCanSelectedNum;
    }

    public void setGiftPoolActCanSelectedNum(int giftPoolActCanSelectedNum) {
        this.giftPoolActCanSelectedNum = giftPoolActCanSelectedNum;
    }

    public int getGiftPoolActHasSelectedNum() {
        return giftPoolActHasSelectedNum;
    }

    public void setGiftPoolActHasSelectedNum(int giftPoolActHasSelectedNum) {
        this.giftPoolActHasSelectedNum = giftPoolActHasSelectedNum;
    }

    public int getGiftPoolActTotalSelectedNum() {
        return giftPoolActTotalSelectedNum;
    }

    public void setGiftPoolActTotalSelectedNum(int giftPoolActTotalSelectedNum) {
        this.giftPoolActTotalSelectedNum = giftPoolActTotalSelectedNum;
    }

    public boolean isCanGoToGiftPool() {
        return canGoToGiftPool;
    }

    public void setCanGoToGiftPool(boolean canGoToGiftPool) {
        this.canGoToGiftPool = canGoToGiftPool;
    }

    /**
     * Returns isThirdCompany, declared below: 0 for self-operated and 1 for platform items, though
     * any int from the payload is kept.
     */
    public int getIsThirdCompany() {
        return isThirdCompany;
    }

    public void setIsThirdCompany(int isThirdCompany) {
        this.isThirdCompany = isThirdCompany;
    }

    /**
     * 0：代表自营商品 1：代表平台商品
     */
    private int isThirdCompany;

    /**
     * isThirdCompanyLastFlag, declared below, marks the split between self-operated and platform
     * items. It is a plain int with no check on its value.
     */
    public int getIsThirdCompanyLastFlag() {
        return isThirdCompanyLastFlag;
    }

    public void setIsThirdCompanyLastFlag(int isThirdCompanyLastFlag) {
        this.isThirdCompanyLastFlag = isThirdCompanyLastFlag;
    }

    /**
     * 自营商品和平台商品的分割标记
     */
    private int isThirdCompanyLastFlag;
}
