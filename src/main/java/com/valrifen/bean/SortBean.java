/*
 * Exposes only getters, so the private category list and fragile flag stay null and 0 unless
 * something sets them by reflection, as JSON mappers do.
 */
package com.valrifen.bean;

import java.util.List;

public class SortBean {
    private List<OneRowsBean> categoryList;

    public int getIsFragile() {
        return isFragile;
    }

    private int isFragile;//0代表普通商品,1代表脆弱商品


    public List<OneRowsBean> getCategoryList() {
        return categoryList;
    }

}
