/*
 * Models the qualification setup data: a list of required licences, a list of optional ones, a
 * hint text, the state of a multi-licence first review and that review's images. Only the nested
 * Licence type is Parcelable, so a single licence can be passed to another component but the outer
 * bean cannot. getRemark reads the review's rejection reason and returns an empty string when no
 * review object is present.
 */
package com.valrifen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AptitudeInitBean {
    /**
     * 药店资质
     */
    public List<Licence> necessaryLicenceList;
    /**
     * 资质提示
     */
    public String tempRemark;

    /**
     * 补充资质
     */
    public List<Licence> optionalLicenceList;

    /**
     * 多证初审状态
     */
    public LicenceItem licenseAudit;

    public static class LicenceItem {

        public long createTime;
        /**
         * 0待审核,1审核中,2审核成功,3审核失败,4未提交
         */
        public int audit1Status;
        public String applicationNumber;
        /**
         * 0待审核,1审核中,2审核成功,3审核失败,4未提交,5申请系统故障
         */
        public int auditStatus;
        public String auditStatusName;

        /**
         * 审核不通过原因
         */
        public String remark;
    }

    public List<ImageItem> licenseAuditImgList;

    public static class ImageItem {
        public String credentialName;
        @Deprecated
        public String licenseImgUrls;
        public String xyyEntrusCode;
        public long xyyEntrusValidateTime;
        public String licenseCode;
    }

    /**
     * 资质类
     */
    public static class Licence implements Parcelable {
        /**
         * 资质名称
         */
        public String name;
        /**
         * 资质类型编码
         */
        public String code;
        /**
         * 0不是必填  1必填
         */
        public int isRequired;
        /**
         * 0未设置  1未上传   2审核中    3审核成功   4审核失败
         */
        public int status;
        /**
         * 下载模板地址
         */
        public String templateUrl;

        /**
         * 图片集合
         */
        public List<String> listImgUrls;
        /**
         * 不通过原因
         */
        public String remark;


        /**
         * Reads in the same order that writeToParcel writes. The remark field is not part of the
         * parcel, so it is null after a round trip.
         */
        protected Licence(Parcel in) {
            name = in.readString();
            code = in.readString();
            isRequired = in.readInt();
            status = in.readInt();
            templateUrl = in.readString();
            listImgUrls = in.createStringArrayList();
        }

        public static final Creator<Licence> CREATOR = new Creator<Licence>() {
            @Override
            public Licence createFromParcel(Parcel in) {
                return new Licence(in);
            }

            @Override
            public Licence[] newArray(int size) {
                return new Licence[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(code);
            dest.writeInt(isRequired);
            dest.writeInt(status);
            dest.writeString(templateUrl);
            // The constructor reads this list back with createStringArrayList, at the same
            // position in the sequence.
            dest.writeStringList(listImgUrls);
        }
    }

    public String getRemark() {
        // Only a missing licenseAudit is guarded. An absent review returns an empty string, but a
        // present review without a remark returns null.
        return licenseAudit == null ? "" : licenseAudit.remark;
    }
}
