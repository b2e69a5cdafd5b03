/*
 * Data holder that links a packageId and a productNumber to a RowsBean sku and its integer skuId.
 */
package com.valrifen.bean;

public class ComboItemBean {
    /**
     * packageId
     */
    public int packageId;
    /**
     * productNumber
     */
    public int productNumber;
    /**
     * sku
     */
    public RowsBean sku;
    /**
     * skuId
     */
    public int skuId;
}
