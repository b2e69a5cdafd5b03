package com.valrifen.bean;

/**
 * One qualification certificate of a supplier. checked is kept on the client only: it marks the certificates
 * picked for saving.
 */
public class SupplierQualificationBean {

    private String name;
    private String code;
    private String url;
    private String startDate;
    private String endDate;
    private boolean checked;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
