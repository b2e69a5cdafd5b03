/*
 * Holds two alert flags, defaulting to 0 and false.
 */
package com.valrifen.bean;

public class HomeAlertFlagBean {
    public int auth_alertFlag;
    public boolean change_alertFlag;

    public HomeAlertFlagBean() {
    }

}
