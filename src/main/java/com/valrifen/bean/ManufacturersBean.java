/*
 * Represents one manufacturer in a pinyin-indexed selection list, with a selection flag and a top
 * flag. getTarget hands the manufacturer text to the PinyinIndexItem base, and entries marked top
 * answer false to both isNeedToPinyin and isShowSuspension.
 */
package com.valrifen.bean;

import app.indexbar.PinyinIndexItem;

import java.io.Serializable;

public class ManufacturersBean extends PinyinIndexItem implements Serializable {

    public String manufacturer;
    public String id;
    public boolean isSelected;
    public boolean isTop = false;

    public ManufacturersBean() {
    }

    public ManufacturersBean(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    @Override
    public String getTarget() {
        return manufacturer;
    }

    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }

    public boolean isTop() {
        return isTop;
    }

    /**
     * Returns this so flagging can be chained onto construction.
     */
    public ManufacturersBean setTop(boolean top) {
        this.isTop = top;
        return this;
    }

}
