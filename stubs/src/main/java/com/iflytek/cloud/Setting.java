package com.iflytek.cloud;

/** Stand-in for the iFlytek speech SDK (MSC): global settings; keeps the location switch. */
public class Setting {
    private static boolean locationEnable = true;

    public static void setLocationEnable(boolean enable) {
        locationEnable = enable;
    }
}
