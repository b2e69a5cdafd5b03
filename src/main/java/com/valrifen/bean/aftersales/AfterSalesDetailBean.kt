/*
 * Holds the full after-sales detail record that Gson parses from JSON. Most setters are private,
 * but refundInvoiceInfo and afterSalesDetailStatusBean keep public setters, so other code can
 * replace them after parsing. afterSalesType takes the values named by AFTER_SALES_TYPE_INVOICE
 * (1) and AFTER_SALES_TYPE_LICENSE (2); the default 0 matches neither.
 */
package com.valrifen.bean.aftersales

import com.google.gson.annotations.SerializedName

class AfterSalesDetailBean {
    // 售后单号
    var afterSalesNo: String? = null
        private set
    var origName: String? = null
        private set
    var orgId: String? = null
        private set
    // 售后类型（1.发票问题；2.证照问题）
    var afterSalesType: Int = 0
        private set
    // 售后类型名字
    var afterSalesTypeName: String? = null
        private set
    // 处理状态
    var auditProcessState: Int = 0
        private set
    // 处理状态名字
    var auditProcessStateName: String? = null
        private set
    var merchantPhone: String? = null
        private set
    // 特殊发票信息
    var specialInvoiceInfo: AfterSalesSpecialInvoiceInfo? = null
        private set
    // 有问题的发票信息
    var incorrectInvoiceInfo: String? = null
        private set
    var corpCredential: String? = null
        private set
    // 标记是否第三方商家
    var isThirdCompany: Int = 0
        /**
         * isThirdCompany, isShowApplyBtn and isShowCancelBtn are Int flags rather than Boolean,
         * and each stays 0 when unset.
         */
        private set
    // 标志-申请售后按钮
    var isShowApplyBtn: Int = 0
        private set
    // 标志-取消售后按钮
    var isShowCancelBtn: Int = 0
        private set
    var canPlatformIn: Boolean = false
        private set
    // 商家收货信息
    var sellerAddressInfo: AfterSalesCompanyReceiveProductInfo? = null
        private set
    // 上传凭证
    var evidences: List<String>? = null
        private set
    //订单编号
    var orderNo: String? = null
        private set
    //订单id
    var orderId: String? = null
        private set
    //创建时间
    var createTime: Long = 0
        /**
         * createTime is a Long here, while each history entry carries its own createTime as a
         * String.
         */
        private set

    /**
     * Maps the JSON key auditRecords onto this list, whose Kotlin name differs from the wire name.
     */
    @SerializedName("auditRecords")
    var afterSalesConsultHistoryList: List<AfterSalesConsultHistory>? = null
        private set

    // 详情资质问题信息
    var productCredentialList: List<AfterSalesGoodsLicense>? = null
        private set

    // 详情备注
    var remarks: String? = null
        private set
    // 供应商退回信息
    var refundInvoiceInfo: RefundInvoiceInfo? = null

    // 售后详情页面状态
    var afterSalesDetailStatusBean: AfterSalesDetailStatusBean? = null
}
