package com.valrifen.bean.cms;

import android.text.TextUtils;

/**
 * One module of the CMS home layout: its kind (name, e.g. "seckill", "searchBox"), its title,
 * its content with the items of type T, and its styles.
 */
public class ModuleBeanCms<T> {
    public String name;
    public String titleText;
    public String titleRes;
    public ModuleContent<T> content;
    public ModuleStyles styles;

    /**
     * The same module kind in the same place: the layout is refreshed in place instead of bound
     * anew.
     */
    public boolean isEquals(ModuleBeanCms other) {
        return other != null && TextUtils.equals(name, other.name);
    }
}
