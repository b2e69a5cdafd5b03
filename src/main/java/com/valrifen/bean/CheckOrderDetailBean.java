package com.valrifen.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One order's detail: state, shop, buyer, times (epoch millis), amounts, products (detailList and
 * packageList), after-sale and invoice links. A parent order carries its shops' orders in
 * shopOrderList.
 */
public class CheckOrderDetailBean {
    public int id;
    public String orderNo;
    public int isParent;
    public List<CheckOrderDetailBean> shopOrderList;
    /** Local state: whether this shop order is shown expanded. */
    public boolean showExpand;
    public String mainShopCode;

    public int status;
    public String statusName;
    public int payType;
    public String payTypeName;
    private String payEndTime;
    public String shopTransferType;
    private String channelCode;
    public int auditStatus;
    public int billType;
    public String billInfo;

    public String orgId;
    public String origName;
    public String companyName;
    public int isThirdCompany;
    public int isFbp;
    public int isVirtualSupplier;
    public String merchantPhone;
    public String corpCredential;
    public int isNeedCredential;
    private int openAccount;
    private int showAptitude;
    private int showMailCertificate;

    public String contactor;
    public String mobile;
    public String address;
    public String remark;
    public String sellerRemark;

    public long createTime;
    public long payTime;
    public long paymentTime;
    public long finishTime;
    public long countDownNewTime;
    public boolean showExpireReminder;
    public int reminderStatus;
    public String deliveryDelayReasonText;
    public String deliveryDelayExpectedShipTimeStr;
    public boolean hasOrderExceptionFlag;
    public String sysException;
    public String supplierException;

    public double money;
    public double totalAmount;
    public double discount;
    public double promoDiscountAmount;
    public double rebate;
    public double freightAmount;
    public double voucherDiscountAmount;
    public double balanceAmount;
    public double fixedPriceAmount;
    public double redPacketAmount;
    public double limitTimeFullDiscount;
    public String payDiscount;
    public String payCharge;
    public String payChargeTip;
    public int freightTipsShowStatus;
    public String virtualGoldTips;
    public int balanceStatus;
    public String balanceText;
    public String balanceRemark;

    public int varietyNum;
    public ArrayList<CheckOrderRowsBean.OrderImages> orderImages;
    private List<CheckOrderDetailRowsBean> detailList;
    private List<PackageListBean> packageList;
    public int snapshotShow;

    public int refundCount;
    public String refundText;
    public int isShowRefund;
    public double refundCashPayAmount;
    public double refundFreightAmount;
    public int freightRefundType;
    public int canConfirmReceipt;
    public int appraiseStatus;
    public int applyForAfterSales;
    public boolean showUploadEvidenceBtn;
    public int evidenceVerifyStatus;
    public TransferInfoBean transferInfo;
    public String afterSaleDetailHtmlUrl;
    public String afterSaleQualificationDetailHtmlUrl;
    public String applyAfterSaleHtmlUrl;
    public String applyQualificationHtmlUrl;
    public String applyInvoiceHtmlUrl;
    public String invoiceAsStateName;
    public String invoiceAfterSalesNo;
    public String credentialAsStateName;
    public String credentialAfterSalesNo;
    public String electronicQualificationPrompt;
    public String branchCode;
    public OrderDetailContractBean contract;
    public OrderDetailGoldCollectCertificateBean goldCollectCertificate;
    private int showInvoiceBtn;
    private int showElectronicDeliveryForm;
    private int showWarehouseHandoverForm;

    public List<CheckOrderDetailRowsBean> getDetailList() {
        return detailList;
    }

    public List<PackageListBean> getPackageList() {
        return packageList;
    }

    public String getPayEndTime() {
        return payEndTime;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public boolean isIsThirdCompany() {
        return isThirdCompany == 1;
    }

    /** The order is under review. */
    public boolean isAuditStatus() {
        return auditStatus == 1;
    }

    /** Only 1 lets the freight be refunded. */
    public boolean canFreightRefund() {
        return freightRefundType == 1;
    }

    /** The order is paid by telegraphic transfer to the shop (shopTransferType "1"). */
    public Boolean isTelegraphicTransferBusiness() {
        return Objects.equals(shopTransferType, "1");
    }

    /** The buyer's account with the third-party shop is open. */
    public boolean isOpenAccount() {
        return openAccount == 1;
    }

    /** Opening the account needs the licence step. */
    public boolean showAptitude() {
        return showAptitude == 1;
    }

    /** Opening the account needs the mailed certificate step. */
    public boolean showMailCertificate() {
        return showMailCertificate == 1;
    }

    /** An invoice can be opened from the order. */
    public boolean isShowInvoiceBtn() {
        return showInvoiceBtn == 1;
    }

    /** The electronic delivery form can be fetched. */
    public boolean isShowElectronicDeliveryForm() {
        return showElectronicDeliveryForm == 1;
    }

    /** The warehouse handover form can be fetched. */
    public boolean isShowWarehouseHandoverForm() {
        return showWarehouseHandoverForm == 1;
    }
}
