/*
 * Holds a single url string.
 */
package com.valrifen.bean;

public class UrlStringBean {
    /**
     * url : 123
     */

    public String url;
}
