/*
 * Response wrapping a ProductListBean named attentionList, reached only through its getter and
 * setter.
 */
package com.valrifen.bean;

public class FindCollectBean extends BaseBean {

    private ProductListBean attentionList;

    public ProductListBean getAttentionList() {
        return attentionList;
    }

    public void setAttentionList(ProductListBean attentionList) {
        this.attentionList = attentionList;
    }


}
