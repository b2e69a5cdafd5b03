/*
 * Holds bank card details for a refund: owner, bank name, phone, card number, create and update
 * times, orderRefundId and a list of card strings. Every field is private behind getters and
 * setters that read or assign it without checks or copies.
 */
package com.valrifen.bean;

import java.util.List;

public class RefundCardInfoBean {
    private String id;
    private String owner;
    private String bankName;
    private String cellphone;
    private String bankCard;
    /**
     * Both times are longs; this class sets no unit for them.
     */
    private long createTime;
    private long updateTime;
    private String orderRefundId;
    /**
     * getBankCardArr returns and setBankCardArr stores the list reference itself, so edits made
     * through either side show in the bean.
     */
    private List<String> bankCardArr;

    public String getId() {
        return id;
    }

    public String getOwner() {
        return owner;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getBankCard() {
        return bankCard;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getOrderRefundId() {
        return orderRefundId;
    }

    public List<String> getBankCardArr() {
        return bankCardArr;
    }

    /**
     * Setters assign directly; null is accepted and later returned unchanged by the matching
     * getter.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setOrderRefundId(String orderRefundId) {
        this.orderRefundId = orderRefundId;
    }

    public void setBankCardArr(List<String> bankCardArr) {
        this.bankCardArr = bankCardArr;
    }

}
