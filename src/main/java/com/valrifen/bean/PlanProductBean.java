/*
 * Response wrapping a private list of PlanProductInfoBean behind a plain getter and setter.
 */
package com.valrifen.bean;

import java.util.List;

public class PlanProductBean extends BaseBean {

    private List<PlanProductInfoBean> data;

    public List<PlanProductInfoBean> getData() {
        return data;
    }

    public void setData(List<PlanProductInfoBean> data) {
        this.data = data;
    }

}
