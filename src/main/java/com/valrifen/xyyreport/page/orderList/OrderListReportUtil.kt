/*
 * Keeps two in-memory lookups of order-list tab info, one keyed by status code and one by report
 * tag, and also turns order status codes into display text. initOrderListReportInfo fills both
 * maps with the same OrderStatusInfo object, and the two getters read them back. A getter returns
 * null until its key has been registered. Registering the same key again replaces the earlier
 * entry.
 */
package com.valrifen.xyyreport.page.orderList

/**
 * 全部订单tab切换逻辑的report
 */
object OrderListReportUtil {
    private val mOrderStatusMap = LinkedHashMap<Int, OrderStatusInfo>()
    private val mOrderReportMap = LinkedHashMap<String, OrderStatusInfo>()

    @JvmStatic
    fun getOrderStatusText(statusType: Int?): String {
        return when (statusType) {
            1 -> "审核中"
            7 -> "出库中"
            2 -> "配送中"
            3 -> "已完成"
            4 -> "已取消"
            6 -> "已拆单"
            10 -> "待支付"
            21 -> "已拒签"
            20 -> "已送达"
            90 -> "退款审核中"
            91 -> "已退款"
            else -> ""
        }
    }

    @JvmStatic
    fun initOrderListReportInfo(statusType: Int, statusText: String?) {
        // Any status not listed gets the empty tag. Example: statuses 5 and 8 both map to "", so
        // only the last one registered stays in mOrderReportMap.
        val reportTag = when (statusType) {
            0 -> "QB"
            1 -> "DPS"
            2 -> "PSZ"
            3 -> "WC"
            10 -> "DZF"
            101 -> "DPJ"
            else -> ""
        }
        val orderStatusInfo = OrderStatusInfo(statusType, statusText, reportTag)
        mOrderStatusMap[statusType] = orderStatusInfo
        mOrderReportMap[reportTag] = orderStatusInfo
    }

    @JvmStatic
    fun getOrderStatusInfoByReport(orderReportTag: String?): OrderStatusInfo? {
        // A null tag returns null without looking up the map.
        return if (orderReportTag == null) null else mOrderReportMap[orderReportTag]
    }

    @JvmStatic
    fun getOrderStatusInfoByStatus(statusType: Int): OrderStatusInfo? {
        return mOrderStatusMap[statusType]
    }
}
