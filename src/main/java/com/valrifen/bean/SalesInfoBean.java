/*
 * Holds the operator's phone number.
 */
package com.valrifen.bean;

public class SalesInfoBean {
    public String phone;//操作人的电话
}
