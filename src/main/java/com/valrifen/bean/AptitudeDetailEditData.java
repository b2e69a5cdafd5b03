/*
 * Carries a license editing session (ids, add and draft flags, review status and remarks, entry
 * point, and required and optional LicenceBean lists) and implements Parcelable so it can be
 * written to and rebuilt from a Parcel. writeToParcel fixes the field order. The Parcel
 * constructor used by CREATOR and the public readFromParcel both read fields back in that same
 * order, so adding or moving a field means changing all three together.
 */
package com.valrifen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AptitudeDetailEditData implements Parcelable {

    public AptitudeDetailEditData() {
    }

    /**
     * Refills an existing instance from a Parcel positioned at data written by writeToParcel,
     * using the same reads in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        aptitudeId = source.readString();
        ecOrgCode = source.readString();
        isAdd = source.readByte() != 0;
        isDraft = source.readByte() != 0;
        remark = source.readString();
        tempRemark = source.readString();
        code = source.readString();
        status = source.readString();
        statusCode = source.readInt();
        licenseAuditId = source.readString();
        time = source.readString();
        from = source.readString();
        // Each list is rebuilt with LicenceBean.CREATOR, and a list written as null comes back as
        // null.
        mNecessary = source.createTypedArrayList(LicenceBean.CREATOR);
        mOptional = source.createTypedArrayList(LicenceBean.CREATOR);
    }

    /**
     * Stores both lists by reference, so later changes to the caller's lists show up here.
     */
    public AptitudeDetailEditData(String aptitudeId, String ecOrgCode, boolean isAdd, boolean isDraft, String remark, String tempRemark, String code, String status, int statusCode, String licenseAuditId, String time, String from, ArrayList<LicenceBean> mNecessary, ArrayList<LicenceBean> mOptional) {
        this.aptitudeId = aptitudeId;
        this.ecOrgCode = ecOrgCode;
        this.isAdd = isAdd;
        this.isDraft = isDraft;
        this.remark = remark;
        this.tempRemark = tempRemark;
        this.code = code;
        this.status = status;
        this.statusCode = statusCode;
        this.licenseAuditId = licenseAuditId;
        this.time = time;
        this.from = from;
        this.mNecessary = mNecessary;
        this.mOptional = mOptional;
    }

    public int statusCode;
    public boolean isAdd;
    //临时存档，审核失败重新提交使用
    public boolean isDraft;
    public String aptitudeId;
    public String ecOrgCode;
    //证照编号，证照上传成功后有值
    public String code;
    //证照审核状态，审核已通过、审核驳回等
    public String status;
    //审核失败，驳回原因
    public String remark;
    //证照审核编号（驳回后重新提交需要）
    public String licenseAuditId;
    //时间
    public String time;
    //界面跳转入口
    public String from;
    //审核失败，驳回原因
    public String tempRemark;

    /**
     * 必填证照列表
     */
    public ArrayList<LicenceBean> mNecessary;
    /**
     * 选填证照列表
     */
    public ArrayList<LicenceBean> mOptional;

    public static final Creator<AptitudeDetailEditData> CREATOR = new Creator<AptitudeDetailEditData>() {
        @Override
        public AptitudeDetailEditData createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor.
            return new AptitudeDetailEditData(source);
        }

        @Override
        public AptitudeDetailEditData[] newArray(int size) {
            return new AptitudeDetailEditData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.aptitudeId);
        dest.writeString(this.ecOrgCode);
        // Booleans go in as one byte, 1 or 0, and are read back as true for any nonzero byte.
        dest.writeByte(this.isAdd ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDraft ? (byte) 1 : (byte) 0);
        dest.writeString(this.remark);
        dest.writeString(this.tempRemark);
        dest.writeString(this.code);
        dest.writeString(this.status);
        // statusCode is the only int, written after status and before licenseAuditId, so readers
        // must call readInt at that same point.
        dest.writeInt(this.statusCode);
        dest.writeString(this.licenseAuditId);
        dest.writeString(this.time);
        dest.writeString(this.from);
        dest.writeTypedList(this.mNecessary);
        dest.writeTypedList(this.mOptional);
    }

    /**
     * Used by CREATOR; reads each field in the same order that writeToParcel writes it.
     */
    protected AptitudeDetailEditData(Parcel in) {
        this.aptitudeId = in.readString();
        this.ecOrgCode = in.readString();
        this.isAdd = in.readByte() != 0;
        this.isDraft = in.readByte() != 0;
        this.remark = in.readString();
        this.tempRemark = in.readString();
        this.code = in.readString();
        this.status = in.readString();
        this.statusCode = in.readInt();
        this.licenseAuditId = in.readString();
        this.time = in.readString();
        this.from = in.readString();
        this.mNecessary = in.createTypedArrayList(LicenceBean.CREATOR);
        this.mOptional = in.createTypedArrayList(LicenceBean.CREATOR);
    }
}
