/*
 * Wraps one page of wish-list entries with paging numbers and the license review status.
 */
package com.valrifen.bean;

import java.util.List;

public class WishListResult {
    public int offset;
    public int limit;
    public int total;
    public int licenseStatus;//1 待审核，2 审核拒绝  3 审核通过
    public List<WishBean> rows;

    /**
     * Returns the stored list itself, not a copy; it is null until something sets it.
     */
    public List<WishBean> getRows() {
        return rows;
    }

    public void setRows(List<WishBean> rows) {
        this.rows = rows;
    }
}
