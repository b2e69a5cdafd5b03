/*
 * Models one group inside a shop's checkout, such as an ordinary, direct-mail, gift or bundle
 * group. It carries the group's selection state, third-party channel code options, gift-pool
 * counters and money totals. The sorted list holds the PaymentSortedBean rows shown in the group.
 * The totals and variety counts summarise those rows but are only stored here, never recalculated.
 * Most flags are ints whose 0 and 1 meanings appear beside each field, and there are three
 * booleans. The ykq pair is declared after the accessors, which Java allows because field position
 * does not affect access.
 */
package com.valrifen.bean.payment;

import java.util.List;

public class PaymentShoppingGroupBean {

    /**
     * Unset, this int identifier reads 0.
     */
    private int id;
    private String orgId;               //商家ID
    private String promoId;             //促销ID
    /**
     * Not checked against the listed codes 0 to 6. A new bean reports 0, the ordinary group.
     */
    private int type;                   //类型：0：普通；1：飞单；2：加价购；3：直邮；4免费领;5：赠品;6:打包
    /**
     * Defaults to 0, meaning not selected, until a caller sets 1.
     */
    private int selectStatus;           //全选状态(0 没选,1 选中)
    /**
     * Starts at 0 explicitly, so the group counts as having no usable direct-mail item until a
     * caller sets 1.
     */
    private int directSelectStatus = 0; // 0没有可用直邮品,1有可用直邮品
    /**
     * The sense is inverted: 1 marks the group invalid and 0 marks it valid. Because an int
     * defaults to 0, a newly built group counts as valid.
     */
    private int valid;                  //是否无效 无效1/有效0
    private String companyName;         //公司名称
    private List<PaymentSortedBean> sorted;     //组内列表数据
    private double totalAmount;         //总额
    private double promoDiscountAmount; //满减总优惠
    private double b2bTotalAmount;      //普通总价
    private double freightAmount;     //总运费
    private double voucherDiscountAmount; //优惠券总优惠
    private int productVarietyNum;
    private int b2bProductVarietyNum;
    /**
     * Balance and rebate both start at 0 explicitly.
     */
    private double balanceAmount = 0;//可用余额
    private double rebate = 0;//返利

    /**
     * A 0 or 1 flag for a third-party purchase; it reads 0 when unset.
     */
    private int isThirdCompany;              //是否第三方商家购买 0否1是
    private boolean showChannelCode;          //是否选择通道码
    /**
     * A three-state int: 0 means not checked, 1 the most recently checked group, and 2 a group
     * checked earlier. Nothing here ensures that only one group across a shop holds 1.
     */
    private int isThirdCompanyLastFlag;     //0  未选择  1最新一个勾选       2非最新一个勾选
    /**
     * Free-form String that stays null until set. It is stored apart from showChannelCode, and no
     * code here links the two.
     */
    private String channelCode;               //追加通道码

    private String returnBalanceTips;      //回流余额提示 回流商家金额(还差XX元,可升级代工返利商家)
    private boolean canGoToGiftPool;      //是否需要进入赠品池(无满足活动) true：是 false：否

    /**
     * The field name starts with "is", but the setter is setGiveUpGift, so bean-style
     * introspection sees a property called giveUpGift.
     */
    private boolean isGiveUpGift;         //是否放弃选赠品 true：放弃 false：没放弃

    public boolean isCanGoToGiftPool() {
        return canGoToGiftPool;
    }

    public void setCanGoToGiftPool(boolean canGoToGiftPool) {
        this.canGoToGiftPool = canGoToGiftPool;
    }

    public boolean isGiveUpGift() {
        return isGiveUpGift;
    }

    public void setGiveUpGift(boolean giveUpGift) {
        // Assigns without this., because the parameter giveUpGift does not shadow the field
        // isGiveUpGift.
        isGiveUpGift = giveUpGift;
    }

    /**
     * These three gift-pool counters are stored independently. Nothing here checks that
     * hasSelected stays at or below canSelected, or that either one fits within totalSelected.
     */
    private int giftPoolActTotalSelectedNum;     //赠品池活动-所有赠品池可选商品实际选择的赠品总数
    private int giftPoolActHasSelectedNum;       //赠品池活动-所有赠品池已有商品实际选择的赠品总数
    private int giftPoolActCanSelectedNum;       //赠品池活动-所有赠品池已有商品可以选择的赠品总数

    public int getGiftPoolActHasSelectedNum() {
        return giftPoolActHasSelectedNum;
    }

    public void setGiftPoolActHasSelectedNum(int giftPoolActHasSelectedNum) {
        this.giftPoolActHasSelectedNum = giftPoolActHasSelectedNum;
    }

    public int getGiftPoolActCanSelectedNum() {
        return giftPoolActCanSelectedNum;
    }

    public void setGiftPoolActCanSelectedNum(int giftPoolActCanSelectedNum) {
        this.giftPoolActCanSelectedNum = giftPoolActCanSelectedNum;
    }

    public int getGiftPoolActTotalSelectedNum() {
        return giftPoolActTotalSelectedNum;
    }

    public void setGiftPoolActTotalSelectedNum(int giftPoolActTotalSelectedNum) {
        this.giftPoolActTotalSelectedNum = giftPoolActTotalSelectedNum;
    }

    public int getB2bProductVarietyNum() {
        return b2bProductVarietyNum;
    }

    public double getB2bTotalAmount() {
        return b2bTotalAmount;
    }

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getDirectSelectStatus() {
        return directSelectStatus;
    }

    public double getFreightAmount() {
        return freightAmount;
    }

    public int getId() {
        return id;
    }

    public int getIsThirdCompany() {
        return isThirdCompany;
    }

    public int getIsThirdCompanyLastFlag() {
        return isThirdCompanyLastFlag;
    }

    public String getOrgId() {
        return orgId;
    }

    public int getProductVarietyNum() {
        return productVarietyNum;
    }

    public double getPromoDiscountAmount() {
        return promoDiscountAmount;
    }

    public String getPromoId() {
        return promoId;
    }

    public double getRebate() {
        return rebate;
    }

    public String getReturnBalanceTips() {
        return returnBalanceTips;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public List<PaymentSortedBean> getSorted() {
        return sorted;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public int getType() {
        return type;
    }

    public int getValid() {
        return valid;
    }

    public double getVoucherDiscountAmount() {
        return voucherDiscountAmount;
    }

    /**
     * Backed by the fields declared at the end of the class. Unset, they return 0 and 0.0.
     */
    public int getYkqProductVarietyNum() {
        return ykqProductVarietyNum;
    }

    public double getYkqTotalAmount() {
        return ykqTotalAmount;
    }

    public boolean isShowChannelCode() {
        return showChannelCode;
    }

    public void setB2bProductVarietyNum(int b2bProductVarietyNum) {
        this.b2bProductVarietyNum = b2bProductVarietyNum;
    }

    public void setB2bTotalAmount(double b2bTotalAmount) {
        this.b2bTotalAmount = b2bTotalAmount;
    }

    public void setBalanceAmount(double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDirectSelectStatus(int directSelectStatus) {
        this.directSelectStatus = directSelectStatus;
    }

    public void setFreightAmount(double freightAmount) {
        this.freightAmount = freightAmount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsThirdCompany(int isThirdCompany) {
        this.isThirdCompany = isThirdCompany;
    }

    public void setIsThirdCompanyLastFlag(int isThirdCompanyLastFlag) {
        this.isThirdCompanyLastFlag = isThirdCompanyLastFlag;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setProductVarietyNum(int productVarietyNum) {
        this.productVarietyNum = productVarietyNum;
    }

    public void setPromoDiscountAmount(double promoDiscountAmount) {
        this.promoDiscountAmount = promoDiscountAmount;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    public void setRebate(double rebate) {
        this.rebate = rebate;
    }

    public void setReturnBalanceTips(String returnBalanceTips) {
        this.returnBalanceTips = returnBalanceTips;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    public void setShowChannelCode(boolean showChannelCode) {
        this.showChannelCode = showChannelCode;
    }

    public void setSorted(List<PaymentSortedBean> sorted) {
        this.sorted = sorted;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public void setVoucherDiscountAmount(double voucherDiscountAmount) {
        this.voucherDiscountAmount = voucherDiscountAmount;
    }

    public void setYkqProductVarietyNum(int ykqProductVarietyNum) {
        this.ykqProductVarietyNum = ykqProductVarietyNum;
    }

    public void setYkqTotalAmount(double ykqTotalAmount) {
        this.ykqTotalAmount = ykqTotalAmount;
    }

    /**
     * These are ordinary private fields despite sitting after the methods. They have no source
     * comment and default to 0 and 0.0.
     */
    private int ykqProductVarietyNum;
    private double ykqTotalAmount;
}
