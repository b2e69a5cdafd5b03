/*
 * Holds the settlement totals for one checkout as a plain mutable bean: freight, promotion,
 * voucher and gift totals, payable and paid amounts, balance, recharge and rebate. Nothing is
 * computed here. Every value comes in through a setter or a public field and is returned
 * unchanged, so the code that fills the bean must keep the totals consistent with each other, for
 * example payable minus discounts. Amounts are doubles, so sums built from them can carry binary
 * rounding error; 0.1 + 0.2 gives 0.30000000000000004.
 */
package com.valrifen.bean.payment;

public class PaymentSettleBean {

    private double freightTotalAmt;     //总运费（最终）
    private String freightTips;         // 运费提示
    private double promoDiscountAmount; //总满减促销优惠
    private double voucherTotalAmt;     //总优惠券优惠
    private double promoTotalAmt;       //总促销门槛促销优惠(买几送几优惠)
    private double b2bTotalAmount;      //普通商品总价
    private double fixedPriceAmount;    //特惠总价
    private double giftTotalAmount;     //赠品总进价
    /**
     * Has no source comment. Being private, it is reached only through getTotalReduce and
     * setTotalReduce, and like the other unset doubles it reads 0.0.
     */
    private double totalReduce;
    private double payablePrice;        //应付总金额
    private int varietyNum;             //商品种类
    private double payAmount;           //需要支付的金额
    /**
     * Public float with no getter or setter, so callers assign it directly. A float keeps only
     * about seven significant digits, so 12345.67 is stored as 12345.669921875, unlike the double
     * totals.
     */
    public float redPacketAmount;
    private double totalAmount;       // 实付金额
    public float virtualGold;
    /**
     * Declared as Number, so it may hold an Integer, a Double or another subclass, and it starts
     * as null. Callers must null-check it and pick a conversion such as doubleValue() before doing
     * arithmetic.
     */
    public Number money;               //可用虚拟金
    /**
     * Public int flag with no accessor; it stays 0 until assigned.
     */
    public int isHideCoupon;
    /**
     * The explicit 0 initialisers on these three fields match the Java default for double, so a
     * bean that never receives them reports 0.0.
     */
    private double availBalanceAmt = 0;// 可用余额
    private double rechargeAmount = 0; // 充值金额
    private double rebate = 0;         // 返利
    /**
     * Public String with no accessor, left null until assigned.
     */
    public String payDiscount;

    public double getAvailBalanceAmt() {
        return availBalanceAmt;
    }

    public double getB2bTotalAmount() {
        return b2bTotalAmount;
    }

    public double getFixedPriceAmount() {
        return fixedPriceAmount;
    }

    public String getFreightTips() {
        return freightTips;
    }

    public double getFreightTotalAmt() {
        return freightTotalAmt;
    }

    public double getGiftTotalAmount() {
        return giftTotalAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public double getPayablePrice() {
        return payablePrice;
    }

    public double getPromoDiscountAmount() {
        return promoDiscountAmount;
    }

    public double getPromoTotalAmt() {
        return promoTotalAmt;
    }

    public double getRebate() {
        return rebate;
    }

    public double getRechargeAmount() {
        return rechargeAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getTotalReduce() {
        return totalReduce;
    }

    public int getVarietyNum() {
        return varietyNum;
    }

    public double getVoucherTotalAmt() {
        return voucherTotalAmt;
    }

    public void setAvailBalanceAmt(double availBalanceAmt) {
        this.availBalanceAmt = availBalanceAmt;
    }

    public void setB2bTotalAmount(double b2bTotalAmount) {
        this.b2bTotalAmount = b2bTotalAmount;
    }

    public void setFixedPriceAmount(double fixedPriceAmount) {
        this.fixedPriceAmount = fixedPriceAmount;
    }

    public void setFreightTips(String freightTips) {
        this.freightTips = freightTips;
    }

    public void setFreightTotalAmt(double freightTotalAmt) {
        this.freightTotalAmt = freightTotalAmt;
    }

    public void setGiftTotalAmount(double giftTotalAmount) {
        this.giftTotalAmount = giftTotalAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayablePrice(double payablePrice) {
        this.payablePrice = payablePrice;
    }

    public void setPromoDiscountAmount(double promoDiscountAmount) {
        this.promoDiscountAmount = promoDiscountAmount;
    }

    public void setPromoTotalAmt(double promoTotalAmt) {
        this.promoTotalAmt = promoTotalAmt;
    }

    public void setRebate(double rebate) {
        this.rebate = rebate;
    }

    public void setRechargeAmount(double rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalReduce(double totalReduce) {
        this.totalReduce = totalReduce;
    }

    public void setVarietyNum(int varietyNum) {
        this.varietyNum = varietyNum;
    }

    public void setVoucherTotalAmt(double voucherTotalAmt) {
        this.voucherTotalAmt = voucherTotalAmt;
    }
}
