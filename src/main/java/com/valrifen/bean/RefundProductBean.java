/*
 * Holds the rows of refund products as RefundProductListBean items.
 */
package com.valrifen.bean;

import java.util.List;

public class RefundProductBean {
    public List<RefundProductListBean> rows;
}
