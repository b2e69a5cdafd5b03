/*
 * One item inside a module, with image, text, text color, click action and an event name; equality
 * and hashing cover only image, text and action.
 */
package com.valrifen.bean;

public class ModuleViewItem {

    /**
     * 图文模块对应的图片
     */
    public String imgUrl;
    // 图文背景色，仅推荐栏目有用
    public String textColor;
    /**
     * 品种的名字
     */
    public String text;
    /**
     * 当前item的跳转
     */
    public String action;

    public String zhugeEventName;

    /**
     * Sets only text and textColor; imgUrl and action stay null, which equals treats as matching
     * another null.
     */
    public ModuleViewItem(String text, String textColor) {
        this.text = text;
        this.textColor = textColor;
    }

    public ModuleViewItem() {
    }

    /**
     * textColor and zhugeEventName are ignored, so two items differing only in color are equal; a
     * null field matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModuleViewItem that = (ModuleViewItem) o;

        if (imgUrl != null ? !imgUrl.equals(that.imgUrl) : that.imgUrl != null) return false;
        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        return action != null ? action.equals(that.action) : that.action == null;

    }

    @Override
    public int hashCode() {
        int result = imgUrl != null ? imgUrl.hashCode() : 0;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (action != null ? action.hashCode() : 0);
        return result;
    }
}
