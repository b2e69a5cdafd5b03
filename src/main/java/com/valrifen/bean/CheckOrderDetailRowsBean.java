/*
 * A plain holder for one order detail row: nearly every field is public and is read or filled
 * directly from outside. There is one method, a getter for the private productId.
 */
package com.valrifen.bean;

import java.util.List;

/**
 * One product row of an order's detail: the product, its prices and amounts, its gift and
 * package, its validity and after-sale tags.
 */
public class CheckOrderDetailRowsBean {
    public long id;
    /**
     * productId is the one private field, so other classes can read it only through getProductId
     * and cannot assign it.
     */
    private long productId;
    public long skuId;
    public String orderNo;
    public String productName;
    public String spec;
    public String manufacturer;
    public String imageUrl;
    public String productUnit;
    public int productAmount;
    public int mediumPackageNum;
    /**
     * Money values come in mixed types: productPrice, purchasePrice and the amounts are doubles,
     * but fob and costPrice are strings that must be parsed before any arithmetic.
     */
    public double productPrice;
    public String fob;
    public String costPrice;
    public double purchasePrice;
    public String priceDesc;
    public double discountAmount;
    public double realPayAmount;
    public double balanceAmount;
    public double useBalanceAmount;
    public String productCredential;
    public int isRandom;
    public String packageId;
    public int giftId;
    public int extraGift;
    public String extraGiftId;
    public int extraGiftVariety;
    public int giveSkuType;
    public int isSplit;
    public boolean isGiftSelected;
    public int curSelectedCount;
    public String nearEffect;
    public int nearEffectiveFlag;
    public String blackProductText;
    public String tracingCodeDesc;
    public String outboundScanCodeDesc;
    public ActivityTagBean productActivityTag;
    public List<LabelIconBean> tagList;
    public List<TagBean> afterSaleTags;

    public long getProductId() {
        return productId;
    }
}
