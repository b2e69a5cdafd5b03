/*
 * Response holder for one AdDataBean, exposed both as a public field and through accessors.
 */
package com.valrifen.bean;

public class AdBean extends BaseBean {
    public AdDataBean data;

    public AdDataBean getData() {
        return data;
    }

    public void setData(AdDataBean data) {
        this.data = data;
    }

}
