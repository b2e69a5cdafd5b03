/*
 * Cart response wrapping the cart's CartNewsInfoBean and two CartActivityBean values, activity and
 * notify, which share one type. Each is private behind a plain getter and setter, and any of them
 * may be null when unset.
 */
package com.valrifen.bean;

public class CartNewsBean extends BaseBean {

    private CartNewsInfoBean cartInfo;
    private CartActivityBean activity;
    private CartActivityBean notify;

    public CartActivityBean getNotify() {
        return notify;
    }

    public void setNotify(CartActivityBean notify) {
        this.notify = notify;
    }

    public CartActivityBean getActivity() {
        return activity;
    }

    public void setActivity(CartActivityBean activity) {
        this.activity = activity;
    }

    public CartNewsInfoBean getCartInfo() {
        return cartInfo;
    }

    public void setCartInfo(CartNewsInfoBean cartInfo) {
        this.cartInfo = cartInfo;
    }

}
