/*
 * Wraps a list of shop entries; rows is public and also exposed through a getter and setter.
 */
package com.valrifen.bean;

import java.util.List;

public class PopMerchantsListBean {
    public List<PopMerchantsBean> rows;

    public List<PopMerchantsBean> getRows() {
        return rows;
    }

    public void setRows(List<PopMerchantsBean> rows) {
        this.rows = rows;
    }
}
