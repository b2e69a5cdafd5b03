/*
 * Plain holder for one cart group, not a BaseBean. It holds a title, a title URL with its link
 * text, an int named valid, and the group's list of CartSortedBean entries. Each sits behind a
 * getter and setter with no checks, so an unset list comes back as null.
 */
package com.valrifen.bean;

import java.util.List;

public class CartGroupList {

    private String titleUrl;
    private String titleUrlText;
    private String title;
    private int valid;
    private List<CartSortedBean> sorted;

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getTitleUrlText() {
        return titleUrlText;
    }

    public void setTitleUrlText(String titleUrlText) {
        this.titleUrlText = titleUrlText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public List<CartSortedBean> getSorted() {
        return sorted;
    }

    public void setSorted(List<CartSortedBean> sorted) {
        this.sorted = sorted;
    }

}
