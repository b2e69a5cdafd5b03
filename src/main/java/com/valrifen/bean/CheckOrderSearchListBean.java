/*
 * One page of order search results that exposes its rows and a searchAfter string through getters
 * and setters, with limit, total and offset held privately alongside them.
 */
package com.valrifen.bean;

import java.util.List;

public class CheckOrderSearchListBean {

    private int limit;
    private int total;
    private int offset;
    private List<CheckOrderSearchRowsBean> rows;
    private String searchAfter;

    public List<CheckOrderSearchRowsBean> getRows() {
        return rows;
    }

    public void setRows(List<CheckOrderSearchRowsBean> rows) {
        this.rows = rows;
    }

    public String getSearchAfter() {
        return searchAfter;
    }

    public void setSearchAfter(String searchAfter) {
        this.searchAfter = searchAfter;
    }
}
