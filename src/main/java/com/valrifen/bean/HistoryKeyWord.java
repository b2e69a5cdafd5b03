/*
 * Public-field record of one search-history keyword entry, with no methods.
 */
package com.valrifen.bean;

public class HistoryKeyWord {
    public String keyword;
    public String keysort;
    public int type;
    public int historyType;
    public String uid;
    public String branchCode;
    public String shopCode;
    public String skipUrl;
}
