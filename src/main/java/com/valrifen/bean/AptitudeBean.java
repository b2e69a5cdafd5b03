/*
 * Represents one license application record: customer, holder and merchant, two review stages,
 * status code and name, recovery and delete states, and the after-sales contact. Private constants
 * name status codes 1 to 9, and the public PARAMS strings group them into comma-separated sets for
 * waiting, under review and finished, with null for all. Most fields have plain getters and
 * setters; a few are public and accessed directly.
 */
package com.valrifen.bean;

import java.io.Serializable;

/**
 * 证照信息
 */

public class AptitudeBean implements Serializable{

    /**
     * Private status codes; outside this class, only the grouped PARAMS strings below expose them.
     */
    private static final int STATUS_UNCOMMITTED = 1;
    private static final int STATUS_STEP1 = 2;
    private static final int STATUS_STEP2 = 3;
    private static final int STATUS_REJECTED = 4; // 驳回
    private static final int STATUS_AWAITS_RECYCLING = 5; // 待回收
    private static final int STATUS_RECYCLED = 6;// 已回收
    private static final int STATUS_CANCELLATION = 7;// 作废
    private static final int STATUS_DISQUALIFICATION = 8;// 不合格
    private static final int STATUS_PAST_DUE = 9;// 已过期
    /**
     * Waiting set: 1 uncommitted and 4 rejected.
     */
    public static final String PARAMS_WAITING = "1,4";
    /**
     * Under-review set: 2 and 3 for the two steps, and 5 awaiting recycling.
     */
    public static final String PARAMS_AUDIT = "2,3,5";

    /**
     * Finished set, not in numeric order: 6 recycled, 8 disqualified, 9 past due, 7 cancelled.
     */
    public static final String PARAMS_FINISH = "6,8,9,7";
    /**
     * Null instead of a code list stands for the all case, so anything that reads these sets must
     * accept null.
     */
    public static final String PARAMS_ALL = null;

    public String customerName;
    public String customerCode;
    public String applicationNumber;// 申请单号
    public String orgName;
    public String source;
    public String operateType;// 操作类型(1-证照新增 2-证照变更 3-证照停用 4-证照换照)
    private String id;
    private String code;
    private int type;
    private String holder;//持证人
    private String merchantName;//企业名称
    private int audit1Status;   //一审状态码
    private int audit2Status;   //二审状态码
    private String remark;      //备注信息
    private long createTime;    //创建时间
    private String merchantId;
    private String auditId;
    private String sysUserJob;//售后专员岗位
    private String sysUserName;//售后专员名字
    private String sysUserPhone;//售后专员电话
    private int recoveryStatus;
    private int deleteStatus;
    /**
     * paperRecyclStatus, auditStatus and auditStatusName are public and have no accessors, unlike
     * most fields here.
     */
    public String paperRecyclStatus;
    public int auditStatus;
    public String auditStatusName;

    public int getAudit1Status() {
        return audit1Status;
    }

    public int getAudit2Status() {
        return audit2Status;
    }

    public String getAuditId() {
        return auditId;
    }

    /**
     * Joins the contact's name with the job in parentheses; for example, name A and job B give
     * "A(B)". A null part prints as "null" through string concatenation.
     */
    public String getBdNameWithId() {
        return sysUserName + "(" + sysUserJob + ")";
    }

    public String getCode() {
        return code;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    public String getHolder() {
        return holder;
    }

    public String getId() {
        return id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }


    public int getRecoveryStatus() {
        return recoveryStatus;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Same value as getStatusCode; both read statusCode, which only setStatusCode writes.
     */
    public int getStatus() {
        return statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getSysUserJob() {
        return sysUserJob;
    }

    public String getSysUserName() {
        return sysUserName;
    }

    public String getSysUserPhone() {
        return sysUserPhone;
    }



    public void setAudit1Status(int audit1Status) {
        this.audit1Status = audit1Status;
    }

    public void setAudit2Status(int audit2Status) {
        this.audit2Status = audit2Status;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }


    public void setRecoveryStatus(int recoveryStatus) {
        this.recoveryStatus = recoveryStatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setSysUserJob(String sysUserJob) {
        this.sysUserJob = sysUserJob;
    }

    public void setSysUserName(String sysUserName) {
        this.sysUserName = sysUserName;
    }

    public void setSysUserPhone(String sysUserPhone) {
        this.sysUserPhone = sysUserPhone;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Declared at the end of the class; it backs getStatus, getStatusCode and setStatusCode and
     * stays 0 until set.
     */
    private int statusCode;

    private String statusName;
}
