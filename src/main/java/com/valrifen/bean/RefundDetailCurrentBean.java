/*
 * One step in a refund's progress: the operateType code, its label and prompt, and a countdown
 * time with its text.
 */
package com.valrifen.bean;

public class RefundDetailCurrentBean {
    public String createBy;
    public String comments;
    public int orderRefundId;
    public int operateType;//1：用户提交退单、2：提交物流信息、3：退单确认
    public int id;
    public String prompt;
    public String countDownDesc;
    public String operateName;
    public long createTime;
    public long countDownTime;
    public String labelTitle;
}
