package com.valrifen.bean.aftersales

/**
 * 退款/售后事件
 */
class RefundOrAfterSalesEvent
