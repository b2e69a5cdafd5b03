/*
 * Holds one order-list tab's status code, display text and report tag.
 */
package com.valrifen.xyyreport.page.orderList

data class OrderStatusInfo(val orderStatusType: Int, val orderStatusText: String?, val orderReportTag: String?)
