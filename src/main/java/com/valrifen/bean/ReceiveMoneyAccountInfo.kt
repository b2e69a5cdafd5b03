package com.valrifen.bean

import com.google.gson.annotations.SerializedName

//收款账户
data class ReceiveMoneyAccountInfo(
    /**
     * 供货商信息
     */
    @SerializedName("companyInfo")
    var companyName: String?,
    /**
     * 开户行
     */
    @SerializedName("bankInfo")
    var othBankName: String?,
    /**
     * 银行账户
     */
    @SerializedName("bankAccount")
    var accountNum: String?,
    /**
     * 订单支付金额
     */
    @SerializedName("orderPayAmount")
    var payAmount: String?
)
