package com.pingan.pabrlib.helper;

import com.pingan.pabrlib.model.IDCardInfo;

/** Stand-in for the Ping An face recognition SDK (pabrlib): the identity card of the current check; none is read here. */
public class IDCardInfoHolder {
    private static final IDCardInfoHolder instance = new IDCardInfoHolder();
    private IDCardInfo idCardInfo;

    public static IDCardInfoHolder getInstance() {
        return instance;
    }

    public IDCardInfo getIdCardInfo() {
        return idCardInfo;
    }
}
