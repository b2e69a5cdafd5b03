/*
 * Data holder that pairs a list of RowsBean entries with an integer licenseStatus.
 */
package com.valrifen.bean;

import java.util.List;

public class ColumnProduct {
    /**
     * list
     */
    public List<RowsBean> list;
    /**
     * licenseStatus
     */
    public int licenseStatus;
}
