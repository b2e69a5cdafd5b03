/*
 * Holds one order's state for list screens: amounts, status codes that gate buttons, after-sale
 * and invoice links, a product list and timing values. Two public constructors fill overlapping
 * subsets of fields. A Parcel constructor restores what writeToParcel wrote, and the two must
 * handle the same fields in the same order. The IOrderListItem getters expose status, order
 * number, company name and id to reporting code. Small helpers turn int flags into booleans and
 * null or blank strings into empty ones.
 */
package com.valrifen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.valrifen.common.ResultCallback;
import com.valrifen.xyyreport.paramsInfo.IOrderListItem;

import java.util.ArrayList;
import java.util.List;

public class OrderActionBean implements Parcelable, IOrderListItem {

    public String id;
    public String money;
    public String cashPayAmount;
    public String orderNo;
    public int paytype;
    /**
     * 0等待付款，1订单处理中，2待发货，3已发货， 9订单已取消6已完成
     */
    public int status;
    public int canConfirmReceipt;   //0 不能确认收货，1能
    public int balanceStatus;   //0 不可操作余额，1可以
    public String balanceText;  //操作的按钮
    public String refundText;   //申请退款的按钮
    public boolean isRefund;    //是否有正在申请的退款
    /**
     * Written and read by the Parcel methods but set by neither public constructor.
     */
    public long payTime;
    public int position;//用于退款成功刷新此条数据
    public int appraiseStatus;  //0 0不可评价、1为可评价、2为查看评价
    public int isThirdCompany;
    public boolean appraiseStatusFlag;  //是否立即评价
    public List<RefundProductListBean> rowsBeans;   //订单下商品列表
    public String showOthersPayState;   // 4种情况 1- 显示 帮别人付款 灰色
    // 2- 别人帮我付款 立即付款按钮消失
    // 3- 我帮别人付款 暂定为显示“已选择平台账期”
    // 4- 已有人帮我付款 立即付款按钮消失
    public int freightRefundType;//运费券：0 无、1 显示、2 不显示
    public int isFbp;//1:是拼团订单

    public int isShowRefund; //是否显示(tips:优惠促销的时候用)  1 显示 0 隐藏

    public int evidenceVerifyStatus;

    public boolean showUploadEvidenceBtn;
    public String transferInfoUrl;

    /**
     * 1 审核中
     */
    public int reminderStatus;
    /**
     * orgId and companyName are set only by the second public constructor; companyName backs
     * getOrderShopName.
     */
    public String orgId;
    public String companyName;
    /**
     * Not written to the Parcel, so a restored copy has this list null.
     */
    public ArrayList<CheckOrderRowsBean.OrderImages> orderImages;
    //针对URL===============================================================================
    public String afterSaleDetailHtmlUrl;//售后明细
    public String applyAfterSaleHtmlUrl;//申请售后
    public String applyInvoiceAfterSaleHtmlUrl;//申请售后发票
    //是否申请
    public int applyForAfterSales;
    //发票状态（-1：未申请、0：申请中、1：已开票）
    public String invoiceState;
    //发票申请
    public String applyInvoiceHtmlUrl;
    //资质申请
    public String applyQualificationHtmlUrl;
    //资质明细
    public String afterSaleQualificationDetailHtmlUrl;
    //未完结发票申请数量
    public int notFinishedInvoiceCount = 0;
    //================================================================================已支付转圈圈
    public int refundCount;
    public long responseLocalTime;//响应到本地的时间（毫秒）
    public long countDownNewTime;//倒计时时间
    /**
     * Callback object kept on the bean; it is not parceled, so it is null after restoring.
     */
    public ResultCallback result;

    /**
     * 是否申请售后
     */
    public boolean isApplyForAfterSales() {
        // Only the value 1 means applied; 0 or any other number gives false.
        return applyForAfterSales == 1;
    }

    /**
     * 获取发票状态
     */
    public String getInvoiceState() {
        // Whitespace-only text counts as missing too. The method never returns null, which matters
        // because showInvoiceText switches on the result and a switch on a null String throws
        // NullPointerException.
        if (invoiceState == null || invoiceState.isBlank()) {
            return "";
        }
        return invoiceState;
    }

    /**
     * 获取发票状态显示文案
     */
    public String showInvoiceText() {
        String state = getInvoiceState();
        String text = "";
        // Maps state to a label. "0" with notFinishedInvoiceCount 2 gives the progress text, and
        // "0" with a count of 0 gives the apply text. "1" gives the view-invoice text, while "-1",
        // blank or anything else gives an empty string.
        switch (state) {
            case "0"://申请中
                if (notFinishedInvoiceCount > 0) {
                    text = "查看申请进度";
                } else {
                    text = "申请发票";
                }
                break;
            case "1"://已开票
                text = "查看发票";
                break;
            default:
        }
        return text;
    }

    /**
     * 获取申请发票售后详情
     */
    public String getApplyInvoiceAfterSaleHtmlUrl() {
        // The four URL getters share one rule: null or empty becomes an empty string, and any
        // other value is returned as is, including whitespace-only text.
        if (applyInvoiceAfterSaleHtmlUrl == null || applyInvoiceAfterSaleHtmlUrl.isEmpty()) {
            return "";
        }
        return applyInvoiceAfterSaleHtmlUrl;
    }

    /**
     * 获取申请发票页面url
     */
    public String getApplyInvoiceHtmlUrl() {
        if (applyInvoiceHtmlUrl == null || applyInvoiceHtmlUrl.isEmpty()) {
            return "";
        }
        return applyInvoiceHtmlUrl;
    }

    /**
     * 获取申请售后详情
     */
    public String getAfterSaleDetailHtmlUrl() {
        if (afterSaleDetailHtmlUrl == null || afterSaleDetailHtmlUrl.isEmpty()) {
            return "";
        }
        return afterSaleDetailHtmlUrl;
    }

    /**
     * 获取申请售后url
     */
    public String getApplyAfterSaleHtmlUrl() {
        if (applyAfterSaleHtmlUrl == null || applyAfterSaleHtmlUrl.isEmpty()) {
            return "";
        }
        return applyAfterSaleHtmlUrl;
    }


    //1- 显示 帮别人付款 灰色
    // 2- 别人帮我付款 立即付款按钮消失
    // 3- 我帮别人付款 暂定为显示“已选择平台账期”
    // 4- 已有人帮我付款 立即付款按钮消失
    public OrderActionBean(String id, String money, int paytype, int status, int balanceStatus, String balanceText, String refundText,
                           int refundNum, int canConfirmReceipt, int appraiseStatus, boolean appraiseStatusFlag, String orderNo, int isThirdCompany, int isShowRefund,
                           String showOtherPayState, boolean showUploadEvidenceBtn, String OrderEvidenceUrl, int evidenceVerifyStatus) {
        // Used when showOthersPayState is known; freightRefundType is fixed at 0 here, and orgId,
        // companyName and reminderStatus stay at their defaults.
        this.id = id;
        this.money = money;
        this.paytype = paytype;
        this.status = status;
        this.balanceStatus = balanceStatus;
        this.balanceText = balanceText;
        this.refundText = refundText;
        // isRefund is derived from the count: refundNum 2 gives true, while 0 or a negative count
        // gives false.
        isRefund = refundNum > 0;
        this.canConfirmReceipt = canConfirmReceipt;
        this.appraiseStatus = appraiseStatus;
        this.appraiseStatusFlag = appraiseStatusFlag;
        this.orderNo = orderNo;
        this.isThirdCompany = isThirdCompany;
        this.isShowRefund = isShowRefund;
        this.showOthersPayState = showOtherPayState;
        this.showUploadEvidenceBtn = showUploadEvidenceBtn;
        this.transferInfoUrl = OrderEvidenceUrl;
        this.freightRefundType = 0;
        this.evidenceVerifyStatus = evidenceVerifyStatus;
    }

    /**
     * Variant taking freightRefundType, reminderStatus, orgId and companyName; showOthersPayState
     * is not set and stays null.
     */
    public OrderActionBean(String id, String money, int paytype, int status, int balanceStatus, String balanceText, String refundText,
                           int refundNum, int canConfirmReceipt, int appraiseStatus, boolean appraiseStatusFlag, String orderNo, int isThirdCompany, int isShowRefund,
                           boolean showUploadEvidenceBtn, String OrderEvidenceUrl, int freightRefundType, int evidenceVerifyStatus, int reminderStatus, String orgId, String companyName) {
        this.id = id;
        this.money = money;
        this.paytype = paytype;
        this.status = status;
        this.balanceStatus = balanceStatus;
        this.balanceText = balanceText;
        this.refundText = refundText;
        isRefund = refundNum > 0;
        this.canConfirmReceipt = canConfirmReceipt;
        this.appraiseStatus = appraiseStatus;
        this.appraiseStatusFlag = appraiseStatusFlag;
        this.orderNo = orderNo;
        this.isThirdCompany = isThirdCompany;
        this.isShowRefund = isShowRefund;
        this.showUploadEvidenceBtn = showUploadEvidenceBtn;
        this.transferInfoUrl = OrderEvidenceUrl;
        this.freightRefundType = freightRefundType;
        this.evidenceVerifyStatus = evidenceVerifyStatus;
        this.reminderStatus = reminderStatus;
        this.orgId = orgId;
        this.companyName = companyName;
    }

    /**
     * These flags compare against 1 exactly: isThirdCompany 1 gives true, 0 or 2 give false.
     * canFreightRefund and isFbp follow the same rule.
     */
    public boolean isThirdCompany() {
        return isThirdCompany == 1;
    }

    public boolean canFreightRefund() {
        return freightRefundType == 1;
    }

    public boolean isFbp(){
        return isFbp == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only a subset of fields. URLs, invoice data, orgId, companyName, timing values,
        // callback and images are left out and come back as defaults. The sequence must stay
        // identical to the reads in the Parcel constructor, since Parcel data is positional.
        dest.writeString(this.id);
        dest.writeString(this.money);
        dest.writeString(this.orderNo);
        dest.writeInt(this.paytype);
        dest.writeInt(this.status);
        dest.writeInt(this.canConfirmReceipt);
        dest.writeInt(this.balanceStatus);
        dest.writeString(this.balanceText);
        dest.writeString(this.refundText);
        dest.writeLong(this.payTime);
        // Booleans travel as one byte, 1 for true and 0 for false.
        dest.writeByte(isRefund ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
        dest.writeInt(this.appraiseStatus);
        dest.writeInt(this.isThirdCompany);
        dest.writeByte(this.appraiseStatusFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.showOthersPayState);
        dest.writeInt(this.freightRefundType);
        // writeList stores each element along with its type, so every RefundProductListBean must
        // be a value Parcel can write.
        dest.writeList(this.rowsBeans);
    }

    /**
     * Reads fields back in the exact order writeToParcel wrote them; swapping any two reads would
     * shift every later value.
     */
    protected OrderActionBean(Parcel in) {
        this.id = in.readString();
        this.money = in.readString();
        this.orderNo = in.readString();
        this.paytype = in.readInt();
        this.status = in.readInt();
        this.canConfirmReceipt = in.readInt();
        this.balanceStatus = in.readInt();
        this.balanceText = in.readString();
        this.refundText = in.readString();
        this.payTime = in.readLong();
        this.isRefund = in.readByte() != 0;
        this.position = in.readInt();
        this.appraiseStatus = in.readInt();
        this.isThirdCompany = in.readInt();
        this.appraiseStatusFlag = in.readByte() != 0;
        this.showOthersPayState = in.readString();
        // The list is created first because readList appends into an existing list; creating it
        // before the freightRefundType read does not touch the stream.
        this.rowsBeans = new ArrayList<>();
        this.freightRefundType = in.readInt();
        // The RefundProductListBean class loader lets readList rebuild the stored elements.
        in.readList(this.rowsBeans, RefundProductListBean.class.getClassLoader());
    }

    /**
     * Required by Parcelable; Android uses it to rebuild beans and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<OrderActionBean> CREATOR = new Parcelable.Creator<OrderActionBean>() {
        @Override
        public OrderActionBean createFromParcel(Parcel source) {
            return new OrderActionBean(source);
        }

        @Override
        public OrderActionBean[] newArray(int size) {
            return new OrderActionBean[size];
        }
    };

    @Override
    public int getOrderStatus() {
        return status;
    }

    @Nullable
    @Override
    public String getOrderStatusText() {
        // Always returns an empty string; the status code is exposed through getOrderStatus.
        return "";
    }

    @Nullable
    @Override
    public String getOrderNo() {
        return orderNo;
    }

    @Nullable
    @Override
    public String getOrderShopName() {
        return companyName;
    }

    @Nullable
    @Override
    public String getOrderShopCode() {
        // Concatenation turns the id into text; a null id becomes the string null rather than a
        // null return.
        return id + "";
    }
}
