/*
 * Holds the product list of a replenishment plan; each entry is a serializable ProductBean with
 * code, spec, type, name and manufacturer.
 */
package com.valrifen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 补货单
 */

public class ReplenishProductBean {
    public List<ProductBean> planningScheduleProductList;

    public List<ProductBean> getPlanningScheduleProductList() {
        return planningScheduleProductList;
    }

    public void setPlanningScheduleProductList(List<ProductBean> planningScheduleProductList) {
        this.planningScheduleProductList = planningScheduleProductList;
    }

    public static class ProductBean implements Serializable {
        /**
         * A fixed serialVersionUID, so Java serialization does not derive the value from the class
         * shape, which would change when fields change.
         */
        private static final long serialVersionUID = -588863045990913926L;
        public String code;
        public String spec;
        public int type;
        public String productName;
        public String manufacturer;

    }
}
