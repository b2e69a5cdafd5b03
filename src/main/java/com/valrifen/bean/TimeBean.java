/*
 * Response holding one String named currentTime, which is not parsed here.
 */
package com.valrifen.bean;

public class TimeBean extends BaseBean {
    public String currentTime;
}
