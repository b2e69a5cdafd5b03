/*
 * Maps order status codes to Chinese display labels; any code not listed yields an empty string.
 */
package order.status

object OrderStatusFormatter {

    /**
     * 订单状态释义。
     */
    fun describe(orderStatus: Int): String = when (orderStatus) {
        10 -> "待支付"
        1 -> "审核中"
        7 -> "出库中"
        2 -> "配送中"
        20 -> "已送达"
        3 -> "已完成"
        4 -> "已取消"
        21 -> "已拒签"
        6 -> "已拆单"
        90 -> "退款审核中"
        91 -> "已退款"
        else -> ""
    }
}
