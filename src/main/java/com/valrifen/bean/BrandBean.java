/*
 * Response wrapping a single ProductListBean, kept private and reached only through its getter and
 * setter.
 */
package com.valrifen.bean;

public class BrandBean extends BaseBean {

    private ProductListBean productList;

    public ProductListBean getProductList() {
        return productList;
    }

    public void setProductList(ProductListBean productList) {
        this.productList = productList;
    }

}
