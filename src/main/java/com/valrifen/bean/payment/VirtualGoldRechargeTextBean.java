package com.valrifen.bean.payment;

import java.io.Serializable;

/**
 * One segment of the shopping-gold recharge tip: its text and the colour it is shown in.
 */
public class VirtualGoldRechargeTextBean implements Serializable {
    private String text;
    private String color;

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }
}
