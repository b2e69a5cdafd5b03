/*
 * Minimal drug reference holding just an id and a title, with plain getters and setters and no
 * checks.
 */
package com.valrifen.bean;

public class AllianceLeve2Bean {

    private String drugId;
    private String title;

    public String getDrugId() {
        return drugId;
    }

    public String getTitle() {
        return title;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
