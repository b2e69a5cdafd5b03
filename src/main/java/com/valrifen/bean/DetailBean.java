/*
 * Response wrapping a single ProductDetailBean, private and reached through getProductDetail and
 * setProductDetail without checks.
 */
package com.valrifen.bean;

public class DetailBean extends BaseBean {

    private ProductDetailBean productDetail;

    public ProductDetailBean getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(ProductDetailBean productDetail) {
        this.productDetail = productDetail;
    }


}
