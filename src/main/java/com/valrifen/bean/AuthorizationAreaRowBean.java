/*
 * Holds one row of the authorization area list, with applicant, mobile, title, content, read flag
 * and status, and makes it Parcelable so a row can travel inside an Intent or Bundle. The fields
 * are private and are reached through plain getters and setters. writeToParcel and the Parcel
 * constructor move all nine fields in declaration order, so a round trip keeps every value.
 * CREATOR is how Android rebuilds single rows and arrays of rows from a Parcel.
 */
package com.valrifen.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorizationAreaRowBean implements Parcelable {

    private String applicant;
    private String content;
    private String createTime;
    private String id;
    private String merchantId;
    private String mobile;
    private int readFlag;
    private int status;
    private String title;

    /**
     * Empty constructor for building a row field by field or by reflection. The Parcel constructor
     * below is protected, so this is the public way to create a row.
     */
    public AuthorizationAreaRowBean() {

    }

    /**
     * This order defines the parcel layout: seven strings and two ints, with readFlag and status
     * placed between mobile and title.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.applicant);
        dest.writeString(this.content);
        dest.writeString(this.createTime);
        dest.writeString(this.id);
        dest.writeString(this.merchantId);
        dest.writeString(this.mobile);
        dest.writeInt(this.readFlag);
        dest.writeInt(this.status);
        dest.writeString(this.title);
    }

    /**
     * Must match writeToParcel step for step; reading an int where a string was written would
     * misalign every field read after it.
     */
    protected AuthorizationAreaRowBean(Parcel in) {
        this.applicant = in.readString();
        this.content = in.readString();
        this.createTime = in.readString();
        this.id = in.readString();
        this.merchantId = in.readString();
        this.mobile = in.readString();
        this.readFlag = in.readInt();
        this.status = in.readInt();
        this.title = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthorizationAreaRowBean> CREATOR = new Creator<AuthorizationAreaRowBean>() {
        @Override
        public AuthorizationAreaRowBean createFromParcel(Parcel source) {
            return new AuthorizationAreaRowBean(source);
        }

        @Override
        public AuthorizationAreaRowBean[] newArray(int size) {
            return new AuthorizationAreaRowBean[size];
        }
    };

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the raw int flag as received; this class gives no meaning to its values.
     */
    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
