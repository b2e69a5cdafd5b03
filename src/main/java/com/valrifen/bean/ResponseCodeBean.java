/*
 * A generic response status: message, numeric code and success flag.
 */
package com.valrifen.bean;

public class ResponseCodeBean {
    public String msg;
    public int code;
    public boolean success;
}
