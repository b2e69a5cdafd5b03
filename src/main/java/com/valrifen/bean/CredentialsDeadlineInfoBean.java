package com.valrifen.bean;

/**
 * @description： 证照到期信息
 */
public class CredentialsDeadlineInfoBean {
    public String credentialsDeadlineRemindMes; //提示信息
    public String title; //标题
    /**
     * No note is given for this field; it stays null unless filled.
     */
    public String sysUserPhone;
}
