/*
 * Holds the preferred brand list as BrandItem entries.
 */
package com.valrifen.bean;

import java.util.List;

public class RowsBrandListBean {
    public List<BrandItem> preferredBrandList;
}
