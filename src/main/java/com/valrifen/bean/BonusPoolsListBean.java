/*
 * One entry holding an int state and a realName string.
 */
package com.valrifen.bean;

public class BonusPoolsListBean {

    public int state;
    public String realName;
}
