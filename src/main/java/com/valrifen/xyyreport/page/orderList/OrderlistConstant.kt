/*
 * Holds a single const string key, usable from Java as a compile-time constant.
 */
package com.valrifen.xyyreport.page.orderList

object OrderlistConstant {

    /**
     *  订单列表PV埋点切换开关
     */
    const val ORDER_LIST_TRACK_PV_SWITCH = "orderListTrackPvSwitch"
}
