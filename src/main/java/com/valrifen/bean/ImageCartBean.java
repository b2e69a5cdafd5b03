/*
 * Carries one image-based cart submission: submitter, merchant and purchase identifiers, plan
 * data, time window, recognition status and picture info. All of it is public fields with no
 * logic.
 */
package com.valrifen.bean;

/**
 * @Description: 一键加入接口
 */
public class ImageCartBean {
    public int id;
    public int sysUserId;
    public String merchantId;
    public String branchCode;
    public String purchaseNo;
    public String electronicPlanName;
    public int electronicPlanNo;
    public String planningScheduleId;

    public long startTime;
    public long endTime;
    /**
     * 订单的识别状态
     * 0.正在识别中
     * 1.用户提交
     * 2.识别失败
     * 3.可以提交 识别成功。
     */
    public int planStatus;
    public String realName;
    public String mobile;
    public String purchaseName;
    /**
     * All pictures sit in this one string, and picNum is stored separately from it.
     */
    public String picUrls;
    public String sysUserName;
    public long subTime;
    public int picNum;

}
