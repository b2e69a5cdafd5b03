/*
 * Holds mailing details (address, contact, mobile, post name and type) together with merchant ids,
 * an order number, images and a remark. Every field is a private String reached only through its
 * getter and setter, with no validation or derived values.
 */
package com.valrifen.bean;

public class MailCertificateBean {
    /**
     * Ids, the order number and the type are Strings too, so compare them with equals rather than
     * as numbers; values that were never set stay null.
     */
    private String address;
    private String areaOrgId;
    private String contactUser;
    private String corporationName;
    private String icon;
    private String imageUrl;
    private String merchantCode;
    private String merchantId;
    private String mobile;
    /**
     * Spelled orderno, not orderNo, so any name-based mapping must use this exact spelling.
     */
    private String orderno;
    private String postName;
    private String postType;
    private String remark;
    private String type;

    /**
     * Getters return the stored reference unchanged, or null when it was never set.
     */
    public String getAddress() {
        return address;
    }

    public String getAreaOrgId() {
        return areaOrgId;
    }

    public String getContactUser() {
        return contactUser;
    }

    public String getCorporationName() {
        return corporationName;
    }

    public String getIcon() {
        return icon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getPostName() {
        return postName;
    }

    public String getPostType() {
        return postType;
    }

    public String getRemark() {
        return remark;
    }

    public String getType() {
        return type;
    }

    /**
     * Setters assign without checks, so null or empty strings are kept as given and later read
     * back by the getters.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaOrgId(String areaOrgId) {
        this.areaOrgId = areaOrgId;
    }

    public void setContactUser(String contactUser) {
        this.contactUser = contactUser;
    }

    public void setCorporationName(String corporationName) {
        this.corporationName = corporationName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(String type) {
        this.type = type;
    }
}
