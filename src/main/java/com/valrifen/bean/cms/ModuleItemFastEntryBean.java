package com.valrifen.bean.cms;

/**
 * One shortcut of the fast entry module: its icon (title holds the icon url), name, name colour
 * and action.
 */
public class ModuleItemFastEntryBean {
    public String title;
    public String entry;
    public String frontColor;
    public String action;
}
