package com.valrifen.bean;

import java.util.List;

/**
 * One page of the coupons of a live broadcast. More pages follow while pageNo is below totalPage.
 */
public class TVLiveVoucherListBean {

    private int pageNo;
    private int totalPage;
    private List<CouponsBean> coupons;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    /**
     * One coupon of the broadcast. voucherState 1 is a discount coupon (discount, e.g. 8.5 for
     * 8.5折); the others take moneyInVoucher off. activityState 3 and 4 are taken, 5 is gone.
     */
    public static class CouponsBean {
        public String templateId;
        public int voucherState;
        public double discount;
        public double moneyInVoucher;
        public String voucherTypeDesc;
        public String voucherTitle;
        public String minMoneyToEnableDesc;
        public String maxMoneyInVoucherDesc;
        public int activityState;
    }
}
