/*
 * Holds one refund order's detail as public fields: amounts kept as strings and several int codes
 * that the helper methods at the end interpret. isIndemnityMoney and isSmallPayment both read
 * refundMode. Because 4 marks a small payment and also blocks the indemnity check, a small payment
 * never counts as an indemnity.
 */
package com.valrifen.bean;

import android.text.TextUtils;

import java.util.List;

public class RefundDetail {
    public int id;
    public String orderNo;
    // 退款单号
    public String refundOrderNo;
    // 退款金额
    public String refundMoney = "";
    public String refundFee = "";
    // 余额
    public String refundBalance = "";
    // 申请退款日期
    public String applyRefundTime = "";
    // 审核时间
    public String auditRefundTime = "";
    // 退款状态，0:"审核中、1:"审核通过",3:"审核失败"
    public int auditState;
    public String auditStatusName;
    // 申请原因
    public String refundReason = "";
    // 申请说明
    public String refundExplain = "";
    // 凭证url
    public String evidence1 = "";
    public String evidence2 = "";
    public String evidence3 = "";
    public String evidence4 = "";
    public String evidence5 = "";

    public int isThirdCompany; //0：平台自营 非0：第三方
    public String invoiceDeliveryInfo; //发货前状态，提示文案
    public String channelCode;

    public double freightAmount;
    public int refundOrderType;
    public String refundOrderExpressDelivery;
    public String refundOrderAdress = "";
    public String refundOrderPhone = "";
    public String refundOrderName = "";
    public int refundChannel;
    public OrderRefundExpressDto orderRefundExpressBusinessDto;
    public OrderRefundBankDto orderRefundBankBusinessDto;
    public int payType;// 支付类型
    public int showBankState;
    public String indemnityMoney;
    public String refundPayEvidence;  //凭证信息
    public List<String> imgList;//赔付凭证
    public String refundRouteTips = "";//物流推荐提示文案
    public boolean canPlatformIn;//退货是否支持平台入库
    public int refundMode;     //4是小额打款
    public int cancelRefundOrderState;
    public int showExpressState;
    public String cashPayAmount;

    public String closeReason;

    public String closeTime;

    public String kfContact;
    public String virtualGold;
    public int billType;  //订单类型（订单类型1.正常单子 2.储值提货单）

    /**
     * True only when indemnityMoney is non-empty, parses to a number above 0, and refundMode is
     * not 4. For example, "12.50" with refundMode 2 gives true. "0" gives false, and "abc" also
     * gives false through the caught parse exception.
     */
    public boolean isIndemnityMoney() {
        try {
            boolean result = !TextUtils.isEmpty(indemnityMoney) && Double.parseDouble(indemnityMoney) > 0;
            return result && (refundMode != 4);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 退换货单商家自营情况下显示【退单详情】
     */
    public boolean showRefundOrderBtn() {
       // Only refundOrderType 3 hides the button; every other value, including the default 0,
       // shows it.
       return refundOrderType != 3;
    }

    /**
     * True for any non-zero isThirdCompany; 0, which the field comment gives as platform
     * self-operated, gives false.
     */
    public boolean isIsThirdCompany() {
        return isThirdCompany != 0;
    }

    /**
     * The same refundMode test that isIndemnityMoney uses to exclude small payments.
     */
    public boolean isSmallPayment() {
        return refundMode == 4;
    }

}
