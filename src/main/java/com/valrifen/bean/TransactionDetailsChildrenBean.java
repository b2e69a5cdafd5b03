/*
 * Holds one row in a transaction list, either a head or a content row by the ITEMTYPE values, on
 * top of AbstractMutiItemEntity. It carries the basic transaction fields, a display string for the
 * creation time, parentPostPos linking a row to its parent row, installment fields and an order
 * number. Every getter and setter returns or stores its field unchanged, so any derived value,
 * such as the formatted time, has to be set by the caller.
 */
package com.valrifen.bean;

import com.calvaria.app.bean.AbstractMutiItemEntity;

public class TransactionDetailsChildrenBean extends AbstractMutiItemEntity{

    /**
     * transStatusName : 已支付
     * amount : 39.82
     * financeCode : 4
     * overdue : 0
     * createTime : 1534402621169
     */

    private static final long serialVersionUID = -8223987313403852146L;
    private String transStatusName;
    private double amount;
    private String merchantId;
    private String financeCode;
    private int overdue;
    private String id;
    /**
     * Setting createTime does not refresh createTimeStr; both must be set, or the display string
     * stays null.
     */
    private long createTime;

    private String createTimeStr;//此项为产品策略添加,数据来源createTime

    //额外字段
    /**
     * 当前position隶属于上一个type为parentType的parentPosPostion
     * 说明：在处理parent多项时切换至普通写法,把当前position隶属的parent项position存入此中,
     * 目前只有transFlowcurrent 时存在有效值,其中 parentPosition 可以与part element组成唯一标识
     */
    private int parentPostPos;
    /**
     * 分期订单所用字段（start）
     */
    //全部还款判断
    private int fullRepayment;
    //已还期数
    private int instalmentTotal;
    //订单id
    private String orderId;
    //还款时间
    private long repaymentDate;
    //日期（年月日）
    private String date;
    //统一的数量
    private int size;
    //当日还款总额(待还款)
    private double totalAmount;
    //实还总计
    private double actualInterest;
    //分期订单所用字段（end）
    /**
     * 分期详情用字段(start)
     */
    //分期的orderNo（支付宝账单使用）
    private String orderNo;
    /**
     * Leaves every field at its default: null strings, 0 ints and longs, and 0.0 amounts.
     */
    public TransactionDetailsChildrenBean() {
    }

    public String getTransStatusName() {
        return transStatusName;
    }

    public double getAmount() {
        return amount;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getFinanceCode() {
        return financeCode;
    }

    public int getOverdue() {
        return overdue;
    }

    public String getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns only what setCreateTimeStr stored; no formatting from createTime happens here.
     */
    public String getCreateTimeStr() { return createTimeStr; }

    /**
     * 0 both when unset and when the parent is at position 0, so a reader cannot tell the two
     * apart from this value alone.
     */
    public int getParentPostPos() { return parentPostPos; }

    public void setTransStatusName(String transStatusName) {
        this.transStatusName = transStatusName;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setFinanceCode(String financeCode) {
        this.financeCode = financeCode;
    }

    public void setOverdue(int overdue) {
        this.overdue = overdue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeStr(String createTimeStr) { this.createTimeStr = createTimeStr; }

    public void setParentPostPos(int parentPostPos) { this.parentPostPos = parentPostPos; }

    public int getFullRepayment() {
        return fullRepayment;
    }

    public void setFullRepayment(int fullRepayment) {
        this.fullRepayment = fullRepayment;
    }

    public int getInstalmentTotal() {
        return instalmentTotal;
    }

    public void setInstalmentTotal(int instalmentTotal) {
        this.instalmentTotal = instalmentTotal;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getRepaymentDate() {
        return repaymentDate;
    }

    public void setRepaymentDate(long repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    /**
     * The installment date string is its own field and is not derived from createTime or
     * repaymentDate.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * A stored count like the one in TransactionDetailsBean, not computed from any list here.
     */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getActualInterest() {
        return actualInterest;
    }

    public void setActualInterest(double actualInterest) {
        this.actualInterest = actualInterest;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    /**
     * The two row types: 1 for a head row and 2 for a content row.
     */
    public final static int ITEMTYPE_HEAD = 1;//头
    public final static int ITEMTYPE_CONTENT = 2;//内容

}
