/*
 * Describes one recharge option offered when paying with virtual gold, with the amount as a number
 * and as display text, two right-side texts and two string flags. The flags are stored as strings.
 * isSelected and isCanUse read them as booleans and return true only for the exact string "1".
 */
package com.valrifen.bean.payment;

public class VirtualGoldRechargeBean {

    private String amountText;         //充值余额
    private double amount;          //充值余额
    private String rightAmount;         //充值右侧
    private String rightText;         //充值右侧保底文言
    private String isSelected;         //是否选中  0：未选中,1:选中
    private String useCurrOrder;
    private String recommendStr;

    public String getAmountText() {
        return amountText;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Returns the raw string, while isSelected() returns the parsed flag; both read the same
     * field.
     */
    public String getIsSelected() {
        return isSelected;
    }

    public String getRecommendStr() {
        return recommendStr;
    }

    public String getUseCurrOrder() {
        return useCurrOrder;
    }

    public String getRightAmount() {
        return rightAmount;
    }

    public String getRightText() {
        return rightText;
    }

    /**
     * Calling "1".equals means a null field gives false instead of throwing. "0", "true" and " 1"
     * also give false.
     */
    public boolean isSelected() {
        return "1".equals(isSelected);
    }

    /**
     * Applies the same rule to useCurrOrder; getUseCurrOrder still returns the raw string.
     */
    public boolean isCanUse() {
        return "1".equals(useCurrOrder);
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public void setRecommendStr(String recommendStr) {
        this.recommendStr = recommendStr;
    }

    public void setUseCurrOrder(String useCurrOrder) {
        this.useCurrOrder = useCurrOrder;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setRightAmount(String rightAmount) {
        this.rightAmount = rightAmount;
    }
}
