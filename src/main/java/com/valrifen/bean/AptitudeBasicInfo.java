/*
 * Basic qualification profile of a customer: names, customer type, invoice details, business
 * scope, and two separate address sets, one registered and one for receipt, each with province,
 * city, district and street identifiers. Most fields are private with plain getters and setters;
 * code and remark are public fields with no accessors. Int fields stay 0 until set, so an unset id
 * looks the same as a real 0.
 */
package com.valrifen.bean;

public class AptitudeBasicInfo {
    private String area;
    /**
     * Numeric customer type code; its display text is held separately in customerTypeName.
     */
    private int customerType;
    private String customerTypeName;
    /**
     * The registered region ids provinceId, cityId and streetId are ints, but districtId is a
     * String, so code that compares or copies region ids has to convert between the two types.
     */
    private int provinceId;
    /**
     * Kept as a String here, while AptitudeBasicInfoExtrasBean holds invoiceType as an int.
     */
    private String invoiceType;
    private String scopeOfExperience;
    private String receiptAddressDetail;
    private String mobile;
    private String invoiceName;
    private int streetId;
    private String nickname;
    private int cityId;
    /**
     * A String, unlike the int province, city and street ids beside it, so it is null rather than
     * 0 when never set.
     */
    private String districtId;
    private int id;
    private String registerAddress;
    private String registerCode;
    /**
     * The receipt region codes are held apart from the registered ids above, so the receipt
     * address may lie in a different region. receiptArea and receiptAddress carry its text.
     */
    private int receiptProvinceCode;
    private int receiptCityCode;
    private int receiptDistrictCode;
    private int receiptStreetCode;
    private String receiptArea;
    private String address;
    /**
     * Public with no getter or setter, so it is read and written directly.
     */
    public String code;
    private String realName;
    private String receiptAddress;
    private int type;
    private String syncNo;
    /**
     * A boolean here, while AptitudeBean keeps remark as a String. It is public with no accessors
     * and false until set.
     */
    public boolean remark;

    public String getArea() {
        return area;
    }

    public int getCustomerType() {
        return customerType;
    }

    public String getCustomerTypeName() {
        return customerTypeName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getScopeOfExperience() {
        return scopeOfExperience;
    }

    public String getReceiptAddressDetail() {
        return receiptAddressDetail;
    }

    public String getMobile() {
        return mobile;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public int getStreetId() {
        return streetId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getCityId() {
        return cityId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public int getId() {
        return id;
    }

    public String getRegisterAddress() {
        return registerAddress;
    }

    public String getRegisterCode() {
        return registerCode;
    }

    public int getReceiptProvinceCode() {
        return receiptProvinceCode;
    }

    public int getReceiptCityCode() {
        return receiptCityCode;
    }

    public int getReceiptDistrictCode() {
        return receiptDistrictCode;
    }

    public int getReceiptStreetCode() {
        return receiptStreetCode;
    }

    public String getReceiptArea() {
        return receiptArea;
    }

    public String getAddress() {
        return address;
    }

    public String getRealName() {
        return realName;
    }

    public String getReceiptAddress() {
        return receiptAddress;
    }

    public int getType() {
        return type;
    }

    public String getSyncNo() {
        return syncNo;
    }

    /**
     * Every setter stores its argument unchanged, with no null or range checks, so callers own any
     * validation.
     */
    public void setArea(String area) {
        this.area = area;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public void setCustomerTypeName(String customerTypeName) {
        this.customerTypeName = customerTypeName;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setScopeOfExperience(String scopeOfExperience) {
        this.scopeOfExperience = scopeOfExperience;
    }

    public void setReceiptAddressDetail(String receiptAddressDetail) {
        this.receiptAddressDetail = receiptAddressDetail;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public void setStreetId(int streetId) {
        this.streetId = streetId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

    public void setRegisterCode(String registerCode) {
        this.registerCode = registerCode;
    }

    public void setReceiptProvinceCode(int receiptProvinceCode) {
        this.receiptProvinceCode = receiptProvinceCode;
    }

    public void setReceiptCityCode(int receiptCityCode) {
        this.receiptCityCode = receiptCityCode;
    }

    public void setReceiptDistrictCode(int receiptDistrictCode) {
        this.receiptDistrictCode = receiptDistrictCode;
    }

    public void setReceiptStreetCode(int receiptStreetCode) {
        this.receiptStreetCode = receiptStreetCode;
    }

    public void setReceiptArea(String receiptArea) {
        this.receiptArea = receiptArea;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setReceiptAddress(String receiptAddress) {
        this.receiptAddress = receiptAddress;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSyncNo(String syncNo) {
        this.syncNo = syncNo;
    }
}
