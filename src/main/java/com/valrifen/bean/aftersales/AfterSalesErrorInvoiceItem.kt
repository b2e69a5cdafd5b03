package com.valrifen.bean.aftersales

/**
 * 售后申请页-发票信息有误
 */
data class AfterSalesErrorInvoiceItem(
    // 子项类型
    var itemType: Int,
    // 子项名称
    var itemName: String?,
    // 是否选中
    var isSelected: Boolean
)
