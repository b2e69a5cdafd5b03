/*
 * Brand record that extends AbstractMutiItemEntity and implements Parcelable so Android can pass
 * it between components. Each field has a plain getter and setter with no checks. The Parcel
 * constructor reads seventeen values, appUrl through version, in the same order and with the same
 * types that writeToParcel writes them. The static CREATOR is how the framework reaches that
 * constructor. The product list skuVOList is outside that parcel, so it does not survive a round
 * trip. The static nested SkuVOListBean is a separate plain holder for one product's listing data
 * and does not implement Parcelable.
 */
package com.valrifen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvaria.app.bean.AbstractMutiItemEntity;

import java.util.List;

public class BrandItem extends AbstractMutiItemEntity implements Parcelable {
    /**
     * All fields are public and also have accessors that add no logic, so writing a field directly
     * has the same effect as calling its setter.
     */
    public String appUrl;
    public String backgroundColor;
    public String backgroundImg;
    public String branchCode;
    public String brandName;
    public String brandSlogan;
    /**
     * Parcelled with writeInt/readInt between brandSlogan and createTime, and that position in the
     * sequence is fixed.
     */
    public int brandSort;
    /**
     * createTime, endTime, startTime and updateTime are stored as longs and parcelled with
     * writeLong/readLong; no conversion or range check is done on them here.
     */
    public long createTime;
    public long endTime;
    /**
     * BrandItem's own int id, parcelled after endTime; SkuVOListBean has a separate id field of
     * the same type.
     */
    public int id;
    public String logoImg;
    public String manufacturer;
    public String pcUrl;
    public long startTime;
    public String typeCode;
    public long updateTime;
    public int version;

    /**
     * Not parcelled: writeToParcel skips it and the Parcel constructor never assigns it, so a
     * BrandItem rebuilt through CREATOR has this list null even when the sender's copy held
     * products.
     */
    public List<RowsBean> skuVOList;

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandSlogan() {
        return brandSlogan;
    }

    public void setBrandSlogan(String brandSlogan) {
        this.brandSlogan = brandSlogan;
    }

    public int getBrandSort() {
        return brandSort;
    }

    public void setBrandSort(int brandSort) {
        this.brandSort = brandSort;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getPcUrl() {
        return pcUrl;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<RowsBean> getSkuVOList() {
        return skuVOList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list are
     * visible through this bean.
     */
    public void setSkuVOList(List<RowsBean> skuVOList) {
        this.skuVOList = skuVOList;
    }

    /**
     * Rebuilds an instance from a parcel that holds bare values without field names, so each read
     * must match the write at the same position in writeToParcel in both order and type. Adding,
     * removing or swapping one read without the matching write shifts every later value. Because
     * it is protected, code outside the package and subclasses reaches it through CREATOR.
     */
    protected BrandItem(Parcel in) {
        appUrl = in.readString();
        backgroundColor = in.readString();
        backgroundImg = in.readString();
        branchCode = in.readString();
        brandName = in.readString();
        brandSlogan = in.readString();
        brandSort = in.readInt();
        // Each long takes eight bytes in the parcel, so reading one of these with readInt would
        // misalign every value after it.
        createTime = in.readLong();
        endTime = in.readLong();
        id = in.readInt();
        logoImg = in.readString();
        manufacturer = in.readString();
        pcUrl = in.readString();
        startTime = in.readLong();
        typeCode = in.readString();
        updateTime = in.readLong();
        // version is the last value on both sides; a new parcelled field must be added at the same
        // position here and in writeToParcel.
        version = in.readInt();
    }

    /**
     * Writes the seventeen scalar fields in the fixed order the Parcel constructor reads them, and
     * flags is not consulted. writeString accepts null and readString returns it as null, so null
     * string fields survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appUrl);
        dest.writeString(backgroundColor);
        dest.writeString(backgroundImg);
        dest.writeString(branchCode);
        dest.writeString(brandName);
        dest.writeString(brandSlogan);
        dest.writeInt(brandSort);
        dest.writeLong(createTime);
        dest.writeLong(endTime);
        dest.writeInt(id);
        dest.writeString(logoImg);
        dest.writeString(manufacturer);
        dest.writeString(pcUrl);
        dest.writeLong(startTime);
        dest.writeString(typeCode);
        dest.writeLong(updateTime);
        dest.writeInt(version);
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only special content this
     * bit mask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Factory that Android finds through the static field named CREATOR when unparcelling.
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * the requested size whose slots are all null.
     */
    public static final Creator<BrandItem> CREATOR = new Creator<BrandItem>() {
        @Override
        public BrandItem createFromParcel(Parcel in) {
            return new BrandItem(in);
        }

        @Override
        public BrandItem[] newArray(int size) {
            return new BrandItem[size];
        }
    };


    /**
     * Static nested holder for one product listing, so it can be created without a BrandItem
     * instance. It only stores values: public fields with getter and setter pairs, no validation,
     * and no Parcelable support, so none of its data travels with a parcelled BrandItem.
     */
    public static class SkuVOListBean {

        public int categoryId;
        public ActivityTagBean activityTag;
        public int favoriteStatus;
        public String showName;
        public String orgId;
        public String validity;
        /**
         * suggestPrice, retailPrice, stock, fob and thirtyDaysAmount are doubles; nothing in this
         * class rounds or formats them, so display precision is up to the caller.
         */
        public double suggestPrice;
        public String mediumPackageTitle;
        public int isUsableMedicalStr;
        public String spec;
        public String bigCategory;
        public String code;
        public int agent;
        public int priceType;
        /**
         * isPrioritySearch, isFragileGoods, isSplit, isPromotion, isControl, isThirdCompany and
         * isUsableMedicalStr are ints rather than booleans. Their getIs accessors return the raw
         * number, and no allowed range is enforced.
         */
        public int isPrioritySearch;
        /**
         * purchase and isPurchase, declared further down, are two independent booleans.
         * isPurchase() and setPurchase read and write this one, while isIsPurchase() and
         * setIsPurchase use the other.
         */
        public boolean purchase;
        public int mediumPackageNum;
        public String manufacturer;
        public String shelfLife;
        public int isFragileGoods;
        public String barcode;
        public String imageUrl;
        public int id;
        public int status;
        /**
         * availableQty is an int and stock a double; the class keeps them as separate values and
         * never derives one from the other.
         */
        public int availableQty;
        public String approvalNumber;
        public int isSplit;
        public boolean gift;
        public String companyName;
        public double retailPrice;
        public String productUnit;
        public String mediumPackage;
        public String farEffect;
        public String nearEffect;
        public String commonName;
        public int isPromotion;
        public int isControl;
        public boolean isPurchase;
        public int sort;
        public double stock;
        public String branchCode;

        public String getBranchCode() {
            return branchCode;
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }

        /**
         * grossMargin is a String, unlike the numeric price fields, so any arithmetic on it needs
         * parsing first.
         */
        public String grossMargin;
        public boolean arrivalReminder;//到货提醒标记
        public int nearEffectiveFlag;//临期药品标记
        public String markerUrl;//商品标签图片url

        public String getMarkerUrl() {
            return markerUrl;
        }

        public void setMarkerUrl(String markerUrl) {
            this.markerUrl = markerUrl;
        }

        public String getGrossMargin() {
            return grossMargin;
        }

        public void setGrossMargin(String grossMargin) {
            this.grossMargin = grossMargin;
        }

        public boolean isArrivalReminder() {
            return arrivalReminder;
        }

        public void setArrivalReminder(boolean arrivalReminder) {
            this.arrivalReminder = arrivalReminder;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public ActivityTagBean getActivityTag() {
            return activityTag;
        }

        public void setActivityTag(ActivityTagBean activityTag) {
            this.activityTag = activityTag;
        }

        public int getFavoriteStatus() {
            return favoriteStatus;
        }

        public void setFavoriteStatus(int favoriteStatus) {
            this.favoriteStatus = favoriteStatus;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getValidity() {
            return validity;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

        public double getSuggestPrice() {
            return suggestPrice;
        }

        public void setSuggestPrice(double suggestPrice) {
            this.suggestPrice = suggestPrice;
        }

        public String getMediumPackageTitle() {
            return mediumPackageTitle;
        }

        public void setMediumPackageTitle(String mediumPackageTitle) {
            this.mediumPackageTitle = mediumPackageTitle;
        }

        public int getIsUsableMedicalStr() {
            return isUsableMedicalStr;
        }

        public void setIsUsableMedicalStr(int isUsableMedicalStr) {
            this.isUsableMedicalStr = isUsableMedicalStr;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getBigCategory() {
            return bigCategory;
        }

        public void setBigCategory(String bigCategory) {
            this.bigCategory = bigCategory;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getAgent() {
            return agent;
        }

        public void setAgent(int agent) {
            this.agent = agent;
        }

        public int getPriceType() {
            return priceType;
        }

        public void setPriceType(int priceType) {
            this.priceType = priceType;
        }

        public int getIsPrioritySearch() {
            return isPrioritySearch;
        }

        public void setIsPrioritySearch(int isPrioritySearch) {
            this.isPrioritySearch = isPrioritySearch;
        }

        /**
         * Reads the purchase field, not the isPurchase field, despite the method name.
         */
        public boolean isPurchase() {
            return purchase;
        }

        public void setPurchase(boolean purchase) {
            this.purchase = purchase;
        }

        public int getMediumPackageNum() {
            return mediumPackageNum;
        }

        public void setMediumPackageNum(int mediumPackageNum) {
            this.mediumPackageNum = mediumPackageNum;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getShelfLife() {
            return shelfLife;
        }

        public void setShelfLife(String shelfLife) {
            this.shelfLife = shelfLife;
        }

        public int getIsFragileGoods() {
            return isFragileGoods;
        }

        public void setIsFragileGoods(int isFragileGoods) {
            this.isFragileGoods = isFragileGoods;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getAvailableQty() {
            return availableQty;
        }

        public void setAvailableQty(int availableQty) {
            this.availableQty = availableQty;
        }

        public String getApprovalNumber() {
            return approvalNumber;
        }

        public void setApprovalNumber(String approvalNumber) {
            this.approvalNumber = approvalNumber;
        }

        public int getIsSplit() {
            return isSplit;
        }

        public void setIsSplit(int isSplit) {
            this.isSplit = isSplit;
        }

        public boolean isGift() {
            return gift;
        }

        public void setGift(boolean gift) {
            this.gift = gift;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public double getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(double retailPrice) {
            this.retailPrice = retailPrice;
        }

        public String getProductUnit() {
            return productUnit;
        }

        public void setProductUnit(String productUnit) {
            this.productUnit = productUnit;
        }

        public String getMediumPackage() {
            return mediumPackage;
        }

        public void setMediumPackage(String mediumPackage) {
            this.mediumPackage = mediumPackage;
        }

        public String getFarEffect() {
            return farEffect;
        }

        public void setFarEffect(String farEffect) {
            this.farEffect = farEffect;
        }

        public String getNearEffect() {
            return nearEffect;
        }

        public void setNearEffect(String nearEffect) {
            this.nearEffect = nearEffect;
        }

        public String getCommonName() {
            return commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }

        public int getIsPromotion() {
            return isPromotion;
        }

        public void setIsPromotion(int isPromotion) {
            this.isPromotion = isPromotion;
        }

        public int getIsControl() {
            return isControl;
        }

        public void setIsControl(int isControl) {
            this.isControl = isControl;
        }

        /**
         * Accessor for the isPurchase field, while isPurchase() reads the separate purchase field.
         */
        public boolean isIsPurchase() {
            return isPurchase;
        }

        public void setIsPurchase(boolean isPurchase) {
            this.isPurchase = isPurchase;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public double getStock() {
            return stock;
        }

        public void setStock(double stock) {
            this.stock = stock;
        }

        public int getIsThirdCompany() {
            return isThirdCompany;
        }

        public void setIsThirdCompany(int isThirdCompany) {
            this.isThirdCompany = isThirdCompany;
        }

        /**
         * Declared after its accessors, which Java allows for fields; like every int field here it
         * starts at 0 until set.
         */
        public int isThirdCompany;

        public double getFob() {
            return fob;
        }

        public void setFob(double fob) {
            this.fob = fob;
        }

        public double fob;

        public double getThirtyDaysAmount() {
            return thirtyDaysAmount;
        }

        public void setThirtyDaysAmount(double thirtyDaysAmount) {
            this.thirtyDaysAmount = thirtyDaysAmount;
        }

        public double thirtyDaysAmount;


        //标签数据集
        public List<LabelIconBean> tagList;

        /**
         * Returns the stored reference as is. There is no default list, so it is null until
         * assigned, and callers that iterate it need a null check.
         */
        public List<LabelIconBean> getTagList() {
            return tagList;
        }

        public void setTagList(List<LabelIconBean> tagList) {
            this.tagList = tagList;
        }

        public int getNearEffectiveFlag() {
            return nearEffectiveFlag;
        }

        public void setNearEffectiveFlag(int nearEffectiveFlag) {
            this.nearEffectiveFlag = nearEffectiveFlag;
        }

        public int getCartProductNum() {
            return cartProductNum;
        }

        public void setCartProductNum(int cartProductNum) {
            this.cartProductNum = cartProductNum;
        }

        /**
         * Starts at 0 until set; nothing in this class ties it to availableQty or stock.
         */
        public int cartProductNum;
    }
}
