/*
 * Holds one message pushed into a live room. messageType chooses which payload applies, the
 * product or the coupon, and the message also carries a license status, a current date and the
 * showProductCount counter. Both payload fields sit side by side, and neither setter clears the
 * other, so a reader has to check messageType before choosing one.
 */
package com.valrifen.bean;

public class TVLivePullMsgBean {

    /**
     * messageType : 2
     * licenseStatus : 1
     * currentDate : 1556886108617
     * productMessageInfo : {"agreeSigneStatus":1,"availableQty":1,"barcode":"obduwbr","branchCode":"nvue","code":"qoqb","commonName":"pbdhf","fob":12.3,"id":"uvbe","isControl":1,"isPurchase":false,"isSplit":1,"limitedQty":1,"manufacturer":"tuhfw","productUnit":"mlrk","showName":"ksiw","showtime":1,"signStatus":1,"status":1}
     */

    private int messageType;//1优惠卷 2商品
    private int licenseStatus;//资质状态 -1 无不需要状态,0已上传,1.待上传 2.审核中 3:审核通过   4:审核不通过不需要确认按钮的队列 ]
    /**
     * Stored as a long exactly as received; nothing here converts or compares it.
     */
    private long currentDate;
    /**
     * The increase on each new message is not done here; code that queues messages must read this
     * value and write it back through setShowProductCount.
     */
    private int showProductCount;// 当前显示的商品数量,当这个值大于1的时候弹出按钮 “11个最新商品 点击查看”， 每次新消息push到队列里则此值+1

    /**
     * Reuses the product type of the live goods list, so a pushed product has the same fields as
     * one from a list page.
     */
    private TVLiveGoodsListBean.ProductsBean productMessageInfo;//商品信息
    /**
     * Coupon payload, read when messageType marks a coupon; it stays null for product messages
     * unless set.
     */
    private TVLiveVoucherListBean.CouponsBean couponMessageInfo;//卷信息

    public int getShowProductCount() {
        return showProductCount;
    }

    public void setShowProductCount(int showProductCount) {
        this.showProductCount = showProductCount;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }


    public int getLicenseStatus() {
        return licenseStatus;
    }

    public void setLicenseStatus(int licenseStatus) {
        this.licenseStatus = licenseStatus;
    }

    public long getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(long currentDate) {
        this.currentDate = currentDate;
    }

    public TVLiveGoodsListBean.ProductsBean getProductMessageInfo() {
        return productMessageInfo;
    }

    public void setProductMessageInfo(TVLiveGoodsListBean.ProductsBean productMessageInfo) {
        this.productMessageInfo = productMessageInfo;
    }

    public TVLiveVoucherListBean.CouponsBean getCouponMessageInfo() {
        return couponMessageInfo;
    }

    public void setCouponMessageInfo(TVLiveVoucherListBean.CouponsBean couponMessageInfo) {
        this.couponMessageInfo = couponMessageInfo;
    }


}
