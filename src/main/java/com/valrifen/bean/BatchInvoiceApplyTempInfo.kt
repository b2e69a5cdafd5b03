package com.valrifen.bean

/**
 * @Description:批量开票预览返回数据
 */
data class BatchInvoiceApplyTempInfo (
    val tmpInvoiceApplyParamId: String,     /* 开票申请信息id*/
    val batchApplyInvoiceHtmlUrl: String    /* 发票预览图url*/
)
