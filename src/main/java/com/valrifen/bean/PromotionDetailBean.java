/*
 * Holds promotion detail counts, a raminTime string and a nested PromotionBean, and can travel
 * through an Android Parcel. writeToParcel and the Parcel constructor must handle the fields in
 * the same order: id, productAmount, personalAmount, sort, raminTime, promotion.
 */
package com.valrifen.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PromotionDetailBean implements Parcelable {
    private int id;
    private int productAmount;
    private int personalAmount;
    private int sort;
    private String raminTime;

    public PromotionBean getPromotion() {
        return promotion;
    }

    private PromotionBean promotion;


    /**
     * Leaves every field at its default: ints at 0, raminTime and promotion null.
     */
    public PromotionDetailBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor mirrors; a new field must go at
     * the same spot in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.productAmount);
        dest.writeInt(this.personalAmount);
        dest.writeInt(this.sort);
        dest.writeString(this.raminTime);
        dest.writeParcelable(this.promotion, flags);
    }

    /**
     * Reads back in write order; promotion uses PromotionBean's class loader so readParcelable can
     * find its CREATOR.
     */
    protected PromotionDetailBean(Parcel in) {

        this.id = in.readInt();
        this.productAmount = in.readInt();
        this.personalAmount = in.readInt();
        this.sort = in.readInt();
        this.raminTime = in.readString();
        this.promotion = in.readParcelable(PromotionBean.class.getClassLoader());
    }

    /**
     * Required by Parcelable to rebuild instances; newArray only allocates an array of the given
     * size filled with nulls.
     */
    public static final Parcelable.Creator<PromotionDetailBean> CREATOR = new Parcelable.Creator<PromotionDetailBean>() {
        @Override
        public PromotionDetailBean createFromParcel(Parcel source) {
            return new PromotionDetailBean(source);
        }

        @Override
        public PromotionDetailBean[] newArray(int size) {
            return new PromotionDetailBean[size];
        }
    };
}
