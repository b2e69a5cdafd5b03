package com.pingan.pabrlib.model;

/** Stand-in for the Ping An face recognition SDK (pabrlib): the identity card read for a check. */
public class IDCardInfo {
    private String name;
    private String idNo;
    private String address;
    private String birthdate;
    private String ethnic;
    private String sex;
    private String issuedBy;
    private String validityPeriod;

    public String getName() { return name; }
    public String getIdNo() { return idNo; }
    public String getAddress() { return address; }
    public String getBirthdate() { return birthdate; }
    public String getEthnic() { return ethnic; }
    public String getSex() { return sex; }
    public String getIssuedBy() { return issuedBy; }
    public String getValidityPeriod() { return validityPeriod; }
}
