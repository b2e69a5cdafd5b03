package com.valrifen.bean.cms;

/**
 * One button of the bottom tab bar: its text, its icon and selected icon, and its link.
 */
public class ModuleItemTabbarBean {
    public String text;
    public String image;
    public String hoverImage;
    public String link;
}
