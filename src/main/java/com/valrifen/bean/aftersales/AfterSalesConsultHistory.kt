/*
 * Holds one entry of an after-sales handling record, filled by Gson from JSON. Every setter is
 * private, so callers can only read the values. The type, status, invoice, license, logistics,
 * seller address and evidence fields each describe one part of the entry.
 */
package com.valrifen.bean.aftersales

import com.google.gson.annotations.SerializedName

class AfterSalesConsultHistory {

    // 操作人头像
    @SerializedName("logo")
    var avatar: String? = null
        private set

    // 操作人
    var chatter: String? = null
        private set

    // 创建时间
    var createTime: String? = null
        private set

    // 备注
    var remarks: String? = null
        private set

    // 售后类型名字
    var afterSalesTypeName: String? = null
        private set

    // 处理状态名字
    var auditProcessStateName: String? = null
        private set

    // 特殊发票信息
    var specialInvoiceInfo: AfterSalesSpecialInvoiceInfo? = null
        private set

    // 有问题的发票信息
    var incorrectInvoiceInfo: String? = null
        private set

    //重开证照
    var reissueCredential: ReissueLicenseInfo? = null
        private set

    // 快递名称
    var expressName: String? = null
        private set

    // 快递单号
    var expressNo: String? = null
        private set

    // 商家收货信息
    @SerializedName("sellerAddressInfo")
    var companyReceiveProductInfo: AfterSalesCompanyReceiveProductInfo? = null
        /**
         * Filled from the JSON key sellerAddressInfo instead of the Kotlin property name.
         */
        private set

    // 上传凭证
    var evidences: List<String>? = null
        private set

    /**
     * 是否展示物流信息
     */
    fun isShowLogistic(): Boolean {
        // Both the courier name and the tracking number must have text. A name with an empty
        // number gives false.
        return !expressName.isNullOrEmpty() && !expressNo.isNullOrEmpty()
    }
}
