/*
 * Checkout response joining an address, the CartNewsInfoBean cart totals, and the list of
 * PayWayBean options with a default pay type. It also carries several tip strings.
 */
package com.valrifen.bean;

import java.util.List;

public class PaymentNewBean extends BaseBean {

    private AddressListBean address;
    private CartNewsInfoBean cart;
    public List<PayWayBean> payWayList;
    public int defPayType;//默认选中的支付方式

    public String balanceTips;//使用余额提示信息

    public String padPayTips;

    public String tranPayTips;
    public String payTips;//在线支付提示
    public String billTips;//账期支付提示
    public List<String> imgTextArray;//支付方式名称旁边图文提示信息
    /**
     * imgUrlArray is a separate list beside imgTextArray; nothing here ties their lengths or order
     * together.
     */
    public List<String> imgUrlArray;
    public String returnBalanceTips;

    public AddressListBean getAddress() {
        return address;
    }

    public void setAddress(AddressListBean address) {
        this.address = address;
    }

    public CartNewsInfoBean getCart() {
        return cart;
    }

    public void setCart(CartNewsInfoBean cart) {
        this.cart = cart;
    }

}
