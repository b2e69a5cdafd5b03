/*
 * Holds the cart summary returned for one cart view: totals and discounts, voucher and freight
 * notices, activity info, the invalid-items group, and a list of companies, each with its own shop
 * list. Most fields are private, with plain getters and setters that return and store references
 * directly, so changes to a returned list show up in the bean. A few fields are public without
 * accessors. The scmId field takes its value from a differently named JSON key through a Gson
 * annotation.
 */
package com.valrifen.bean.cart;

import com.google.gson.annotations.SerializedName;
import com.valrifen.bean.CartActivityBean;
import com.valrifen.bean.ShopInfoSxpList;

import java.util.List;

public class CartBean {

    /**
     * varietyNum, selectStatus and canSettle are public and have no getters, unlike selectNum and
     * the amounts below.
     */
    public int varietyNum;
    private int selectNum;
    public int selectStatus;
    public int canSettle;
    /**
     * Amounts are stored as double, so sums can carry binary rounding; format them before display.
     */
    private double totalAmount;//商品总额
    private double payAmount;//合计
    private double rePrice;//再减昂
    /**
     * Zero when no discount applies; otherwise it holds how much was saved.
     */
    private double differenceAmount;//差额: 优惠了多少钱，无优惠时这个值为0
    private int bizSource;//购物车来源：0：购物车-掌柜，1-购物车-专业。
    /**
     * Stored as int flags (0 or 1), not booleans, so read them with a comparison such as == 1.
     */
    private int hasPlatFormVouchers;//平台优惠券是否存在：0-不存在；1-存在
    private int hasVouchersNotReceived;//未领取的店铺优惠券是否存在：0-不存在；1-存在，购物车页面列表显示领券
    /**
     * When this is 1, the tip text and link title below are meant to be shown.
     */
    private int specialProductTipsShowStatus;//是否显示部分特殊商品不参加优惠提示语status;0不显示，1显示
    private String specialProductTips;//提示语
    private String specialProductUrlTitle;//跳转文案
    private double voucherDiscountAmount;//优惠券抵扣
    private List<ShopInfoSxpList> shopInfoSxpList;//读改价弹窗的信息
    private CartActivityBean returnVoucherInfo;//返券的活动信息
    private CartActivityBean activity;//活动信息
    private CartActivityBean notify;//通知活动

    private List<NeedToBePerfectedActBean> needToBePerfectedActList;

    /**
     * Each company carries its own list of shops; this field is null until set.
     */
    private List<CartCompanyBean> company;
    //失效宝贝
    private CartShoppingGroupFrontBean novalidGroup;

    /**
     * Gson fills this field from the JSON key scmEPrefix, so the Java field can be renamed freely,
     * but changing the annotation changes which key is read.
     */
    @SerializedName("scmEPrefix")
    public String scmId;

    /**
     * 跨店优惠券信息
     */
    public CrossStoreVoucherDto crossStoreVoucherDto;

    /**
     * 营销相关优惠
     */
    public CartDiscountDataBean promoAmountDto;
    /**
     * 是否存在不满足免运费的 供应商或不满足起送价 供应商
     */
    public List<FreightInfoBean> unsatisfiedFreeShippingList;//当选中的公司不满足免运费标准时显示每一家这家公司信息
    public List<FreightInfoBean> unsatisfiedStartPriceList;//当选中的公司不满足起送价标准时显示每一家这家公司信息

    /**
     * Declared static, so Gson can create it without an enclosing CartBean; it holds the selected
     * count, description and id of one activity.
     */
    public static class NeedToBePerfectedActBean {
        /**
         * 凑单活动已选商品数量
         */
        private int giftPoolActTotalSelectedNum;
        /**
         * 活动描述
         */
        private String labTitle;
        /**
         * 活动id
         */
        private String promoId;

        public int getGiftPoolActTotalSelectedNum() {
            return giftPoolActTotalSelectedNum;
        }

        public String getLabTitle() {
            return labTitle;
        }

        public String getPromoId() {
            return promoId;
        }

        public void setGiftPoolActTotalSelectedNum(int giftPoolActTotalSelectedNum) {
            this.giftPoolActTotalSelectedNum = giftPoolActTotalSelectedNum;
        }

        public void setLabTitle(String labTitle) {
            this.labTitle = labTitle;
        }

        public void setPromoId(String promoId) {
            this.promoId = promoId;
        }
    }

    public int getSelectNum() {
        return selectNum;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public double getRePrice() {
        return rePrice;
    }

    public double getDifferenceAmount() {
        return differenceAmount;
    }

    public int getBizSource() {
        return bizSource;
    }

    public int getHasPlatFormVouchers() {
        return hasPlatFormVouchers;
    }

    public int getHasVouchersNotReceived() {
        return hasVouchersNotReceived;
    }

    public double getVoucherDiscountAmount() {
        return voucherDiscountAmount;
    }

    public List<CartCompanyBean> getCompany() {
        return company;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setRePrice(double rePrice) {
        this.rePrice = rePrice;
    }

    public void setDifferenceAmount(double differenceAmount) {
        this.differenceAmount = differenceAmount;
    }

    public void setBizSource(int bizSource) {
        this.bizSource = bizSource;
    }

    public void setHasPlatFormVouchers(int hasPlatFormVouchers) {
        this.hasPlatFormVouchers = hasPlatFormVouchers;
    }

    public void setHasVouchersNotReceived(int hasVouchersNotReceived) {
        this.hasVouchersNotReceived = hasVouchersNotReceived;
    }

    public void setVoucherDiscountAmount(double voucherDiscountAmount) {
        this.voucherDiscountAmount = voucherDiscountAmount;
    }

    public void setCompany(List<CartCompanyBean> company) {
        this.company = company;
    }

    public CartActivityBean getReturnVoucherInfo() {
        return returnVoucherInfo;
    }

    public void setReturnVoucherInfo(CartActivityBean returnVoucherInfo) {
        this.returnVoucherInfo = returnVoucherInfo;
    }

    public List<ShopInfoSxpList> getShopInfoSxpList() {
        return shopInfoSxpList;
    }

    public void setShopInfoSxpList(List<ShopInfoSxpList> shopInfoSxpList) {
        this.shopInfoSxpList = shopInfoSxpList;
    }

    public CartActivityBean getActivity() {
        return activity;
    }

    public void setActivity(CartActivityBean activity) {
        this.activity = activity;
    }

    public int getSpecialProductTipsShowStatus() {
        return specialProductTipsShowStatus;
    }

    public void setSpecialProductTipsShowStatus(int specialProductTipsShowStatus) {
        this.specialProductTipsShowStatus = specialProductTipsShowStatus;
    }

    public String getSpecialProductTips() {
        return specialProductTips;
    }

    public void setSpecialProductTips(String specialProductTips) {
        this.specialProductTips = specialProductTips;
    }

    public String getSpecialProductUrlTitle() {
        return specialProductUrlTitle;
    }

    public void setSpecialProductUrlTitle(String specialProductUrlTitle) {
        this.specialProductUrlTitle = specialProductUrlTitle;
    }

    public CartActivityBean getNotify() {
        return notify;
    }

    public void setNotify(CartActivityBean notify) {
        this.notify = notify;
    }

    /**
     * Returns the stored list itself, not a copy; it is null until something sets it.
     */
    public List<NeedToBePerfectedActBean> getNeedToBePerfectedActList() {
        return needToBePerfectedActList;
    }

    public void setNeedToBePerfectedActList(List<NeedToBePerfectedActBean> needToBePerfectedActList) {
        this.needToBePerfectedActList = needToBePerfectedActList;
    }

    public CartShoppingGroupFrontBean getNovalidGroup() {
        return novalidGroup;
    }

    public void setNovalidGroup(CartShoppingGroupFrontBean novalidGroup) {
        this.novalidGroup = novalidGroup;
    }
}
