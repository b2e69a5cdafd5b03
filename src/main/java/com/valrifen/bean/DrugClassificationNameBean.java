/*
 * Pairs a classification name with its integer code and an isTop flag that starts false.
 */
package com.valrifen.bean;

public class DrugClassificationNameBean {
    public String drugClassificationName;
    public int drugClassification;
    public boolean isTop = false;

    public boolean isTop() {
        return isTop;
    }

    /**
     * Returns this so calls can be chained, as in new DrugClassificationNameBean().setTop(true).
     */
    public DrugClassificationNameBean setTop(boolean top) {
        isTop = top;
        return this;
    }
}
