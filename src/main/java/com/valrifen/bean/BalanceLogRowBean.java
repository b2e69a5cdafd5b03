package com.valrifen.bean;

/**
 * One entry of the balance journal.
 */
public class BalanceLogRowBean {
    /** Epoch milliseconds. */
    public long createTime;
    public String statusMemo;
    /** The signed amount as text, e.g. "-3" or "12.50". */
    public String balanceJournal;
    public String orderId;
}
