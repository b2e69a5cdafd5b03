/*
 * Holds a license list together with a contact phone number.
 */
package com.valrifen.bean;

import java.util.ArrayList;

/**
 * 证照详情
 */
public class AptitudeDetailBean {

    public ArrayList<AptitudeDetailListBean> licenseList;
    public String phone;

}
