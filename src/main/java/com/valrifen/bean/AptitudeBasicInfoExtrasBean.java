/*
 * Serializable holder for a company's name, type and detailed address, with province, city,
 * district and street names and their ids. The constructor fills these in one go, and each can
 * then be read or replaced field by field. All ids are Strings here, and invoiceType is the one
 * field the constructor does not set.
 */
package com.valrifen.bean;

import java.io.Serializable;

public class AptitudeBasicInfoExtrasBean implements Serializable {
    private String companyName;
    private String companyType;
    private String detailAddress;
    private String province;
    private String city;
    private String district;
    private String street;
    /**
     * Region ids are Strings here, whereas AptitudeBasicInfo keeps provinceId, cityId and streetId
     * as ints, so values copied between the two need conversion.
     */
    private String provinceId;
    private String cityId;
    private String districtId;
    private String streetId;

    /**
     * Public int left at 0 by the constructor; callers assign it directly after construction.
     */
    public int invoiceType;

    /**
     * All eleven parameters are Strings taken by position, names first and ids after, so nothing
     * catches swapped arguments at compile time. For example, the seventh is street and the eighth
     * is provinceId.
     */
    public AptitudeBasicInfoExtrasBean(String companyName, String companyType, String detailAddress, String province, String city, String district, String street, String provinceId, String cityId, String districtId, String streetId) {
        this.companyName = companyName;
        this.companyType = companyType;
        this.detailAddress = detailAddress;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.districtId = districtId;
        this.streetId = streetId;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyType() {
        return companyType;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetId() {
        return streetId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }
}
