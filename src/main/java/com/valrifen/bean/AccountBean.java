/*
 * Plain holder for a saved account's login credentials, login type, address, and merchant and shop
 * identity.
 */
package com.valrifen.bean;

public class AccountBean {
    public String phone;
    public String password;
    public String address;
    public String loginType;
    public String addTime;
    public String merchantId;
    public String userName;
    public String shopName;
}
