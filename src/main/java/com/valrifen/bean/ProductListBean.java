package com.valrifen.bean;

import java.util.List;

/**
 * One page of a product list: its products.
 */
public class ProductListBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }
}
