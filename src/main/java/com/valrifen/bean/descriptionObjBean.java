/*
 * Holds a description URL and text in private fields that have no accessors.
 */
package com.valrifen.bean;

public class descriptionObjBean {
    private String descriptionUrl;
    private String descriptions;
}
