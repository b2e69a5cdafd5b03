package com.valrifen.bean;

/**
 * One way of posting the paper certificates, from getLogisticsInfoUrl.
 */
public class LogisticsWayBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
