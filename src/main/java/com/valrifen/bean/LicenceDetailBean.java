/*
 * Holds the detail of a multi-licence record: required and optional licence items, an optional
 * audit record, an edit flag and a remark, all parceled for passing between screens. Each Item
 * keeps its image URLs as one comma-separated string and builds picture items from it lazily on
 * first request. Outer and inner classes each read in the same order they write. The outer class
 * hands the item lists to Item.CREATOR and the audit record to License's own parceling.
 */
package com.valrifen.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valrifen.adapter.LicensePicListAdapter;
import com.valrifen.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多证一码证照详情
 */
public class LicenceDetailBean implements Parcelable {

    public List<Item> necessaryLicenceList;// 必须的证照
    public List<Item> optionalLicenceList;// 可选的证照

    // 如果有的话,两个证照都不可编辑
    public LicenseListBean.License licenseAudit;

    public String isEdit;
    public String tempRemark;

    public static class Item implements Parcelable {
        public String id;
        public String name;// 证照名称
        public String licenseCategoryCode;// 证照代码
        /*格式:url1,url2 */
        public String licenseImgUrls;
        public String licenseCode;
        public String xyyEntrusCode;
        public long xyyEntrusValidateTime;
        public String credentialName;
        /**
         * Cache filled by getImageUrlList and not parceled, so an unparceled Item rebuilds it from
         * licenseImgUrls.
         */
        public List<LicensePicListAdapter.PicItem> imageInfoList;

        /**
         * Splits on commas once and caches the result: "a.jpg,b.jpg" gives two items with
         * relativePath a.jpg and b.jpg. A null licenseImgUrls throws inside the try and yields an
         * empty list, while an empty string yields one item with an empty path. Later changes to
         * licenseImgUrls are not seen until imageInfoList is reset to null.
         */
        public List<LicensePicListAdapter.PicItem> getImageUrlList() {
            if (imageInfoList == null) {
                imageInfoList = new ArrayList<>();
                try {
                    String[] array = licenseImgUrls.split(",");
                    for (String imageUrl : array) {
                        LicensePicListAdapter.PicItem item = new LicensePicListAdapter.PicItem();
                        item.relativePath = imageUrl;
                        imageInfoList.add(item);
                    }
                } catch (Exception e) {
                    imageInfoList = new ArrayList<>();
                }
            }
            return imageInfoList;
        }

        /**
         * Falls back to the placeholder 未知 (unknown) for a null or empty code.
         */
        public String getXyyEntrusCode() {
            return TextUtils.isEmpty(xyyEntrusCode) ? "未知" : xyyEntrusCode;
        }

        /**
         * Zero or negative timestamps count as unset and show the same placeholder as a missing
         * code; other values go through DateUtils.formatDotDate.
         */
        public String getXyyEntrusValidateTime() {
            return xyyEntrusValidateTime <= 0 ? "未知" : DateUtils.formatDotDate(xyyEntrusValidateTime);
        }

        public Item() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * licenseCode, credentialName and imageInfoList are not written, so they come back null
         * after a parcel round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.licenseCategoryCode);
            dest.writeString(this.licenseImgUrls);
            dest.writeString(this.xyyEntrusCode);
            dest.writeLong(this.xyyEntrusValidateTime);
        }

        protected Item(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.licenseCategoryCode = in.readString();
            this.licenseImgUrls = in.readString();
            this.xyyEntrusCode = in.readString();
            this.xyyEntrusValidateTime = in.readLong();
        }

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel source) {
                return new Item(source);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }

    public LicenceDetailBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.necessaryLicenceList);
        dest.writeTypedList(this.optionalLicenceList);
        dest.writeParcelable(this.licenseAudit, flags);
        dest.writeString(this.isEdit);
        dest.writeString(this.tempRemark);
    }

    protected LicenceDetailBean(Parcel in) {
        this.necessaryLicenceList = in.createTypedArrayList(Item.CREATOR);
        this.optionalLicenceList = in.createTypedArrayList(Item.CREATOR);
        // License's class loader is passed so the nested Parcelable can be found when reading.
        this.licenseAudit = in.readParcelable(LicenseListBean.License.class.getClassLoader());
        this.isEdit = in.readString();
        this.tempRemark = in.readString();
    }

    public static final Creator<LicenceDetailBean> CREATOR = new Creator<LicenceDetailBean>() {
        @Override
        public LicenceDetailBean createFromParcel(Parcel source) {
            return new LicenceDetailBean(source);
        }

        @Override
        public LicenceDetailBean[] newArray(int size) {
            return new LicenceDetailBean[size];
        }
    };
}
