/*
 * Plain data holder of six public strings for one category entry: an API type and URL, two icon
 * strings, a title and its color.
 */
package com.valrifen.bean;

public class ClinicTypeViewItem {
    /**
     * apiType
     */
    public String apiType;
    /**
     * apiUrl
     */
    public String apiUrl;
    /**
     * icon
     */
    public String icon;
    /**
     * iconChecked
     */
    public String iconChecked;
    /**
     * title
     */
    public String title;
    /**
     * titleColor
     */
    public String titleColor;
}
