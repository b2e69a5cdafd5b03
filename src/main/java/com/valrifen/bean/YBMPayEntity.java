/*
 * Holds payment request data: order and transaction numbers, pay route and channel, token, amount
 * as a string, card id, and a virtual gold flag.
 */
package com.valrifen.bean;

public class YBMPayEntity {
    public String bankShowName;
    public String tranNo;
    public String payId;
    public String orderNo;
    public String bizCode;
    public String payRoute;
    public String token;
    public String amount;
    public String cardId;
    public String payTypeForFrontKey;
    /**
     * order_id is a separate field from orderNo, and nothing here copies one into the other.
     */
    public String order_id;
    public String rechargeType;
    public String payChannel;
    public String reqScene;
    public boolean useVirtualGold;
}
