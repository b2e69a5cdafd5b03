/*
 * Parcelable holder for one licence record. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them: id, categoryId, name, url, status, merchantId. CREATOR is what
 * Android calls to rebuild the object from a Parcel.
 */
package com.valrifen.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One licence of the merchant's qualification data, passed to and back from DataUpdateActivity. An id of 0 or
 * less is a licence not saved yet.
 */
public class AptitudeLicenseBean implements Parcelable {

    public int id;
    public int categoryId;
    public String name;
    public String url;
    public int status;
    public String merchantId;

    public AptitudeLicenseBean() {
    }

    /**
     * This must stay in step with writeToParcel. Adding or reordering a field on only one side
     * shifts every later read; for example, swapping url and status would read an int where string
     * data was written.
     */
    protected AptitudeLicenseBean(Parcel in) {
        id = in.readInt();
        categoryId = in.readInt();
        name = in.readString();
        url = in.readString();
        status = in.readInt();
        merchantId = in.readString();
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(categoryId);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(status);
        dest.writeString(merchantId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    /**
     * Android looks up this exact public static field by name when it unparcels the class.
     */
    public static final Creator<AptitudeLicenseBean> CREATOR = new Creator<AptitudeLicenseBean>() {
        @Override
        public AptitudeLicenseBean createFromParcel(Parcel in) {
            return new AptitudeLicenseBean(in);
        }

        @Override
        public AptitudeLicenseBean[] newArray(int size) {
            return new AptitudeLicenseBean[size];
        }
    };
}
