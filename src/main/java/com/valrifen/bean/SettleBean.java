/*
 * Holds the result of a settle request: error code and message, a transaction number and an int
 * flag for showing a dialog.
 */
package com.valrifen.bean;

public class SettleBean {
    public String errorCode;
    public String errorMessage;
    public String tranNo;
    public int isShowDialog;
}
