/*
 * Response holding one public YbmCommandBean named detail.
 */
package com.valrifen.bean;

public class YbmCommandResult extends BaseBean {

    public YbmCommandBean detail;

}
