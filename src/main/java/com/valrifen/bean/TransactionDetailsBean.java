/*
 * Holds one dated group of transactions: a date string, a size, a total amount and the child
 * detail rows, all reached through getters and setters. size and totalAmount are stored values,
 * not derived from details, so they match the list only if the sender keeps them in step.
 */
package com.valrifen.bean;

import java.util.List;

public class TransactionDetailsBean {


    /**
     * date : 2018/08
     * details : [{"transStatusName":"已支付","amount":39.82,"financeCode":4,"overdue":0,"createTime":1534402621169}]
     * size : 1
     * totalAmount : 0
     */

    private String date;
    /**
     * Not updated when details changes; setDetails and setSize are independent.
     */
    private int size;
    private double totalAmount;
    private List<TransactionDetailsChildrenBean> details;

    public String getDate() {
        return date;
    }

    public List<TransactionDetailsChildrenBean> getDetails() {
        return details;
    }

    public int getSize() {
        return size;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetails(List<TransactionDetailsChildrenBean> details) {
        this.details = details;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
