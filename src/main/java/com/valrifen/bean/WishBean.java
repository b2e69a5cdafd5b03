/*
 * Holds one wish-list entry: names, codes, status and an optional linked product. Equality and
 * hashing use only id.
 */
package com.valrifen.bean;

public class WishBean {
    public int id;
    public String code;
    public String showName;
    /**
     * realName, remark and productCode start as "", so they read non-null until something assigns
     * null.
     */
    public String realName = "";
    public String manufacturer;
    public String remark="";
    public String url;
    public long createTime;
    public String creator;
    public long updateTime;
    public String updator;
    public int isRead;
    public int status;
    public String statusName;
    public String productCode = "";
    public ProductDetailBean product;
    public String spec;


    /**
     * This is the only declared constructor, so each instance starts with a display name and every
     * other field at its default.
     */
    public WishBean(String showName) {
        this.showName = showName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WishBean bean = (WishBean) obj;
        return id == bean.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
