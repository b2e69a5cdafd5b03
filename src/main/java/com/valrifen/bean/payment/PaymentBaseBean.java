/*
 * Carries the base order data of the payment screen: a show flag, a merchant id, order text, a
 * list of recharge text lines, an image identifier for the shopping cart, a transaction number and
 * a public button text.
 */
package com.valrifen.bean.payment;

import java.util.ArrayList;

/*
 * 促销商品、购物袋
 * */
public class PaymentBaseBean {
    /**
     * Stored as an int where 0 hides and 1 shows; no helper turns it into a boolean, so callers
     * compare the number themselves.
     */
    private int isShowOrderSprout; //是否显示   0-不显示，1-显示
    /**
     * Boxed Long, so it is null until set; unboxing it into a long without a null check would
     * throw NullPointerException.
     */
    private Long merchantId;
    private String ordersText;
    private ArrayList<VirtualGoldRechargeTextBean> rechargeTextList;
    private String shoppingCartImgUUID;
    private String tranNo;
    /**
     * Public field with no getter or setter; callers read and write it directly.
     */
    public String btnText;// 按钮文案

    public int getIsShowOrderSprout() {
        return isShowOrderSprout;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public String getOrdersText() {
        return ordersText;
    }

    public ArrayList<VirtualGoldRechargeTextBean> getRechargeTextList() {
        return rechargeTextList;
    }

    public String getShoppingCartImgUUID() {
        return shoppingCartImgUUID;
    }

    public String getTranNo() {
        return tranNo;
    }

    public void setIsShowOrderSprout(int isShowOrderSprout) {
        this.isShowOrderSprout = isShowOrderSprout;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public void setOrdersText(String ordersText) {
        this.ordersText = ordersText;
    }

    public void setRechargeTextList(ArrayList<VirtualGoldRechargeTextBean> rechargeTextList) {
        this.rechargeTextList = rechargeTextList;
    }

    public void setShoppingCartImgUUID(String shoppingCartImgUUID) {
        this.shoppingCartImgUUID = shoppingCartImgUUID;
    }

    public void setTranNo(String tranNo) {
        this.tranNo = tranNo;
    }
}
