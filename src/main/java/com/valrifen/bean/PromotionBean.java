/*
 * Carries a promotion's end time and can be passed through an Android Parcel: writeToParcel writes
 * endTime, and CREATOR rebuilds a bean through the protected Parcel constructor.
 */
package com.valrifen.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The promotion of a product's promotion detail; endTime is when it ends.
 */
public class PromotionBean implements Parcelable {
    public String endTime;

    public PromotionBean() {
    }

    protected PromotionBean(Parcel in) {
        // Reads must follow the order used in writeToParcel; endTime is the only value, so one
        // readString restores it.
        this.endTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.endTime);
    }

    public static final Parcelable.Creator<PromotionBean> CREATOR = new Parcelable.Creator<PromotionBean>() {
        @Override
        public PromotionBean createFromParcel(Parcel source) {
            return new PromotionBean(source);
        }

        @Override
        public PromotionBean[] newArray(int size) {
            return new PromotionBean[size];
        }
    };
}
