/*
 * Response wrapping a private list of PlanListData behind a getter and setter.
 */
package com.valrifen.bean;

import java.util.List;

public class PlanListBean extends BaseBean {

    private List<PlanListData> data;

    public List<PlanListData> getData() {
        return data;
    }

    public void setData(List<PlanListData> data) {
        this.data = data;
    }

}
