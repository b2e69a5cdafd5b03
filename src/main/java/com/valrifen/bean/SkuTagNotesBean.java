package com.valrifen.bean;

public class SkuTagNotesBean {

    /**
     * text : 脆弱
     * textColor : #90CD7D
     */

    public String text;
    /**
     * Color is a hex string such as #90CD7D, kept unparsed here.
     */
    public String textColor;
}
