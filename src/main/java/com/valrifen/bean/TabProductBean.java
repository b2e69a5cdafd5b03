/*
 * Holds the text and style of a product tab: label text and color, action and api strings,
 * background colors for the normal and checked states, a checked title color, and a background
 * resource name as a string.
 */
package com.valrifen.bean;

public class TabProductBean {
    public String text;
    public String textColor;
    public String action;
    public String api;
    public String bgColor;
    public String bgColorchecked;
    public String titleColorchecked;
    public String bgRes;
}
