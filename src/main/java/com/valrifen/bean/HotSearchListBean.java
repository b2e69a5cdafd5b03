/*
 * Public-field record for one hot-search entry, with no methods.
 */
package com.valrifen.bean;

public class HotSearchListBean {

    public int id;
    public int type;
    public String url;
    public String keyword;
    public String bz;
    public String branchCode;

}
