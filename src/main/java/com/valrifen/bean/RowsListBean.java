/*
 * A page of product rows with total count, keyword hit details, word list, license status, extra
 * rows and the sptype, spid and sid strings.
 */
package com.valrifen.bean;

import java.util.List;

public class RowsListBean {

    public List<RowsBean> rows;
    public int count;
    public String keyWord;
    public String keyWordHitType;
    public String keyWordHitWord;
    public List<String> wordList;
    public int type;
    public int licenseStatus;
    public List<RowsBean> grossProducts;

    public String sptype;
    public String spid;
    public String sid;
}
