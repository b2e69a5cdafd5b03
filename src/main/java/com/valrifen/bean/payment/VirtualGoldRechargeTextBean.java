/*
 * Holds one text and colour pair, read through getters, that can travel both as Serializable and
 * as Parcelable. writeToParcel writes text and then color, and CREATOR builds an empty bean and
 * reads the two back in that same order.
 */
package com.valrifen.bean.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One segment of the shopping-gold recharge tip: its text and the colour it is shown in.
 */
public class VirtualGoldRechargeTextBean implements Serializable, Parcelable {
    private String text;
    private String color;

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public static final Creator<VirtualGoldRechargeTextBean> CREATOR = new Creator<VirtualGoldRechargeTextBean>() {
        @Override
        public VirtualGoldRechargeTextBean createFromParcel(Parcel in) {
            // Uses the no-argument constructor and sets the private fields directly, which the
            // nested CREATOR may do because it is inside the class.
            VirtualGoldRechargeTextBean bean = new VirtualGoldRechargeTextBean();
            // text is read before color to match writeToParcel; swapping the order on either side
            // would exchange the two values.
            bean.text = in.readString();
            bean.color = in.readString();
            return bean;
        }

        @Override
        public VirtualGoldRechargeTextBean[] newArray(int size) {
            return new VirtualGoldRechargeTextBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(color);
    }
}
