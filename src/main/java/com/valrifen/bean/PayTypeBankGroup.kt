package com.valrifen.bean

/**
 * 支付方式 - 同一银行的银行卡聚合
 */
data class PayTypeBankGroup(var hasChild: Boolean = false) : PayTypeCommon() {

}
