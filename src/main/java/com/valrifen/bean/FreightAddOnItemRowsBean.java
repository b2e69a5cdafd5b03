/*
 * Holds one row's data as a mutable JavaBean: private fields with a public getter and setter for
 * each, plus a nested SkuBean for product details reached through the sku field. No method
 * computes, checks or links values. Each setter overwrites one field and each getter returns it
 * unchanged, so nothing keeps, for example, subtotal in step with price and amount. No constructor
 * is declared, so the implicit no-arg one leaves every int and double at 0, every boolean false
 * and every reference null until a setter runs. Instances share no state and need no call order.
 */
package com.valrifen.bean;

import java.util.List;

/**
 * No equals, hashCode or toString is declared, so two rows with identical field values are still
 * unequal and hash by identity, which matters when rows are put in a HashSet or used as map keys.
 */
public class FreightAddOnItemRowsBean {

    /**
     * amount is an int while price and subtotal are doubles, and this class never multiplies them:
     * setting price 12.5 and amount 2 leaves subtotal at whatever was last stored, 0.0 by default,
     * not 25.0.
     */
    private int amount;
    private String channelCode;
    private String direct;
    private int id;
    private String name;
    private double price;
    private String shipperCode;
    private String shopCode;
    private String shopPatternCode;
    private String sid;
    /**
     * sku starts null, so getSku() returns null until setSku runs, and a chained call such as
     * getSku().getMarkerUrl() needs a null check first.
     */
    private SkuBean sku;
    private int skuId;
    private int skuStatus;
    private String spec;
    private String spid;
    private String sptype;
    private int status;
    private double subtotal;
    private int type;
    private int valid;
    private boolean activityLimitSku;
    /**
     * These counts are plain ints with no range check, so the setters accept negative or
     * inconsistent values, such as a sale count larger than the total count.
     */
    private int activitySaleSkuCount;
    private int activitySkuCount;
    private boolean gift;
    private boolean hasSub;
    private String imageUrl;
    private String markerUrl;
    private int mediumPackageNum;
    private String mediumPackageTitle;
    private int originPriceSaleSkuCount;
    private int originPriceSkuCount;
    private int surplusPersonalCanActBuyNum;
    /**
     * The wildcard List<?> means elements read through it come back as Object and must be cast,
     * and nothing but null can be added through this type. Both lists start null, not empty.
     */
    private List<?> productPromoDetailList;
    private List<?> subShoppingCartList;
    /**
     * The accessors for this field are isIsNewUser() and setIsNewUser(), so the boolean getter
     * adds an is prefix to a name that already has one; isShow806 follows the same pattern.
     */
    private boolean isNewUser;
    private boolean isShow806;
    /**
     * discountAmount, balanceAmount and useBalanceAmount are ints, whereas realPayAmount is a
     * double; no conversion or check between them happens here.
     */
    private int discountAmount;
    private String freightTips;
    private int balanceAmount;
    /**
     * isSplit is an int, not a boolean, and any value is stored as given; this class maps no value
     * to true or false.
     */
    private int isSplit;
    private String blackSkuText;
    private double realPayAmount;
    private int useBalanceAmount;

    public int getActivitySaleSkuCount() {
        return activitySaleSkuCount;
    }

    public int getActivitySkuCount() {
        return activitySkuCount;
    }

    public int getAmount() {
        return amount;
    }

    public int getBalanceAmount() {
        return balanceAmount;
    }

    public String getBlackSkuText() {
        return blackSkuText;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public String getDirect() {
        return direct;
    }

    public String getFreightTips() {
        return freightTips;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsSplit() {
        return isSplit;
    }

    public String getMarkerUrl() {
        return markerUrl;
    }

    public int getMediumPackageNum() {
        return mediumPackageNum;
    }

    public String getMediumPackageTitle() {
        return mediumPackageTitle;
    }

    public String getName() {
        return name;
    }

    public int getOriginPriceSaleSkuCount() {
        return originPriceSaleSkuCount;
    }

    public int getOriginPriceSkuCount() {
        return originPriceSkuCount;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned reference
     * change this row's list.
     */
    public List<?> getProductPromoDetailList() {
        return productPromoDetailList;
    }

    public double getRealPayAmount() {
        return realPayAmount;
    }

    public String getShipperCode() {
        return shipperCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getShopPatternCode() {
        return shopPatternCode;
    }

    public String getSid() {
        return sid;
    }

    /**
     * Returns the same SkuBean instance that was set, so edits made through it are seen by every
     * holder of this row.
     */
    public SkuBean getSku() {
        return sku;
    }

    public int getSkuId() {
        return skuId;
    }

    public int getSkuStatus() {
        return skuStatus;
    }

    public String getSpec() {
        return spec;
    }

    public String getSpid() {
        return spid;
    }

    public String getSptype() {
        return sptype;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Like getProductPromoDetailList, hands out the stored reference, or null if none was set.
     */
    public List<?> getSubShoppingCartList() {
        return subShoppingCartList;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public int getSurplusPersonalCanActBuyNum() {
        return surplusPersonalCanActBuyNum;
    }

    public int getType() {
        return type;
    }

    public int getUseBalanceAmount() {
        return useBalanceAmount;
    }

    public int getValid() {
        return valid;
    }

    public boolean isActivityLimitSku() {
        return activityLimitSku;
    }

    public boolean isGift() {
        return gift;
    }

    public boolean isHasSub() {
        return hasSub;
    }

    /**
     * Tools that derive property names by stripping the is prefix see this pair as a property
     * named isNewUser.
     */
    public boolean isIsNewUser() {
        return isNewUser;
    }

    public boolean isIsShow806() {
        return isShow806;
    }

    /**
     * The setters do no validation: nulls, empty strings and negative numbers are all stored
     * unchanged.
     */
    public void setActivityLimitSku(boolean activityLimitSku) {
        this.activityLimitSku = activityLimitSku;
    }

    public void setActivitySaleSkuCount(int activitySaleSkuCount) {
        this.activitySaleSkuCount = activitySaleSkuCount;
    }

    public void setActivitySkuCount(int activitySkuCount) {
        this.activitySkuCount = activitySkuCount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBalanceAmount(int balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setBlackSkuText(String blackSkuText) {
        this.blackSkuText = blackSkuText;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setFreightTips(String freightTips) {
        this.freightTips = freightTips;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    public void setHasSub(boolean hasSub) {
        this.hasSub = hasSub;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setIsShow806(boolean isShow806) {
        this.isShow806 = isShow806;
    }

    public void setIsSplit(int isSplit) {
        this.isSplit = isSplit;
    }

    public void setMarkerUrl(String markerUrl) {
        this.markerUrl = markerUrl;
    }

    public void setMediumPackageNum(int mediumPackageNum) {
        this.mediumPackageNum = mediumPackageNum;
    }

    public void setMediumPackageTitle(String mediumPackageTitle) {
        this.mediumPackageTitle = mediumPackageTitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginPriceSaleSkuCount(int originPriceSaleSkuCount) {
        this.originPriceSaleSkuCount = originPriceSaleSkuCount;
    }

    public void setOriginPriceSkuCount(int originPriceSkuCount) {
        this.originPriceSkuCount = originPriceSkuCount;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Stores the caller's list reference without copying, so later changes the caller makes to
     * that list show through the getter; null is accepted and stored.
     */
    public void setProductPromoDetailList(List<?> productPromoDetailList) {
        this.productPromoDetailList = productPromoDetailList;
    }

    public void setRealPayAmount(double realPayAmount) {
        this.realPayAmount = realPayAmount;
    }

    public void setShipperCode(String shipperCode) {
        this.shipperCode = shipperCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setShopPatternCode(String shopPatternCode) {
        this.shopPatternCode = shopPatternCode;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Stores the reference as given, and passing null detaches any SkuBean set earlier.
     */
    public void setSku(SkuBean sku) {
        this.sku = sku;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setSkuStatus(int skuStatus) {
        this.skuStatus = skuStatus;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public void setSptype(String sptype) {
        this.sptype = sptype;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Same as setProductPromoDetailList: the list reference is kept, not copied.
     */
    public void setSubShoppingCartList(List<?> subShoppingCartList) {
        this.subShoppingCartList = subShoppingCartList;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public void setSurplusPersonalCanActBuyNum(int surplusPersonalCanActBuyNum) {
        this.surplusPersonalCanActBuyNum = surplusPersonalCanActBuyNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseBalanceAmount(int useBalanceAmount) {
        this.useBalanceAmount = useBalanceAmount;
    }

    /**
     * Any int is stored; nothing here limits valid to particular values.
     */
    public void setValid(int valid) {
        this.valid = valid;
    }

    /**
     * Static nested class: it can be created on its own with new
     * FreightAddOnItemRowsBean.SkuBean() and holds no reference to an outer row, which links to it
     * only through setSku.
     */
    public static class SkuBean {

        private boolean purchase;

        private String bigCategory;
        /**
         * Defaults to 0, and neither class compares it with the outer row's amount, so a row can
         * hold an amount below this number.
         */
        private int leastPurchaseNum;

        /**
         * Separate from the outer row's markerUrl field: setting one leaves the other unchanged.
         */
        private String markerUrl;
        private int nearEffectiveFlag;

        private String productUnit;
        private double suggestPrice;
        /**
         * Accessed through isIsUsableMedical() and setIsUsableMedical(), the same double-prefix
         * pattern as the outer class's flags.
         */
        private boolean isUsableMedical;

        public String getBigCategory() {
            return bigCategory;
        }

        public int getLeastPurchaseNum() {
            return leastPurchaseNum;
        }

        public String getMarkerUrl() {
            return markerUrl;
        }

        public int getNearEffectiveFlag() {
            return nearEffectiveFlag;
        }

        public String getProductUnit() {
            return productUnit;
        }

        public double getSuggestPrice() {
            return suggestPrice;
        }

        public boolean isIsUsableMedical() {
            return isUsableMedical;
        }

        public boolean isPurchase() {
            return purchase;
        }

        public void setBigCategory(String bigCategory) {
            this.bigCategory = bigCategory;
        }

        public void setIsUsableMedical(boolean isUsableMedical) {
            this.isUsableMedical = isUsableMedical;
        }

        public void setLeastPurchaseNum(int leastPurchaseNum) {
            this.leastPurchaseNum = leastPurchaseNum;
        }

        public void setMarkerUrl(String markerUrl) {
            this.markerUrl = markerUrl;
        }

        public void setNearEffectiveFlag(int nearEffectiveFlag) {
            this.nearEffectiveFlag = nearEffectiveFlag;
        }

        public void setProductUnit(String productUnit) {
            this.productUnit = productUnit;
        }

        public void setPurchase(boolean purchase) {
            this.purchase = purchase;
        }

        /**
         * suggestPrice is independent of the outer price field; no code compares or copies the
         * two.
         */
        public void setSuggestPrice(double suggestPrice) {
            this.suggestPrice = suggestPrice;
        }
    }

}
