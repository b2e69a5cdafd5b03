/*
 * Name and content strings of one client explanation entry.
 */
package com.valrifen.bean;

public class ClientExplanationBean {
    public String explanationContent;
    public String explanationName;
}
