package com.valrifen.bean

/**
 * @param purchaseOrderSwitch  交易额保底开关，1-开，2-关，其他视为关
 */
data class PurchaseSwitchBean(var purchaseOrderSwitch: Int)
