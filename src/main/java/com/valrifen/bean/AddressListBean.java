package com.valrifen.bean;

import java.io.Serializable;

/**
 * One delivery address of the merchant: contact, phone, full address and remark, whether it is the
 * default, and whether the buyer may edit it.
 */
public class AddressListBean implements Serializable {
    public int id;
    public String addressType;
    private String contactor;
    private String mobile;
    private String fullAddress;
    private String remark;
    public boolean isdefault;
    public boolean isdefaultId;
    private boolean isUpdateAddress;
    /** Tip shown above the address list (sent with the first address). */
    public String text;

    public String getContactor() {
        return contactor;
    }

    public void setContactor(String contactor) {
        this.contactor = contactor;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isUpdateAddress() {
        return isUpdateAddress;
    }
}
