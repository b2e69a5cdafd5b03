/*
 * Pairs an order query id with a mobile number.
 */
package com.valrifen.bean;

public class QueryOrderBean {

    public int id;
    public String mobile;
}
