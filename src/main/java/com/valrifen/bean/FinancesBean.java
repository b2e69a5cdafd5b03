/*
 * Record of one finance account for a merchant, kept in private fields: authorization flag,
 * application count and status, codes, a credit line with available and used amounts, and contact
 * and audit fields. Each field is reached only through a getter and a matching setter that pass
 * the value through unchanged. Nothing ties the three credit amounts together, so creditAvailable
 * is not computed from creditLine and creditUsed here; whatever was set is what is returned.
 */
package com.valrifen.bean;

public class FinancesBean {

    // 用户是否同意授权
    private int agreeAuthorize;
    // 申请次数
    private int applyNum;
    //审核状态，0-正在审核中 1-审核拒绝 2-已开户成功
    private int applyStatus;
    // 编码
    private String branchCode;
    // 常量标识 传3 工单处获取标识，传4 手机app获取标识
    private int businessType;
    // 创建时间
    private long createTime;
    // 创建者
    private String creator;
    // 可用额度
    private double creditAvailable;
    // 总额度
    private double creditLine;
    // 已用额度
    private double creditUsed;
    // 金融单号
    private String financeCode;
    // 公司名称
    private String financeName;
    //记录id
    private int id;
    // 商家id
    private int merchantId;
    // 手机号
    private String mobile;
    // 是否逾期 0-未逾期 1-已逾期
    private int overdue;
    // 法人姓名
    private String realName;
    /**
     * Timestamp of the last change, a long like createTime; no unit is enforced here.
     */
    private long updateTime;
    // 修改人
    private String updater;


    /**
     * Returns the integer flag as received; no set of allowed values is checked.
     */
    public int getAgreeAuthorize() {
        return agreeAuthorize;
    }

    public int getApplyNum() {
        return applyNum;
    }

    /**
     * Returns the raw status code; the field comment names 0, 1 and 2, but any other int that was
     * set comes back unchanged.
     */
    public int getApplyStatus() {
        return applyStatus;
    }

    public String getBranchCode() {
        return branchCode;
    }

    /**
     * Raw business type code; the field comment names 3 and 4, but no check limits it.
     */
    public int getBusinessType() {
        return businessType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public double getCreditAvailable() {
        return creditAvailable;
    }

    public double getCreditLine() {
        return creditLine;
    }

    public double getCreditUsed() {
        return creditUsed;
    }

    public String getFinanceCode() {
        return financeCode;
    }

    public String getFinanceName() {
        return financeName;
    }

    public int getId() {
        return id;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * 0 or 1 according to the field comment; any other int that was set is returned as is.
     */
    public int getOverdue() {
        return overdue;
    }

    public String getRealName() {
        return realName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdater() {
        return updater;
    }

    /**
     * Setters store the argument without validation, so an out-of-range code such as applyStatus 5
     * is kept.
     */
    public void setAgreeAuthorize(int agreeAuthorize) {
        this.agreeAuthorize = agreeAuthorize;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * The three credit setters are independent: updating creditUsed leaves creditAvailable as it
     * was, so callers must keep the amounts consistent themselves.
     */
    public void setCreditAvailable(double creditAvailable) {
        this.creditAvailable = creditAvailable;
    }

    public void setCreditLine(double creditLine) {
        this.creditLine = creditLine;
    }

    public void setCreditUsed(double creditUsed) {
        this.creditUsed = creditUsed;
    }

    public void setFinanceCode(String financeCode) {
        this.financeCode = financeCode;
    }

    public void setFinanceName(String financeName) {
        this.financeName = financeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOverdue(int overdue) {
        this.overdue = overdue;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }
}
