/*
 * Holds one qualification record of a merchant and makes it Parcelable so it can move between
 * Android components. writeToParcel and the Parcel constructor handle the same twelve fields in
 * the same order, which differs from the declaration order, and CREATOR rebuilds instances through
 * that constructor. The tips field and the enclosure list are not written to the parcel, so a copy
 * rebuilt from a Parcel has both set to null.
 */
package com.valrifen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class AptitudeDetailListBean implements Parcelable {

    public String categoryCode;
    public int categoryId;
    public long createTime;
    public String id;
    public String merchantId;
    public String name;
    public String credentialName;
    public String credentialTypeId;
    public int status;
    public long validateTime;
    public String licenseCode;
    public long validUntil;
    public String tips;
    public List<EnclosureBean> enclosureList;

    /**
     * One attachment of the record, made of a name and a URL; as a non-static inner class, each
     * instance belongs to an outer record instance.
     */
    public class EnclosureBean implements Serializable {

        public String enclosureName;
        public String url;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout: validateTime comes right after name, and the
        // constructor below must read in exactly this sequence.
        dest.writeString(this.categoryCode);
        dest.writeInt(this.categoryId);
        dest.writeLong(this.createTime);
        dest.writeString(this.id);
        dest.writeString(this.merchantId);
        dest.writeString(this.name);
        dest.writeLong(this.validateTime);
        dest.writeString(this.credentialName);
        dest.writeString(this.credentialTypeId);
        dest.writeString(this.licenseCode);
        dest.writeInt(this.status);
        dest.writeLong(this.validUntil);
    }


    /**
     * Reads the fields back in the write order above; any mismatch would shift every value read
     * after it.
     */
    protected AptitudeDetailListBean(Parcel in) {
        this.categoryCode = in.readString();
        this.categoryId = in.readInt();
        this.createTime = in.readLong();
        this.id = in.readString();
        this.merchantId = in.readString();
        this.name = in.readString();
        this.validateTime = in.readLong();
        this.credentialName = in.readString();
        this.credentialTypeId = in.readString();
        this.licenseCode = in.readString();
        this.status = in.readInt();
        this.validUntil = in.readLong();
    }

    public static final Parcelable.Creator<AptitudeDetailListBean> CREATOR = new Parcelable.Creator<AptitudeDetailListBean>() {
        @Override
        public AptitudeDetailListBean createFromParcel(Parcel source) {
            return new AptitudeDetailListBean(source);
        }

        @Override
        public AptitudeDetailListBean[] newArray(int size) {
            return new AptitudeDetailListBean[size];
        }
    };
}
