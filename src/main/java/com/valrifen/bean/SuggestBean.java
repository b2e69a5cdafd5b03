/*
 * Holds one suggestion entry, a numeric id and a display name, on top of BaseBean.
 */
package com.valrifen.bean;

public class SuggestBean extends BaseBean {
    public int id;//建议ID,显示：建议ID
    public String showName;//建议,显示:建议
}
