package com.valrifen.bean

/**
 * 上报延迟发货原因返回数据
 */
data class DeliveryDelayReportInfoBean(val deliveryDelayReasonText: String?, val deliveryDelayExpectedShipTimeStr: String?)
