/*
 * Holds three integer counters, authorizeCount, count and orderCount, each exposed through a
 * getter and setter pair and zero until it is set.
 */
package com.valrifen.bean;

public class AuthorizationDotCount {
    private int authorizeCount;
    private int count;
    private int orderCount;
    public int getAuthorizeCount() {
        return authorizeCount;
    }

    public void setAuthorizeCount(int authorizeCount) {
        this.authorizeCount = authorizeCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }
}
