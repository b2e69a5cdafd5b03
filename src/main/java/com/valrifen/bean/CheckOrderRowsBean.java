/*
 * Row model for the order list. It extends AbstractMutiItemEntity so a multi-type list can choose
 * a layout per row, and it implements IOrderListItem by mapping that interface's getters onto the
 * order fields. getItemType picks one of four layout constants from the stored itemType, the
 * exception flag and the two exception strings. Equality and hashing use only id and orderNo, so
 * rows sharing that pair count as one in sets and maps even when other fields differ. OrderImages
 * and ReminderTextCanvaListRow are inner classes for the products and reminder lines inside an
 * order.
 */
package com.valrifen.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calvaria.app.bean.AbstractMutiItemEntity;
import com.valrifen.xyyreport.paramsInfo.IOrderListItem;

import java.util.ArrayList;

public class CheckOrderRowsBean extends AbstractMutiItemEntity implements IOrderListItem {
    /**
     * Layout codes returned by getItemType. BOTTOM_TIPS is the only one taken from the stored
     * itemType; the other three are derived from the exception data.
     */
    public static final int ITEM_TYPE_ORDER_LIST_NO_EXCEPTION = 0; // 无异常
    public static final int ITEM_TYPE_ORDER_LIST_DOUBLE_EXCEPTION = 1; // 双方，两个item
    public static final int ITEM_TYPE_ORDER_LIST_SINGLE_EXCEPTION = 2; // 云药或供应商， 一个item
    public static final int ITEM_TYPE_ORDER_LIST_BOTTOM_TIPS = 3; // 底部的更多提示


    // 积分明细的一条记录（MemberDetailActivity）：名目、时间（毫秒）、积分变动
    public String title;
    public String addTime;
    public String amount;
    public String afterSaleDetailHtmlUrl;
    //售后单号
    public String afterSalesNo;
    public String applyInvoiceAfterSaleHtmlUrl;
    public String applyInvoiceHtmlUrl;
    public int appraiseStatus;
    //是否需要评价
    public boolean appraiseStatusFlag;
    /**
     * 付款状态
     */
    public int balanceStatus;
    public String balanceText;
    public int canConfirmReceipt;
    //现金支付金额
    public String cashPayAmount;
    public String channelCode;
    // 是否选中，默认全不选
    public boolean checkedForApplyInvoiceFlag;
    // 是否选中，默认全不选
    public boolean checkedForBatchDownloadInvoiceFlag;
    //供应商名称
    public String companyName;
    //联系人
    public String contactor;
    public long countDownNewTime;
    public long createTime;
    //计算类型倒计时时间
    public long currentCountdownDeadline;
    //延期发货预计时间
    public String deliveryDelayExpectedShipTimeStr;
    //	延期发货原因
    public String deliveryDelayReasonText;
    //	异常凭证审核状态
    public int evidenceVerifyStatus;
    //true：有异常，false：没异常
    public boolean hasOrderExceptionFlag;
    //订单id
    public int id;
    public String imageUrl;
    //已下载数量
    public int invoiceDownCount;
    //订单开票状态
    public String invoiceState;
    //开票完成时间
    public String invoiceTimeDesc;
    /**
     * Read through getIsParent, which turns null or blank into an empty string.
     */
    public String isParent;
    public int isShowRefund;
    public int isThirdCompany;
    public long localtime;
    //联系电话
    public String mobile;
    //订单金额
    public double money;
    // 未完成的发票数量
    public int notFinishedInvoiceCount = 0;
    public ArrayList<OrderImages> orderImages;

    //订单是否可开票
    public int orderInvoiceStatus;
    // 发票描述
    public String orderInvoiceStatusDesc;

    //订单号
    public String orderNo;
    //APP 平台商家编码
    public String orgId;
    public String origName;
    //支付方式编码
    public int payType;
    public long paymentTime;
    //支付方式
    public int paytype;
    //支付方式中文描述
    public String paytypeName;
    //购买种类数量
    public int productAmountTotal;
    //商品名称
    public String productName;
    //驳回原因
    public String reasonForReject;
    //已申请售后次数
    public int refundCount;
    public String refundText;
    public ArrayList<ReminderTextCanvaListRow> reminderTextCanvaList;
    public long responseLocalTime;
    //下单订单备注
    public String sellerRemark;
    public String shopCode;
    //下单供应商
    public String shopCompanyName;
    public boolean showExpireReminder;
    //  我的订单 - 部分（他人）代付文案
    public String showOthersPayState;
    //whether show upload evidence button
    public boolean showUploadEvidenceBtn;
    //订单状态
    public int status;
    public String statusName;
    //小计
    public double subTotal;
    public String supplierException;
    public String sysException;
    public String transferInfoUrl;
    //品种数量
    public int varietyNum;

    /**
     * Never returns null. A null isParent, or one that is empty or only whitespace
     * (String.isBlank), gives an empty string. For example, "  " gives an empty string, while "1"
     * is returned unchanged.
     */
    public String getIsParent() {
        return (isParent != null && !isParent.isBlank()) ? isParent : "";
    }

    public boolean isIsThirdCompany() {
        // Returns true for any non-zero isThirdCompany; 0 (platform self-operated) gives false.
        return isThirdCompany != 0;
    }

    /**
     * The order of checks matters. A row marked BOTTOM_TIPS keeps that type whatever its flags.
     * Otherwise, a row without hasOrderExceptionFlag is NO_EXCEPTION even if exception strings are
     * set. With the flag set, both strings non-empty gives DOUBLE, and anything else, including
     * both empty, gives SINGLE. TextUtils.isEmpty treats null and "" alike, so a flag of true with
     * sysException "stock" and supplierException null gives 2.
     */
    @Override
    public int getItemType() {
        if (itemType == ITEM_TYPE_ORDER_LIST_BOTTOM_TIPS) {
            return ITEM_TYPE_ORDER_LIST_BOTTOM_TIPS;
        }
        if (!hasOrderExceptionFlag) {
            return ITEM_TYPE_ORDER_LIST_NO_EXCEPTION;
        }

        if (!TextUtils.isEmpty(sysException) && !TextUtils.isEmpty(supplierException)) {
            return ITEM_TYPE_ORDER_LIST_DOUBLE_EXCEPTION;
        }
        return ITEM_TYPE_ORDER_LIST_SINGLE_EXCEPTION;
    }

    /**
     * Uses getClass rather than instanceof, so a CheckOrderSearchRowsBean never equals a
     * CheckOrderRowsBean even with the same id and orderNo. Two null orderNo values count as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CheckOrderRowsBean rowsBean = (CheckOrderRowsBean) o;

        if (id != rowsBean.id) return false;
        return orderNo != null ? orderNo.equals(rowsBean.orderNo) : rowsBean.orderNo == null;

    }

    /**
     * Built from the same two fields as equals, so equal rows get equal hashes. A null orderNo
     * contributes 0: id 5 with a null orderNo hashes to 31 * 5 + 0 = 155.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (orderNo != null ? orderNo.hashCode() : 0);
        return result;
    }

    @Override
    @Nullable
    public String getOrderNo() {
        return orderNo;
    }

    @Override
    @Nullable
    public int getOrderStatus() {
        return status;
    }

    @Override
    @Nullable
    public String getOrderStatusText() {
        return statusName;
    }

    /**
     * Returns companyName, not shopCompanyName.
     */
    @Override
    @Nullable
    public String getOrderShopName() {
        return companyName;
    }

    @Override
    @Nullable
    public String getOrderShopCode() {
        // Returns the shop code of this order.
        return shopCode;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing CheckOrderRowsBean and
     * needs one to be constructed. Most fields are private with accessors, while costPriceFrom,
     * costPriceTo, outboundScanCodeDesc, productUnit and tracingCodeDesc are public.
     */
    public class OrderImages {
        public String costPriceFrom;
        public String costPriceTo;
        private String id;
        //图片
        private String imageUrl;
        public String outboundScanCodeDesc;
        private String manufacturer;
        private String productName;
        private int productAmount;
        private double productPrice;
        //商品单位
        public String productUnit;
        private String skuId;
        private String spec;
        public String tracingCodeDesc;

        public String getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public String getOutboundScanCodeDesc() {
            return outboundScanCodeDesc;
        }

        public int getProductAmount() {
            return productAmount;
        }

        public String getProductName() {
            return productName;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getSpec() {
            return spec;
        }

        public String getTracingCodeDesc() {
            return tracingCodeDesc;
        }


        public void setId(String id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setOutboundScanCodeDesc(String outboundScanCodeDesc) {
            this.outboundScanCodeDesc = outboundScanCodeDesc;
        }

        public void setProductAmount(int productAmount) {
            this.productAmount = productAmount;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public void setTracingCodeDesc(String tracingCodeDesc) {
            this.tracingCodeDesc = tracingCodeDesc;
        }
    }

    /**
     * Inner class that is read-only from outside: it has getters but no setters or constructor
     * arguments.
     */
    public class ReminderTextCanvaListRow {
        private boolean changeColor;
        private int sortNum;
        private String text;

        /**
         * Returns sortNum as stored; this class does not order rows by it.
         */
        public int getSortNum() {
            return sortNum;
        }

        public String getText() {
            return text;
        }

        public boolean isChangeColor() {
            return changeColor;
        }
    }
}
