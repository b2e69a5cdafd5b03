/*
 * Describes one licence entry and carries it between Android components as a Parcelable. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so adding or
 * reordering a field means changing both together. Image URLs are held in listImgUrls, which
 * fetchImageUrlList turns into adapter picture items. The adapter reference itself is transient
 * and never parceled, and LicenseUpload later reads the pictures back out of that adapter.
 */
package com.valrifen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrifen.adapter.LicensePicListAdapter;

import java.util.ArrayList;
import java.util.List;

public class LicenceBean implements Parcelable {
    public String id;

    public String categoryCode;
    public String name;
    public String remark;
    public String templateUrl;
    public int isRequired;
    public int savedStatus;//暂存状态 1为暂存,0为未提交暂存的数据

    @Deprecated
    public String licenseImgUrls;
    public List<String> listImgUrls;
    public String statusName;//审核结果
    public int status;//未上传（0 ）;审核中（2）,审核通过(1),审核失败(3);过期（-1）
    public String xyyEntrusCode;
    public long xyyEntrusValidateTime;
    public long validateTime;
    /**
     * Not written to the parcel, so an unparceled copy has a null adapter; LicenseUpload calls
     * adapter.getData() and would throw until a new adapter is assigned.
     */
    public transient LicensePicListAdapter adapter;


    protected LicenceBean(Parcel in) {
        id = in.readString();
        categoryCode = in.readString();
        name = in.readString();
        validateTime = in.readLong();
        status = in.readInt();
        savedStatus = in.readInt();
        templateUrl = in.readString();
        remark = in.readString();
        statusName = in.readString();
        isRequired = in.readInt();
        xyyEntrusCode = in.readString();
        xyyEntrusValidateTime = in.readLong();
        licenseImgUrls = in.readString();
        listImgUrls = in.createStringArrayList();
    }

    /**
     * Builds a fresh list on every call, with one PicItem per URL and only relativePath set. A
     * null listImgUrls gives an empty list, so callers need no null check.
     */
    public List<LicensePicListAdapter.PicItem> fetchImageUrlList() {
        List<LicensePicListAdapter.PicItem> list = new ArrayList<>();
        if (listImgUrls != null) {
            for (String imageUrl : listImgUrls) {
                LicensePicListAdapter.PicItem item = new LicensePicListAdapter.PicItem();
                item.relativePath = imageUrl;
                list.add(item);
            }
        }
        return list;
    }


    /**
     * Leaves id, status, statusName, validateTime and both entrust fields at null or zero, and
     * they are parceled that way unless set later.
     */
    public LicenceBean(String categoryCode, String name, int isRequired, String templateUrl, int savedStatus, List<String> listImgUrls, String remark) {
        this.categoryCode = categoryCode;
        this.remark = remark;
        this.name = name;
        this.templateUrl = templateUrl;
        this.isRequired = isRequired;
        this.savedStatus = savedStatus;
        this.listImgUrls = listImgUrls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(categoryCode);
        dest.writeString(name);
        dest.writeLong(validateTime);
        dest.writeInt(status);
        dest.writeInt(savedStatus);
        dest.writeString(templateUrl);
        dest.writeString(remark);
        dest.writeString(statusName);
        dest.writeInt(isRequired);
        dest.writeString(xyyEntrusCode);
        dest.writeLong(xyyEntrusValidateTime);
        dest.writeString(licenseImgUrls);
        dest.writeStringList(listImgUrls);
    }

    public static final Creator<LicenceBean> CREATOR = new Creator<LicenceBean>() {
        @Override
        public LicenceBean createFromParcel(Parcel in) {
            return new LicenceBean(in);
        }

        @Override
        public LicenceBean[] newArray(int size) {
            return new LicenceBean[size];
        }
    };
}
