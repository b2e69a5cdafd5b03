/*
 * Lists the push channels a ReceiverInfo can be tagged with, and each constant's brand string is
 * the same as its own name.
 */
package com.lannetia.push.entity;

public enum PushClientEnum {
    /**
     * jpush
     */
    JPUSH("JPUSH"),

    /*
     * 小米
     */
    XIAOMI("XIAOMI"),
    HUAWEI("HUAWEI"),
    OPPO("OPPO"),
    VIVO("VIVO"),
    HONOR("HONOR");
    public String brand;
    PushClientEnum(String brand){
        this.brand = brand;
    }
    
}
