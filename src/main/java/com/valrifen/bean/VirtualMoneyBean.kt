package com.valrifen.bean

/**
 * No field has a default, so every value must be passed explicitly.
 */
data class VirtualMoneyBean(
        var tranNo: String?,  //流水号
        var changeType: Int,  //变化类型
        var changeDesc: String?,  //内容
        var createTime: Long,  //创建时间
        var virtualGold: Double,  //变化的金额
        var orderId: String?,  //订单号
        var requestFlag: Int //申请标识
)
