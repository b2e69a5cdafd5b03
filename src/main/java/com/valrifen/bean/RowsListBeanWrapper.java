/*
 * Wraps a RowsListBean page with its own license status and sptype, spid and sid values.
 */
package com.valrifen.bean;

public class RowsListBeanWrapper {

    public RowsListBean pageData;
    public int licenseStatus;
    public String sptype;
    public String spid;
    public String sid;
}
