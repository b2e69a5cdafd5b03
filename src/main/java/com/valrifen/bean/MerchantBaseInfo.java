/*
 * Merchant response pairing a MerchantInfo.BaseInfo record with account figures. wishListCount is
 * an int, but balance, voucherCount and signPointCount are Strings. Callers get those three as
 * text and must parse them before doing arithmetic.
 */
package com.valrifen.bean;

import java.util.List;

public class MerchantBaseInfo extends BaseBean{

    private MerchantInfo.BaseInfo merchantBaseInfo;
    private int wishListCount;
    private String balance;
    private String voucherCount;
    private String signPointCount;

    /**
     * tagList is public with no accessors and stays null when unset.
     */
    public List<String> tagList;

    public MerchantInfo.BaseInfo getMerchantBaseInfo() {
        return merchantBaseInfo;
    }

    public void setMerchantBaseInfo(MerchantInfo.BaseInfo merchantBaseInfo) {
        this.merchantBaseInfo = merchantBaseInfo;
    }

    public int getWishListCount() {
        return wishListCount;
    }

    public void setWishListCount(int wishListCount) {
        this.wishListCount = wishListCount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getVoucherCount() {
        return voucherCount;
    }

    public void setVoucherCount(String voucherCount) {
        this.voucherCount = voucherCount;
    }

    public String getSignPointCount() {
        return signPointCount;
    }

    public void setSignPointCount(String signPointCount) {
        this.signPointCount = signPointCount;
    }
 }
