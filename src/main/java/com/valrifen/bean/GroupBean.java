/*
 * Public-field group settings; strings default to "" so they read non-null until assigned.
 */
package com.valrifen.bean;

import java.util.List;

public class GroupBean extends BaseBean {

    public String title = "";
    public String bgRes = "";
    public int style;
    public int size;
    public int heigth;
    public String api = "";
    public String action = "";
    public int position;
    /**
     * product starts null, not empty, unless it is assigned.
     */
    public List<RowsBean> product;

    public int height;
}
