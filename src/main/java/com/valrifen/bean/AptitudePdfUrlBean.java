/*
 * Wraps a single URL string for a qualification PDF.
 */
package com.valrifen.bean;

public class AptitudePdfUrlBean {

    public String url;
}
