/*
 * Records one API call's url, params, response text and a success flag.
 */
package com.valrifen.bean;

public class DebugAPIBean {
    public String url;
    public String params;
    public String response;
    public boolean succes;
}
