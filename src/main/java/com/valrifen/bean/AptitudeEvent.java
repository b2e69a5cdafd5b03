/*
 * Holds an int license status and a string license type, which are read and written only through
 * the getters and setters.
 */
package com.valrifen.bean;

public class AptitudeEvent {
    private int licenseStatus;
    private String firstLicenseType;

    public String getFirstLicenseType() {
        return firstLicenseType;
    }

    public void setFirstLicenseType(String firstLicenseType) {
        this.firstLicenseType = firstLicenseType;
    }

    public int getLicenseStatus() {
        return licenseStatus;
    }

    public void setLicenseStatus(int licenseStatus) {
        this.licenseStatus = licenseStatus;
    }
}
