package com.valrifen.bean

/**
 * 发票条目订单实体，目前跟[CheckOrderListBean]一致
 */
class InvoiceItemBean : CheckOrderListBean()
