package com.valrifen.bean.aftersales

/**
 * 售后详情页-客户是否同意电子发票
 */
data class AfterSalesAcceptElectronicInvoice(
    // 是否同意电子发票
    var isAccepted: Boolean = true
)
