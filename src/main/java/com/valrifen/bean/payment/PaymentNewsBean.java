/*
 * Top-level result of a payment call, with one bean for each screen section: address, balance,
 * base order data, invoice, supplier cart, pay type and settlement. It only holds references with
 * plain accessors, so each section is read through its getter and is null until set.
 */
package com.valrifen.bean.payment;

import com.valrifen.bean.AddressListBean;

//支付相关接口返回数据
public class PaymentNewsBean {
    private AddressListBean address;  //地址
    private PaymentBalanceBean balance;  //余额
    private PaymentBaseBean base;  //促销商品、购物袋
    private PaymentBillBean billType;  //发票
    /**
     * Named cart but typed as the supplier list bean; getCart and setCart work with a
     * PaymentCompanyListBean.
     */
    private PaymentCompanyListBean cart;  //供应商列表
    private PaymentPayTypeBean payType;  //支付方式
    private PaymentSettleBean settle;  //订单合计、结算

    public AddressListBean getAddress() {
        return address;
    }

    public PaymentBalanceBean getBalance() {
        return balance;
    }

    public PaymentBaseBean getBase() {
        return base;
    }

    public PaymentBillBean getBillType() {
        return billType;
    }

    public PaymentCompanyListBean getCart() {
        return cart;
    }

    public PaymentPayTypeBean getPayType() {
        return payType;
    }

    public PaymentSettleBean getSettle() {
        return settle;
    }

    public void setAddress(AddressListBean address) {
        this.address = address;
    }

    public void setBalance(PaymentBalanceBean balance) {
        this.balance = balance;
    }

    public void setBase(PaymentBaseBean base) {
        this.base = base;
    }

    public void setBillType(PaymentBillBean billType) {
        this.billType = billType;
    }

    public void setCart(PaymentCompanyListBean cart) {
        this.cart = cart;
    }

    public void setPayType(PaymentPayTypeBean payType) {
        this.payType = payType;
    }

    public void setSettle(PaymentSettleBean settle) {
        this.settle = settle;
    }
}
