package com.valrifen.bean

/**
 * 拒收退款原因实体类
 */
data class RejectRefundReason(
    val list: MutableList<String>
)
