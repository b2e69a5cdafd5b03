/*
 * Holds one page of RefundBean rows, also returned by getRows.
 */
package com.valrifen.bean;

import java.util.List;

public class RefundOrderBean {

    public List<RefundBean> rows;
    public List<RefundBean> getRows() {
        return rows;
    }

}
