/*
 * Describes one shop block of the cart: the shop's identity, its selection state, voucher and
 * freight hints, and its promotion groups as CartShoppingGroupFrontBean entries. It only stores
 * what it is given; no field is derived from another.
 */
package com.valrifen.bean.cart;

import com.valrifen.bean.CartActivityBean;

import java.util.List;

public class CartShopList {

    private String shopCode;
    /**
     * A plain int; nothing here recomputes it when the groups' own selectStatus values change.
     */
    private int selectStatus;//店内选中状态
    private String shopName;
    private String voucherUrl;
    /**
     * 是否有券 0：否 1：是
     */
    private int isHaveVoucher;

    /**
     * Null when the payload has no tips list; callers should check before iterating.
     */
    private List<MarketingTipsBean> marketingTipsList;

    private CartActivityBean returnVoucherInfo;

    /**
     * Returns the appLinkUrl field declared below these accessors.
     */
    public String getAppLinkUrl() {
        return appLinkUrl;
    }

    public void setAppLinkUrl(String appLinkUrl) {
        this.appLinkUrl = appLinkUrl;
    }

    /**
     * 跳转链接
     */
    private String appLinkUrl;



    private String shopType;

    /**
     * These public fields have no accessors and are read directly. originalShopName and
     * originalShopCode are kept apart from shopName and shopCode and never copied into them.
     */
    public String originalShopName;
    public String originalShopCode;

    /**
     * Groups in the order given. The getter returns this same list object, so edits made through
     * it change the shop.
     */
    private List<CartShoppingGroupFrontBean> shoppingGroupFrontDtos;


    public String freightTips;
    public int freightTipsShowStatus;


    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getVoucherUrl() {
        return voucherUrl;
    }


    public void setVoucherUrl(String voucherUrl) {
        this.voucherUrl = voucherUrl;
    }

    public int getIsHaveVoucher() {
        return isHaveVoucher;
    }

    public void setIsHaveVoucher(int isHaveVoucher) {
        this.isHaveVoucher = isHaveVoucher;
    }

    public List<MarketingTipsBean> getMarketingTipsList() {
        return marketingTipsList;
    }

    public void setMarketingTipsList(List<MarketingTipsBean> marketingTipsList) {
        this.marketingTipsList = marketingTipsList;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public List<CartShoppingGroupFrontBean> getShoppingGroupFrontDtos() {
        return shoppingGroupFrontDtos;
    }

    public void setShoppingGroupFrontDtos(List<CartShoppingGroupFrontBean> shoppingGroupFrontDtos) {
        this.shoppingGroupFrontDtos = shoppingGroupFrontDtos;
    }

    public CartActivityBean getReturnVoucherInfo() {
        return returnVoucherInfo;
    }

    public void setReturnVoucherInfo(CartActivityBean returnVoucherInfo) {
        this.returnVoucherInfo = returnVoucherInfo;
    }
}
