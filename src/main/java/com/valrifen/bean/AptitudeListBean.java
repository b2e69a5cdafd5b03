package com.valrifen.bean;

import java.util.List;

/**
 * The licences of the merchant that are under review, with its customer type and licence status.
 */
public class AptitudeListBean {
    private List<AptitudeBean> licenseAuditList;
    private String customerType;
    private int licenseStatus;
    private int licenseDownStatus;

    public List<AptitudeBean> getLicenseAuditList() {
        return licenseAuditList;
    }

    public String getCustomerType() {
        return customerType;
    }

    public int getLicenseStatus() {
        return licenseStatus;
    }

    public int getLicenseDownStatus() {
        return licenseDownStatus;
    }
}
