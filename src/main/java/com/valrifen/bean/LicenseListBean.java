/*
 * Models one page of multi-licence records from a list query, along with the rules for what each
 * record allows. The page holds counts and License rows. Each License compares its numeric
 * statusCode with the STATUS_ constants to decide whether it can be edited, withdrawn or is still
 * a draft, and checks whether a holder has claimed it. The PARAMS_ strings group those same codes
 * into comma-separated filter values. License is Parcelable, but only part of its fields go into
 * the parcel.
 */
package com.valrifen.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 多证一码
 */
public class LicenseListBean {

    public Data page;

    public static class Data {
        public int pageCount;
        public int total;
        public List<License> rows;
    }

    public static class License implements Parcelable {

        public String id;
        public String applicationNumber;
        public String customerCode;
        public String customerName;
        public String ecOrgCode;
        public String orgName;

        public String merchantId;
        public String merchantName;
        public String auditId;

        public long createTime;
        public String sysUserName;
        public String sysUserJob;
        public String sysUserPhone;
        public String code;// 证照代码
        public int recoveryStatus;// 证照回收状态(0未回收 1已回收)

        public int type;// 录入方式(0导入 1手动录入)
        public int deleteStatus;// 审核状态(-1审核驳回 0 未审核 1 一级审核通过 2 二级证照审核通过)
        public int audit1Status;// 一级审核(0 待一级审核 1 一级审核通过 2 一级审核不通过)
        public int audit2Status;// 二级审核(0 待二级审核 1 二级审核通过 2 二级审核不通过)
        public String statusName;// 状态名称

        public String remark;// 备注
        public String holder;// 锁定人

        public String source;
        public String operateType;

        /* 0 ： "废弃委托和未委托";
         * 1 ： "首次办证且未回收";
         * 2 ： "已回收";
         */
        public String paperRecyclStatus;
        /**
         * 3: "审核中";
         * 5: "待回收";
         * 4： "审核驳回";
         * 6: "已回收";
         * 7: "注销、变更";
         * 8："审核不通过";
         * 9: "过期已失效";
         */
        public int statusCode;

        public String auditStatusName;
        public int auditStatus;

        /**
         * Editable when not yet committed (1) or rejected (4), or in first-level audit (2) while
         * no holder is set. Example: statusCode 2 with holder null gives true, and with holder
         * "u1" gives false.
         */
        public boolean changeable() { // 是否可修改证照
            return statusCode == STATUS_UNCOMMITTED || statusCode == STATUS_REJECTED || (!alreadyReceived() && statusCode == STATUS_STEP1);
        }

        /**
         * A null holder and an empty holder both count as unclaimed.
         */
        public boolean alreadyReceived() {// 是否已领取
            return !TextUtils.isEmpty(holder);
        }

        public String getStatusStr() {
            return statusName;
        }

        public int getStatus() {
            return statusCode;
        }

        /**
         * Same as changeable() without the first-level audit case, so every withdrawable record is
         * also editable.
         */
        public boolean defeasible() {// 可撤销
            return statusCode == STATUS_UNCOMMITTED || statusCode == STATUS_REJECTED;
        }

        public boolean isDraft() {
            return statusCode == STATUS_UNCOMMITTED;
        }

        /**
         * Plain concatenation, so missing parts print as text: name "A" with a null job gives
         * "A(null)".
         */
        public String getBdNameWithId(){
            return sysUserName +"("+sysUserJob+")";
        }

        public boolean firstCommit() {
            return type == 1;
        }

        /**
         * statusCode is compared against these values; 10 appears in none of the PARAMS_ filter
         * strings.
         */
        public static final int STATUS_UNCOMMITTED = 1;// 未提交
        public static final int STATUS_STEP1 = 2;// 一级审核中 // 审核中
        public static final int STATUS_STEP2 = 3;// 二级审核中
        public static final int STATUS_REJECTED = 4;// 驳回
        public static final int STATUS_AWAITS_RECYCLING = 5;        //  待回收
        public static final int STATUS_RECYCLED = 6;// 已回收
        public static final int STATUS_CANCELLATION = 7; //注销
        public static final int STATUS_DISQUALIFICATION = 8;// 审核不通过
        public static final int STATUS_PAST_DUE = 9;// 已过期
        public static final int STATUS_FIRST_APTITUDE_NO_RECYCLE = 10; //首次办证不会回收


        /**
         * Null means no status filter. The other strings list statusCode values from the
         * constants; for example, PARAMS_AUDIT covers first-level audit, second-level audit and
         * awaiting recycling.
         */
        public static final String PARAMS_ALL = null;
        public static final String PARAMS_WAITING = "1,4";

        public static final String PARAMS_AUDIT = "2,3,5";
        public static final String PARAMS_FINISH = "6,8,9,7";

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 17 fields and leaves out statusCode, auditStatus, auditStatusName,
         * applicationNumber, the customer and organization fields, source, operateType and
         * paperRecyclStatus. On an unparceled copy statusCode is 0, which matches no STATUS_
         * constant, so changeable(), defeasible() and isDraft() all return false.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.sysUserJob);
            dest.writeString(this.sysUserPhone);
            dest.writeString(this.sysUserName);
            dest.writeLong(this.createTime);
            dest.writeString(this.auditId);
            dest.writeString(this.id);
            dest.writeString(this.merchantId);
            dest.writeString(this.merchantName);
            dest.writeString(this.code);
            dest.writeInt(this.recoveryStatus);
            dest.writeInt(this.type);
            dest.writeInt(this.audit1Status);
            dest.writeInt(this.audit2Status);
            dest.writeInt(this.deleteStatus);
            dest.writeString(this.statusName);
            dest.writeString(this.remark);
            dest.writeString(this.holder);
        }

        public License() {
        }

        /**
         * Reads in the same order writeToParcel writes, so the two methods must change together.
         */
        protected License(Parcel in) {
            this.sysUserJob = in.readString();
            this.sysUserPhone = in.readString();
            this.sysUserName = in.readString();
            this.createTime = in.readLong();
            this.auditId = in.readString();
            this.id = in.readString();
            this.merchantId = in.readString();
            this.merchantName = in.readString();
            this.code = in.readString();
            this.recoveryStatus = in.readInt();
            this.type = in.readInt();
            this.audit1Status = in.readInt();
            this.audit2Status = in.readInt();
            this.deleteStatus = in.readInt();
            this.statusName = in.readString();
            this.remark = in.readString();
            this.holder = in.readString();
        }

        public static final Creator<License> CREATOR = new Creator<License>() {
            @Override
            public License createFromParcel(Parcel source) {
                return new License(source);
            }

            @Override
            public License[] newArray(int size) {
                return new License[size];
            }
        };
    }

}
